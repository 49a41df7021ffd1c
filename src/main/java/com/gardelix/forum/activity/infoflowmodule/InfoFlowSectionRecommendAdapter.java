/*
 * Shows one recommended-sections block: a module header built from the entity's title, description
 * and direct fields, above a horizontal RecyclerView that lists the entity's items. Each view
 * holder owns its own SectionRecommendAdapter. All holders share the RecycledViewPool passed to
 * the constructor, so item views of the nested lists can be reused across holders. On every bind,
 * bindItem rebuilds the header config and hands the items, plus the third bindItem argument, to
 * the inner adapter.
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
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowSectionRecommendEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

    public class InfoFlowSectionRecommendAdapter extends QfModuleAdapter<InfoFlowSectionRecommendEntity,
            InfoFlowSectionRecommendAdapter.SectionViewHolder> {

        private Context context;
        private LayoutHelper layoutHelper;
        private int itemCount = 0;
        private InfoFlowSectionRecommendEntity entity;
        private LayoutInflater inflater;
        /**
         * The shared pool handed to every nested RecyclerView that this adapter creates.
         */
        private RecyclerView.RecycledViewPool recycledViewPool;

        public InfoFlowSectionRecommendAdapter(Context context, InfoFlowSectionRecommendEntity entity,
                                               RecyclerView.RecycledViewPool recycledViewPool) {
            this.context = context;
            layoutHelper = new LinearLayoutHelper();
            itemCount = 1;
            this.entity = entity;
            this.recycledViewPool = recycledViewPool;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return layoutHelper;
        }

        @Override
        public InfoFlowSectionRecommendEntity getTrackItem() {
            return entity;
        }

        @NonNull
        @Override
        public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SectionViewHolder(inflater.inflate(R.layout.item_module_recommend_plate, parent, false),
                    context, recycledViewPool);
        }

        @Override
        public void bindItem(@NonNull SectionViewHolder holder, int position, int type) {
            // The header config is rebuilt on each bind so it follows the current entity,
            // including one set through setEntity.
            ModuleTopViewConfig moduleTopViewConfig = new ModuleTopViewConfig.ModuleConfigBuilder()
                    .setTitle(entity.getTitle())
                    .setShowTitle(entity.getShow_title())
                    .setDescStatus(entity.getDesc_status())
                    .setDescContent(entity.getDesc_content())
                    .setDirect(entity.getDirect())
                    .build();
            holder.topView.setConfig(moduleTopViewConfig);
            // The third bindItem argument is forwarded as the inner adapter's type together with
            // the items.
            holder.sectionAdapter.setData(entity.getItems(), type);
        }


        /**
         * Only replaces the field; the new entity is shown at the next bind.
         */
        public void setEntity(InfoFlowSectionRecommendEntity entity) {
            this.entity = entity;
        }

        @Override
        public int getItemViewType(int position) {
            // Every row shares this fixed view type constant.
            return 214;
        }

        public static class SectionViewHolder extends RecyclerView.ViewHolder {
            BaseModuleTopView topView;
            RecyclerView recyclerView;
            SectionRecommendAdapter sectionAdapter;

            public SectionViewHolder(@NonNull View itemView, Context context, RecyclerView.RecycledViewPool pool) {
                super(itemView);
                topView = itemView.findViewById(R.id.top);
                recyclerView = itemView.findViewById(R.id.recyclerView);
                // One inner adapter is created per holder and reused across binds through setData.
                sectionAdapter = new SectionRecommendAdapter(context);
                // Sharing the pool lets nested lists in different holders reuse each other's item
                // views instead of inflating new ones.
                recyclerView.setRecycledViewPool(pool);
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(sectionAdapter);
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }
        }
    }
