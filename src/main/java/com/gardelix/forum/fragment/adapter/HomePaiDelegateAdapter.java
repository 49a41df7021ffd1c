/*
 * Extends a module delegate adapter for a VirtualLayoutManager list with one short-video section.
 * The addExtraSingleData override adds a HomePaiVedioAdapter for the first type-124 module
 * carrying ShortVideoEntity data. Later calls find that section among getAdapters to add videos,
 * switch autoplay or update a like state, then re-apply the adapter list and redraw.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.ShortVideoEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页排 adapter
 */

public class HomePaiDelegateAdapter extends BaseQfDelegateAdapter {
    public HomePaiVedioAdapter videoAdapter;
    /**
     * Prevents a second video section from being added; only setData2 with isRefresh true resets
     * it.
     */
    public boolean videoAdded;
    /**
     * Module list handed to the video adapter when it is created.
     */
    public List<ModuleItemEntity> items = new ArrayList<>();

    public HomePaiDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(context, pool, layoutManager);
    }

    @Override
    public void addExtraSingleData(List<QfModuleAdapter> qfAdapters, ModuleItemEntity data) {
        int type = data.getType();
        // Only type 124 whose data parse as a ShortVideoEntity makes a section; other types add
        // nothing here.
        if (type == 124 && getInfoFlowEntity(data.getData(), ShortVideoEntity.class) != null) {
            if (!videoAdded) {
                videoAdapter = new HomePaiVedioAdapter(mContext, items);
                qfAdapters.add(videoAdapter);
                videoAdded = true;
            }
        }
    }

    /**
     * Null or empty lists are ignored; otherwise each video section gets the items and the adapter
     * list is re-set before a full redraw.
     */
    public void setVideoData(List<ModuleItemEntity> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        for (QfModuleAdapter adapter : getAdapters()) {
            if (adapter instanceof HomePaiVedioAdapter) {
                ((HomePaiVedioAdapter) adapter).addData(items);
                setQfAdapters(getAdapters());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces the module list; with isRefresh the flag clears, so the next type-124 module seen
     * by addExtraSingleData creates a new video section.
     */
    public void setData2(List<ModuleItemEntity> moduleItemList, boolean isRefresh) {
        items = moduleItemList;
        if (isRefresh) {
            videoAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Passes the show-time flag to each video section, then redraws.
     */
    public void setAutoPlay(boolean isShowTime) {
        for (QfModuleAdapter adapter : getAdapters()) {
            if (adapter instanceof HomePaiVedioAdapter) {
                ((HomePaiVedioAdapter) adapter).setShowTime(isShowTime);
                setQfAdapters(getAdapters());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Updates the like state at the given position within each video section, then redraws.
     */
    public void setVideoItemState(int position, boolean isLike) {
        for (QfModuleAdapter adapter : getAdapters()) {
            if (adapter instanceof HomePaiVedioAdapter) {
                ((HomePaiVedioAdapter) adapter).updateLikeStatus(position, isLike);
                setQfAdapters(getAdapters());
                notifyDataSetChanged();
            }
        }
    }

}
