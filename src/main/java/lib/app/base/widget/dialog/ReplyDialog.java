/*
 * Builds, at construction, a one-item dialog whose Copy entry puts the text of the reply at index
 * in the post's reply list on the clipboard; show only displays it.
 */
package lib.app.base.widget.dialog;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;

/**
 * The actions on a reply under a post (long press): copy its text.
 */
public class ReplyDialog {
    public final AlertDialog dialog;

    public ReplyDialog(final Context context, final InfoFlowPaiEntity pai, final int index, RecyclerView.Adapter adapter) {
        // The reply is looked up only when Copy is tapped, so index must still be valid then.
        dialog = new AlertDialog.Builder(context).setItems(new String[]{"Copy"}, (d, which) ->
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("reply", pai.getReplies().get(index).getContent()))).create();
    }

    public void show() {
        dialog.show();
    }
}
