/*
 * Handles the cancel button of the ConfirmDialog opened by ImageRemoveListener; it only dismisses
 * the dialog, leaving the row and stored draft in place.
 */
package com.gardelix.forum.activity.My.adapter;

import android.view.View;

import common.app.core.widget.ConfirmDialog;

public class ImageRemoveCancelListener implements View.OnClickListener {

  public final ImageRemoveListener parent;

  public final ConfirmDialog dialog;

  public ImageRemoveCancelListener(ImageRemoveListener parent,
      ConfirmDialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
