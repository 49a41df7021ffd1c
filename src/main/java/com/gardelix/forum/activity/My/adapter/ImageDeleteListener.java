/*
 * Opens a ConfirmDialog when the delete control of an image draft row is tapped, doing its work in
 * NoDoubleClickListener's onNoDoubleClick. It keeps the adapter, holder and draft entity in public
 * fields, and the confirm and cancel listeners it attaches reach them through their parent
 * reference.
 */
package com.gardelix.forum.activity.My.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wangjing.dbhelper.model.MyDraftEntity;

import common.app.core.widget.ConfirmDialog;
import common.app.core.widget.listener.NoDoubleClickListener;

public class ImageDeleteListener extends NoDoubleClickListener {
  public final MyDraftAdapter adapter;

  public final RecyclerView.ViewHolder holder;

  public final MyDraftEntity entity;

  public ImageDeleteListener(MyDraftAdapter adapter,
      RecyclerView.ViewHolder holder,
      MyDraftEntity entity) {
    this.adapter = adapter;
    this.holder = holder;
    this.entity = entity;
  }


  @Override
  public void onNoDoubleClick(View v) {
    ConfirmDialog myDialog = new ConfirmDialog(holder.itemView.getContext());
    myDialog.getConfirmButton().setOnClickListener(new ImageDeleteConfirmListener(this, myDialog));
    myDialog.getCancelButton().setOnClickListener(new ImageDeleteCancelListener(this, myDialog));
    myDialog.show();
  }
}
