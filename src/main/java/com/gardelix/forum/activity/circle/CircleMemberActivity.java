package com.gardelix.forum.activity.circle;

import android.content.Context;
import android.content.Intent;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The members of a circle's activity, opened with the activity's id ("id").
 */
public class CircleMemberActivity extends ExtrasActivity {

    /**
     * The id travels as an int under "id", so the reader must use getIntExtra.
     */
    public static void naveToActivity(Context context, int id) {
        context.startActivity(new Intent(context, CircleMemberActivity.class).putExtra("id", id));
    }
}
