/*
 * Renders one info-flow entry as a single-row module whose tag and title come from the entity
 * passed to the constructor, not from the bound position. Tapping the row opens the entity's
 * target link and sends click statistics. getTrackItem hands the same entity to the base class for
 * exposure tracking, and shouldSkipTrack sends that exposure itself.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowListEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;

public class InfoFlowSingleAdapter extends QfModuleAdapter<InfoFlowListEntity, InfoFlowSingleAdapter.TopDetailViewHolder> {
    private Context context;
    private InfoFlowListEntity entity;

    public InfoFlowSingleAdapter(Context context,InfoFlowListEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public boolean shouldSkipTrack(TopDetailViewHolder holder, InfoFlowListEntity data) {
        // Exposure is reported under this adapter's own item type and the holder's current adapter
        // position; true is returned only after the report has been sent.
        StatisticsHelper.trackModuleShow(getItemType(), data.getId(), holder.getAdapterPosition());
        return true;
    }

    /**
     * 获取模块对应的布局辅助对象
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @Override
    public InfoFlowListEntity getTrackItem() {
        return entity;
    }

    @Override
    public TopDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forumlist_top_detail, viewGroup, false);
        return new TopDetailViewHolder(view);
    }

    @Override
    public void bindItem(@NonNull TopDetailViewHolder topDetailViewHolder, final int i, final int moduleType) {
        // tagView gets the description-tag text and titleView the title, both from the
        // constructor's entity.
        topDetailViewHolder.tagView.setText(entity.getDesc_tag_text());
        topDetailViewHolder.titleView.setText(entity.getTitle());
        topDetailViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openDirect(context, entity.getDirect(), entity.getNeed_login());
                // Rebinds this row after the target has been opened.
                notifyItemChanged(i);
                // Ad reports are sent only for entries with a nonzero advert id; both use the
                // fixed code "8_2" and the entity id.
                if (entity.getAdvert_id()!=0){
                    StatisticsHelper.reportAdClick(context, 0, "8_2", String.valueOf(entity.getId()));
                    StatisticsHelper.reportAdDetail(entity.getId(), "8_2", entity.getTitle());
                }
                // The general click report is sent on every tap, ad or not, with the entity id in
                // both id arguments.
                StatisticsHelper.reportClick(InfoFlowSingleAdapter.this.getItemType(), entity.getId(), moduleType, entity.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The module is always exactly one row.
        return 1;
    }

    @Override
    public int getItemViewType(int i) {
        // Fixed view type 110 for this module's row.
        return 110;
    }

    public static class TopDetailViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView tagView;

        public TopDetailViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_top_title);
            tagView = itemView.findViewById(R.id.img_ding);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
