/*
 * Hosts the module adapters of the pinned block in a vlayout list, with the footer state set to 0
 * from construction. cleanData only empties the held module list in place and calls nothing to
 * redraw.
 */
package com.gardelix.forum.activity.infoflowmodule.delegateadapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;

/**
 * The module host inside the pinned-items module, without a footer.
 */
public class ForumPlateTopDelegateAdapter extends BaseQfDelegateAdapter {

    public ForumPlateTopDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(context, pool, layoutManager);
        setFooterState(0);
    }

    public void cleanData() {
        getAdapters().clear();
    }
}
