/*
 * Handles a tap on one text-grid cell by opening the cell's direct target with its login
 * requirement. It then reports the click with the parent row's position and the cell id, and 2106
 * matches InfoFlowTextGridAdapter's view type.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.view.View;

import com.gardelix.forum.entity.infoflowmodule.InfoFlowTextGridEntity;

import g.q.a.a0.StatisticsHelper;
import g.q.a.a0.AppUtils;
import common.app.core.widget.listener.NoDoubleClickListener;

public class TextGridItemClickListener extends NoDoubleClickListener {
    private final TextGridItemAdapter adapter;
    private final InfoFlowTextGridEntity.ItemsBean item;

    public TextGridItemClickListener(TextGridItemAdapter adapter, InfoFlowTextGridEntity.ItemsBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onNoDoubleClick(View v) {
        AppUtils.openDirect(adapter.getAdapterContext(),item.direct, item.need_login);
        StatisticsHelper.reportClick(2106, 0, adapter.position, item.id);
    }
}
