/*
 * Opens a ConfirmDialog when a text draft row's delete control is tapped, doing its work in
 * NoDoubleClickListener's onNoDoubleClick. Unlike the image listeners, it types its holder as
 * MyDraftAdapter.MyViewHolder. The confirm and cancel listeners it attaches read the adapter,
 * holder and entity through their parent reference.
 */
package com.gardelix.forum.activity.My.adapter;

import android.view.View;

import com.wangjing.dbhelper.model.MyDraftEntity;

import common.app.core.widget.ConfirmDialog;
import common.app.core.widget.listener.NoDoubleClickListener;

public class TextDeleteListener extends NoDoubleClickListener {

  public final MyDraftAdapter adapter;

  public final MyDraftAdapter.MyViewHolder holder;

  public final MyDraftEntity entity;

  public TextDeleteListener(MyDraftAdapter adapter,
      MyDraftAdapter.MyViewHolder holder,
      MyDraftEntity entity) {
    this.adapter = adapter;
    this.holder = holder;
    this.entity = entity;
  }


  @Override
  public void onNoDoubleClick(View v) {
    ConfirmDialog myDialog = new ConfirmDialog(holder.itemView.getContext());
    myDialog.getConfirmButton().setOnClickListener(new TextDeleteConfirmListener(this, myDialog));
    myDialog.getCancelButton().setOnClickListener(new TextDeleteCancelListener(this, myDialog));
    myDialog.show();
  }
}
