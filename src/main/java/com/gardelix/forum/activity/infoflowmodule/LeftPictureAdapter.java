/*
 * Shows one info-flow entry in a left-picture layout and handles opening it, dismissing it and
 * tracking it. bindItem checks whether the entry was viewed before so the holder can style its
 * title. It also gives the holder a callback that removes this module from the delegate adapter
 * and the module list. A tap on the row opens the entry's target, marks it viewed, recolours the
 * title at once and reports statistics, with extra ad reports when the entry has an advert id.
 * shouldSkipTrack reports the module show itself.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.Forum.ForumPlateActivity;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowListEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;
import g.q.a.a0.StatisticsHelper;
import g.q.a.a0.AppUtils;
import shared.app.common.cache.ViewedRecordCache;

import java.util.List;

//左图右文样式
public class LeftPictureAdapter extends QfModuleAdapter<InfoFlowListEntity, BaseView> {
    public Context context;
    public InfoFlowListEntity entity;
    public BaseQfDelegateAdapter delegateAdapter;
    public List<QfModuleAdapter> moduleAdapters;


    public LeftPictureAdapter(Context context, InfoFlowListEntity entity, BaseQfDelegateAdapter delegateAdapter, List<QfModuleAdapter> moduleAdapters) {
        this.context = context;
        this.entity = entity;
        this.delegateAdapter = delegateAdapter;
        this.moduleAdapters = moduleAdapters;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new DefaultLayoutHelper();
    }

    @Override
    public boolean shouldSkipTrack(BaseView baseView, InfoFlowListEntity infoFlowListEntity) {
        // Reports the show with this module's item type, the entity id and the holder's current
        // adapter position, then returns true to the base class.
        StatisticsHelper.trackModuleShow(getItemType(), infoFlowListEntity.getId(), baseView.getAdapterPosition());
        return true;
    }

    @Override
    public InfoFlowListEntity getTrackItem() {
        return entity;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_left_image, parent, false);
        return new BaseView(view);
    }

    @Override
    public void bindItem(@NonNull BaseView holder, int position, final int pos) {
        try {
            // The viewed state is keyed by the entity id as a string; markViewed writes the same
            // key when the row is tapped.
            boolean hasViewedId = ViewedRecordCache.hasViewed("" + entity.getId());
            holder.bindDataOneImage(context, hasViewedId, entity, new BaseView.OnItemClickListener() {
                @Override
                public void onItemClick(View v) {
                    // Removal uses the delegate adapter and module list given to the constructor
                    // and targets this adapter instance.
                    removeModule(delegateAdapter, moduleAdapters, LeftPictureAdapter.this);
                }
            });
            holder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openDirect(context, entity.getDirect(), entity.getNeed_login());
                    ViewedRecordCache.markViewed("" + entity.getId());
                    // Recolours the title on this holder right away instead of waiting for a
                    // rebind.
                    holder.updateTitleTextColor(context, true);
                    // The ad click and detail reports go out only when advert_id is non-zero; the
                    // plain click report below goes out for every tap.
                    if (entity.getAdvert_id() != 0) {
                        String positionStr = null;
                        // The code comes from the context's simple class name: "8_2" when it
                        // matches ForumPlateActivity, otherwise "4_2", which also covers a null
                        // context.
                        if (null != context && context.getClass().getSimpleName().equals(ForumPlateActivity.class.getSimpleName())) {
                            positionStr = "8_2";
                        } else {
                            positionStr = "4_2";
                        }
                        StatisticsHelper.reportAdClick(context, 0, positionStr, String.valueOf(entity.getId()));
                        StatisticsHelper.reportAdDetail(entity.getId(), positionStr, entity.getTitle());
                    }
                    StatisticsHelper.reportClick(109, 0, pos, entity.getId());
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while binding are printed and not rethrown, so the view keeps
            // whatever state it had reached.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Each entity fills exactly one row.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 109;
    }
}
