/*
 * Opens a grid post's direct link when anywhere in the cell is tapped. It calls
 * AppUtils.openDirect with the owning ContentAdapter's context and false.
 */
package com.gardelix.forum.activity.Pai.adapter;

import android.view.View;

import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;

import g.q.a.a0.AppUtils;

public class ItemClickListener implements View.OnClickListener {
    public final ContentAdapter adapter;
    public final InfoFlowPaiEntity entity;

    public ItemClickListener(ContentAdapter adapter, InfoFlowPaiEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openDirect(ContentAdapter.getItemClickContext(adapter), entity.getDirect(), false);
    }
}
