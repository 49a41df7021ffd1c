/*
 * Sends the post as plain text through the system chooser titled "Share".
 */
package app.forum.core.pai.holder.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;

/**
 * Shares a post's text and link through the system's share sheet.
 */
public class ShareClickListener implements View.OnClickListener {
    public final Context context;
    public final InfoFlowPaiEntity entity;

    public ShareClickListener(Context context, InfoFlowPaiEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The text is the content, then a newline and the direct link; a null part is dropped.
        // Content null with link "x" gives "\nx", and both null give an empty string.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, (entity.getContent() == null ? "" : entity.getContent()) + (entity.getDirect() == null ? "" : "\n" + entity.getDirect()));
        context.startActivity(Intent.createChooser(send, "Share"));
    }
}
