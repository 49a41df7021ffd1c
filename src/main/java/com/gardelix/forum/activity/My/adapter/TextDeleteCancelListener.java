/*
 * Handles the cancel button of the ConfirmDialog opened by TextDeleteListener; it only dismisses
 * the dialog, so the text row and stored draft remain.
 */
package com.gardelix.forum.activity.My.adapter;

import android.view.View;

import common.app.core.widget.ConfirmDialog;

public class TextDeleteCancelListener implements View.OnClickListener {

  public final TextDeleteListener parent;

  public final ConfirmDialog dialog;

  public TextDeleteCancelListener(TextDeleteListener parent,
      ConfirmDialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
