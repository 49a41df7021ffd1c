/*
 * Handles a tap on one picture-mix grid cell: it opens the item's direct target with its
 * need_login flag, then reports the click for statistics.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.view.View;

import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPictureMixEntity;

import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;
import common.app.core.widget.listener.NoDoubleClickListener;

public class PictureMixItemClickListener extends NoDoubleClickListener {
    private final PictureMixItemAdapter itemAdapter;
    private final InfoFlowPictureMixEntity.ItemsBean item;
    private final BaseView holder;

    public PictureMixItemClickListener(PictureMixItemAdapter itemAdapter, InfoFlowPictureMixEntity.ItemsBean item, BaseView holder) {
        this.itemAdapter = itemAdapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onNoDoubleClick(View v) {
        AppUtils.openDirect(PictureMixItemAdapter.getAdapterContext(itemAdapter), item.direct, item.need_login);
        // 210 matches the grid module's view type. getAdapterPosition is read at tap time and is
        // RecyclerView.NO_POSITION (-1) if the holder has no current adapter position.
        StatisticsHelper.reportClick(210, 0, holder.getAdapterPosition(), item.id);
    }
}
