/*
 * Extends the home info-flow module list by adding one topic module adapter for a type-126 module
 * once new items have been set, and lets later pages be appended to the topic adapters already
 * present.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.home.TopicItemEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeTopicDelegateAdapter extends BaseQfDelegateAdapter {
    /**
     * Set by setModuleItems and cleared once a topic adapter is added, so each call adds at most
     * one.
     */
    public boolean needsTopicModule = false;
    public List<ModuleItemEntity> moduleItems = new ArrayList<>();

    public HomeTopicDelegateAdapter(Context mContext, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        super(mContext, viewPool, layoutManager);
    }

    @Override
    public void addExtraSingleData(List<QfModuleAdapter> adapters, ModuleItemEntity moduleItemEntity) {

        // 126: special topic module type
        if (moduleItemEntity.getType() == 126) {
            // If the module's data does not yield a TopicItemEntity, no adapter is added and the
            // flag stays set.
            TopicItemEntity entity = getInfoFlowEntity(moduleItemEntity.getData(), TopicItemEntity.class);
            if (entity != null) {
                if (needsTopicModule) {
                    adapters.add(new HomeTopicModuleAdapter(mContext, moduleItems));
                    needsTopicModule = false;
                }
            }
        }
    }

    public void setModuleItems(List<ModuleItemEntity> items) {
        needsTopicModule = true;
        this.moduleItems = items;
        notifyDataSetChanged();
    }

    public void refreshTopicModules(List<ModuleItemEntity> moduleItems) {
        // Null or empty input does nothing.
        if (moduleItems == null || moduleItems.size() == 0) return;

        // Appends to every HomeTopicModuleAdapter present and resets and refreshes the adapters
        // after each one.
        for (QfModuleAdapter adapter : getAdapters()) {
            if (adapter instanceof HomeTopicModuleAdapter) {
                HomeTopicModuleAdapter topicAdapter = (HomeTopicModuleAdapter) adapter;
                topicAdapter.appendItems(moduleItems);
                setQfAdapters(getAdapters());
                notifyDataSetChanged();
            }
        }
    }
}
