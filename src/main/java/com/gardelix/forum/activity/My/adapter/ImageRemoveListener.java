/*
 * Opens a ConfirmDialog when the rl_delete area of an image draft row is tapped. It uses a plain
 * onClick rather than the NoDoubleClickListener base that ImageDeleteListener uses. Its public
 * adapter, holder and entity fields are read by the confirm and cancel listeners through their
 * parent reference.
 */
package com.gardelix.forum.activity.My.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wangjing.dbhelper.model.MyDraftEntity;

import common.app.core.widget.ConfirmDialog;

public class ImageRemoveListener implements View.OnClickListener {
  public final MyDraftAdapter adapter;

  public final RecyclerView.ViewHolder holder;

  public final MyDraftEntity entity;

  public ImageRemoveListener(MyDraftAdapter adapter,
      RecyclerView.ViewHolder holder,
      MyDraftEntity entity) {
    this.adapter = adapter;
    this.holder = holder;
    this.entity = entity;
  }

  @Override
  public void onClick(View v) {
    ConfirmDialog myDialog = new ConfirmDialog(holder.itemView.getContext());
    myDialog.getConfirmButton().setOnClickListener(new ImageRemoveConfirmListener(this, myDialog));
    myDialog.getCancelButton().setOnClickListener(new ImageRemoveCancelListener(this, myDialog));
    myDialog.show();
  }
}
