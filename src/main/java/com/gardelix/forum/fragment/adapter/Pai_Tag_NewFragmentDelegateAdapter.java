/*
 * Reuses all of PaiDelegateAdapter's setup and overrides only addExtraSingleData, leaving its body
 * empty, so no extra module adapters are added for any single module item.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.gardelix.forum.activity.infoflowmodule.delegateadapter.PaiDelegateAdapter;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

public class Pai_Tag_NewFragmentDelegateAdapter extends PaiDelegateAdapter {

    public Pai_Tag_NewFragmentDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        super(context, viewPool, layoutManager);
    }

    /**
     * Leaves adapters unchanged whatever moduleItem is passed.
     */
    @Override
    public void addExtraSingleData(List<QfModuleAdapter> adapters, ModuleItemEntity moduleItem) {

    }
}
