/*
 * Builds a two-item dialog once, in the constructor. The first item passes the post id to
 * onItemAction, and the second passes the author's user id to onItemDelete. show can open the same
 * dialog again.
 */
package app.forum.core.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;

/**
 * The "more" actions of a post: hide the post, or hide every post of its author.
 */
public class PaiMoreDialog {
    public final AlertDialog dialog;

    public interface Callback {
        void onItemAction(int position);

        void onItemDelete(int userId);
    }

    public PaiMoreDialog(Context context, final InfoFlowPaiEntity entity, final Callback callback) {
        dialog = new AlertDialog.Builder(context).setItems(new String[]{"Not interested", "Hide this user's posts"}, (d, which) -> {
            // Any index other than 0 takes the author branch.
            if (which == 0) {
                callback.onItemAction(entity.getId());
            } else {
                callback.onItemDelete(entity.getUser_id());
            }
        }).create();
    }

    public void show() {
        dialog.show();
    }
}
