package com.gardelix.forum.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.gardelix.forum.base.ExtrasActivity;

/**
 * The list of the other branches of a circle.
 */
public class OtherZhibuActivity extends ExtrasActivity {

    public static void navToActivity(Context context) {
        // Starts the activity with no extras and no intent flags.
        context.startActivity(new Intent(context, OtherZhibuActivity.class));
    }
}
