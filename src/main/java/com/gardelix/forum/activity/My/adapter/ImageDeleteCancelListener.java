/*
 * Handles the cancel button of the ConfirmDialog opened by ImageDeleteListener; it only dismisses
 * the dialog, so the row and its stored draft stay.
 */
package com.gardelix.forum.activity.My.adapter;

import android.view.View;

import common.app.core.widget.ConfirmDialog;

public class ImageDeleteCancelListener implements View.OnClickListener {

  public final ImageDeleteListener parent;

  public final ConfirmDialog dialog;

  public ImageDeleteCancelListener(ImageDeleteListener parent,
      ConfirmDialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
