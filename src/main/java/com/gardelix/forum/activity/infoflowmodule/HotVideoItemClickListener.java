/*
 * Handles a tap on one hot-video tile: it opens either the parent module's link or the item's own
 * link, then reports the click with the item's sid and the strip's section position.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.view.View;

import com.gardelix.forum.entity.infoflowmodule.InfoFlowHotVideoEntity;

import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;
import common.app.core.widget.listener.NoDoubleClickListener;

public class HotVideoItemClickListener extends NoDoubleClickListener {
    public final HotVideoItemAdapter itemAdapter;
    public final InfoFlowHotVideoEntity.ItemsBean bean;

    public HotVideoItemClickListener(HotVideoItemAdapter hotVideoItemAdapter, InfoFlowHotVideoEntity.ItemsBean bean) {
        itemAdapter = hotVideoItemAdapter;
        this.bean = bean;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // the last item opens the module's own link
        if (HotVideoItemAdapter.getDataForIndex(itemAdapter).indexOf(bean) == HotVideoItemAdapter.getDataForSize(itemAdapter).size() - 1) {
            // The context comes from the item adapter and the direct from the parent module's
            // entity, and the trailing 0 is passed unchanged in both branches.
            AppUtils.openDirect(HotVideoItemAdapter.getContextForMore(itemAdapter),
                    InfoFlowHotVideoAdapter.getEntity(itemAdapter.adapter).direct, 0);
        } else {
            AppUtils.openDirect(HotVideoItemAdapter.getContextForItem(itemAdapter),
                    bean.direct, 0);
        }
        // Runs after either branch; for the last tile the reported sid is still that last bean's
        // own sid.
        StatisticsHelper.reportClick(219, 0, itemAdapter.sectionPosition, bean.sid);
    }
}
