/*
 * A click listener bound to one user id when it is made; each tap starts PersonHomeActivity from
 * the stored context with that id.
 */
package common.forum.core.module.pai.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gardelix.forum.activity.My.PersonHomeActivity;

/**
 * Opens the profile of the user whose avatar was tapped.
 */
public class AvatarClickListener implements View.OnClickListener {
    private final Context context;
    private final int uid;

    public AvatarClickListener(Context context, int uid) {
        this.context = context;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        // The id goes as text, so uid 15 arrives as the "uid" extra "15".
        context.startActivity(new Intent(context, PersonHomeActivity.class).putExtra("uid", "" + uid));
    }
}
