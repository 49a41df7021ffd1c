/*
 * Shows one module row that contains a titled top bar and a vertical list of user setting entries
 * from an InfoFlowUserSettingEntity. Each view holder sets up its inner RecyclerView once, when it
 * is created, with the shared RecycledViewPool, a linear layout manager and a UserSettingAdapter.
 * bindItem then configures the top bar and its click handler and passes the entity's items to that
 * list adapter. Tapping the top bar opens the description target unless the tap is a fast repeat.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.adapter.UserSettingAdapter;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowUserSettingEntity;
import com.gardelix.forum.wedgit.CustomRecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.a0.AppUtils;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

public class InfoFlowUserSettingAdapter extends QfModuleAdapter<InfoFlowUserSettingEntity, InfoFlowUserSettingAdapter.SettingViewHolder> {

    public Context context;
    public LayoutHelper helper;
    public int itemCount;
    public InfoFlowUserSettingEntity entity;
    public LayoutInflater inflater;
    public RecyclerView.RecycledViewPool recycledViewPool;


    public InfoFlowUserSettingAdapter(Context context, InfoFlowUserSettingEntity settingEntity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        // A single helper is kept and returned from onCreateLayoutHelper on every call.
        helper = new LinearLayoutHelper();
        this.recycledViewPool = recycledViewPool;
        itemCount = 1;
        entity = settingEntity;
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public InfoFlowUserSettingEntity getTrackItem() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        // The same view type is returned for every position, since this module has one layout.
        return 208;
    }

    @NonNull
    @Override
    public InfoFlowUserSettingAdapter.SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SettingViewHolder(inflater.inflate(R.layout.item_info_flow_user_entrance, parent, false));
    }

    @Override
    public void bindItem(@NonNull SettingViewHolder holder, final int position, int itemCount) {
        holder.topView.setConfig(new ModuleTopViewConfig.ModuleConfigBuilder()
                .setTitle(entity.getTitle())
                .setDescStatus(entity.getDesc_status())
                .setDescContent(entity.getDesc_content())
                .setDescDirect(entity.getDesc_direct())
                .setShowTitle(entity.getShow_title())
                .build());

        holder.topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid second tap is ignored, so the target is not opened twice.
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                // It opens the same desc_direct value that was given to the top bar config above.
                AppUtils.openDirect(context, entity.getDesc_direct(), false);
            }
        });

        // The setting entries reach the inner list only here, so the list stays empty until the
        // holder is first bound.
        holder.settingAdapter.addData(entity.getItems());
    }


    /**
     * The holder is an inner class so its constructor can read the outer context and
     * recycledViewPool. The adapter constructor sets both before any holder can be created.
     */
    public class SettingViewHolder extends RecyclerView.ViewHolder {
        public ClassicModuleTopView topView;
        public CustomRecyclerView recyclerView;
        public UserSettingAdapter settingAdapter;


        public SettingViewHolder(@NonNull View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.topView_item_info_flow_user_entrance);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // The pool is shared with whoever passed it in, so setting-row views can be reused
            // beyond this list.
            recyclerView.setRecycledViewPool(recycledViewPool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            settingAdapter = new UserSettingAdapter(context);
            recyclerView.setAdapter(settingAdapter);
        }
    }

}
