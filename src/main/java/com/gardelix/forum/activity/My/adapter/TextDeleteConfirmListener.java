/*
 * Handles the confirm button of the ConfirmDialog opened by TextDeleteListener: it drops the row
 * at the holder's current adapter position, deletes the stored draft by the entity's id, then
 * closes the dialog.
 */
package com.gardelix.forum.activity.My.adapter;

import android.view.View;

import common.app.core.widget.ConfirmDialog;
import common.app.core.db.DraftDbHelper;

public class TextDeleteConfirmListener implements View.OnClickListener {


  public final TextDeleteListener parent;

  public final ConfirmDialog dialog;

  public TextDeleteConfirmListener(TextDeleteListener parent,
      ConfirmDialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    parent.adapter.removeItem(parent.holder.getAdapterPosition());
    DraftDbHelper.deleteDraft(parent.entity.getId());
    dialog.dismiss();
  }
}
