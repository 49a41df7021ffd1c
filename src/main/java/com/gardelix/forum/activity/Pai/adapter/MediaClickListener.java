/*
 * Opens a grid post's direct link when its cover image is tapped. It calls AppUtils.openDirect
 * with the owning ContentAdapter's context and false, the same target ItemClickListener opens for
 * the whole cell.
 */
package com.gardelix.forum.activity.Pai.adapter;

import android.view.View;

import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;

import g.q.a.a0.AppUtils;

public class MediaClickListener implements View.OnClickListener {

    public final InfoFlowPaiEntity entity;
    public final ContentAdapter adapter;

    public MediaClickListener(ContentAdapter adapter, InfoFlowPaiEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openDirect(ContentAdapter.getPraiseContext(adapter), entity.getDirect(), false);
    }
}
