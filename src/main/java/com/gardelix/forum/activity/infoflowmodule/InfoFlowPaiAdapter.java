/*
 * Shows one entity as a single row in a vlayout list. Binding is handed to the view holder along
 * with two callbacks. Item actions go to the delegate adapter by position. A delete by user id
 * strips every InfoFlowPaiAdapter for that user from three adapter lists owned by the delegate
 * adapter, then calls update once. The same SparseBooleanArray, created in the constructor, is
 * passed to the holder on every bind.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.delegateadapter.PaiDelegateAdapter;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.activity.infoflowmodule.viewholder.InfoFlowPaiViewHolder;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import app.forum.core.widget.dialog.PaiMoreDialog;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowPaiAdapter extends QfModuleAdapter<InfoFlowPaiEntity, InfoFlowPaiViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public InfoFlowPaiEntity entity;
    /**
     * One instance per adapter, created in the constructor and handed to the holder on every bind.
     */
    public SparseBooleanArray checkedStates;
    public FragmentManager fragmentManager;
    /**
     * Owns the adapter lists that a delete prunes, and receives every forwarded item action.
     */
    public PaiDelegateAdapter delegateAdapter;

    public InfoFlowPaiAdapter(Context context, InfoFlowPaiEntity entity, FragmentManager fragmentManager,
                              PaiDelegateAdapter delegateAdapter) {
        this.context = context;
        this.entity = entity;
        this.fragmentManager = fragmentManager;
        this.delegateAdapter = delegateAdapter;
        // Built once from the context and reused by onCreateViewHolder.
        inflater = LayoutInflater.from(this.context);
        checkedStates = new SparseBooleanArray();
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowPaiEntity getTrackItem() {
        return entity;
    }

    public InfoFlowPaiEntity getEntity() {
        return entity;
    }

    @Override
    public InfoFlowPaiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoFlowPaiViewHolder(inflater.inflate(R.layout.item_info_flow_pai, parent, false));
    }

    @Override
    public void bindItem(@NonNull InfoFlowPaiViewHolder holder, int position, int absPos) {
        // absPos is passed instead of position, because getItemCount is 1 and the local position
        // is therefore always 0.
        holder.bindItem(context, entity, absPos, fragmentManager, delegateAdapter, new PaiMoreDialog.Callback() {
            @Override
            public void onItemAction(int position) {
                // The position the holder reports goes unchanged to the delegate adapter.
                delegateAdapter.handleItemAction(position);
            }

            @Override
            public void onItemDelete(int userId) {
                // The three lists are pruned one after another, and update is called only after
                // all of them are done.
                List<QfModuleAdapter> paiAdapters = delegateAdapter.getAdapters();
                removeUserAdaptersFrom(paiAdapters, userId);
                List<QfModuleAdapter> paiHorizontalAdapters = delegateAdapter.getPaiHorizontalAdapters();
                removeUserAdaptersFrom(paiHorizontalAdapters, userId);
                List<QfModuleAdapter> saiAdapters = delegateAdapter.getSaiAdapters();
                removeUserAdaptersFrom(saiAdapters, userId);
                delegateAdapter.update();
            }
        }, checkedStates, new BaseView.ItemActionListener() {
            @Override
            public void onItemAction(View v, int position) {
                delegateAdapter.handleItemAction(position);
            }
        });
    }

    // Removes every pai adapter belonging to the given user from the list
    private List<QfModuleAdapter> removeUserAdaptersFrom(List<QfModuleAdapter> listToDelete, int userId) {
        // A null or empty list is left alone and null comes back; the callers here ignore the
        // return value.
        if (listToDelete == null || listToDelete.size() == 0) {
            return null;
        }
        // Matches are collected first and removed in one removeAll, so the list is not shrunk
        // while the index loop walks it. For example, with [A(user 5), B(other type), C(user 5)]
        // and userId 5, A and C are collected and the list becomes [B].
        List<InfoFlowPaiAdapter> adaptersToDelete = new ArrayList<>();
        for (int i = 0; i < listToDelete.size(); i++) {
            QfModuleAdapter adapter = listToDelete.get(i);
            // Entries of any other adapter type are skipped, whatever user they relate to.
            if (adapter instanceof InfoFlowPaiAdapter) {
                InfoFlowPaiEntity tempEntity = ((InfoFlowPaiAdapter) adapter).getEntity();
                if (tempEntity.getUser_id() == userId) {
                    adaptersToDelete.add((InfoFlowPaiAdapter) adapter);
                }
            }
        }

        // The collected adapters can include this one, if its own entity matches the user.
        listToDelete.removeAll(adaptersToDelete);

        return listToDelete;
    }

    @Override
    public int getItemCount() {
        // Each module occupies exactly one row.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type, returned for every position.
        return 121;
    }
}
