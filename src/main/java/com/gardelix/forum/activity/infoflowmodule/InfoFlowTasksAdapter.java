/*
 * Binds a one-row info-flow module that shows a header and up to three task tiles, each a title
 * plus an image that opens the task's target when tapped. The constructor fixes the row count at
 * one and creates a linear layout helper. bindItem reads the entity given to the constructor or to
 * setEntity, configures the header through ModuleTopViewConfig, then fills the three fixed slots
 * the view holder looked up. Each image gets a placeholder and failure drawable chosen by slot
 * before it loads, and a tap both navigates and reports a click tagged with the same value
 * getItemViewType returns.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowTasksEntity;
import com.gardelix.forum.util.StaticUtil;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.base.image.ImageLoader;
import g.q.a.a0.StatisticsHelper;
import g.q.a.a0.AppUtils;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

import java.util.List;
import java.util.Random;

public class InfoFlowTasksAdapter extends QfModuleAdapter<InfoFlowTasksEntity, InfoFlowTasksAdapter.TaskViewHolder> {
    public LayoutHelper layoutHelper;
    public Context context;
    /**
     * The constructor sets this to 1, so the module takes one row unless the public field is
     * reassigned; getItemCount returns it unchanged.
     */
    public int itemCount = 0;
    /**
     * bindItem skips all binding while this is null, leaving the row's views as they were.
     */
    public InfoFlowTasksEntity entity;
    public LayoutInflater inflater;
    public Random random;

    public InfoFlowTasksAdapter(Context context, InfoFlowTasksEntity entity) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
        itemCount = 1;
        this.entity = entity;
        random = new Random();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public InfoFlowTasksEntity getTrackItem() {
        return entity;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public InfoFlowTasksAdapter.TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new InfoFlowTasksAdapter.TaskViewHolder(inflater.inflate(R.layout.item_picture_tasks, parent, false));
    }

    @Override
    public void bindItem(@NonNull InfoFlowTasksAdapter.TaskViewHolder holder, int pos, int position) {
        if(entity != null) {
            holder.topView.setConfig(new ModuleTopViewConfig.ModuleConfigBuilder().setTitle(entity.getTitle()).setShowTitle(entity.getShow_title()).setDescStatus(entity.getDesc_status())
                    .setDescContent(entity.getDesc_content()).setDirect(entity.getDirect()).build());
            List<InfoFlowTasksEntity.ItemsBean> items = entity.getItems();
            if(items != null) {
                // Stops at index 2 because the holder has exactly three title and image slots;
                // with fewer items, the remaining slots are left untouched.
                for(int i = 0; i < items.size() && i <= 2; i++) {
                    InfoFlowTasksEntity.ItemsBean item = items.get(i);
                    holder.titleViews[i].setText(item.getTitle());
                    bindImage(holder.imageViews[i], "" + item.getImage(), i);
                    final int index = i;
                    // The listener captures this item and the adapter position, so a tap opens the
                    // item's direct target with its login requirement and reports a click carrying
                    // the item's task id.
                    holder.imageViews[index].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.openDirect(context,item.getDirect(),item.getNeed_login());
                            StatisticsHelper.reportClick(216, 0, position, item.getTask_id());
                        }
                    });
                }
            }
        }
    }


    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        public BaseModuleTopView topView;
        /**
         * Slots 0 to 2 are filled in the constructor from the layout's numbered title and image
         * ids, matching the loop bound in bindItem.
         */
        public TextView[] titleViews = new TextView[3];
        public SimpleDraweeView[] imageViews = new SimpleDraweeView[3];

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.top);
            titleViews[0] = itemView.findViewById(R.id.tv_title1);
            imageViews[0] = itemView.findViewById(R.id.smv_image1);
            titleViews[1] = itemView.findViewById(R.id.tv_title2);
            imageViews[1] = itemView.findViewById(R.id.smv_image2);
            titleViews[2] = itemView.findViewById(R.id.tv_title3);
            imageViews[2] = itemView.findViewById(R.id.smv_image3);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }

    @Override
    public int getItemViewType(int position) {
                // The same value the image click reports through StatisticsHelper.reportClick.
                return 216;
    }

    /**
     * Takes the slot index and masks it with 7, so the placeholder index stays within 0 to 7;
     * slots 0, 1 and 2 map to entries 0, 1 and 2.
     */
    private void bindImage(SimpleDraweeView textView, String url, int position) {
        int index = position & 7;
        Drawable defaultImage = StaticUtil.placeholderDrawables[index];
        GenericDraweeHierarchy hierarchy = textView.getHierarchy();
        /** 占位图 **/
        hierarchy.setPlaceholderImage(defaultImage, ScalingUtils.ScaleType.FIT_XY);
        /** 获取失败图 **/
        hierarchy.setFailureImage(defaultImage, ScalingUtils.ScaleType.FIT_XY);
        // The hierarchy is configured first so that this load already uses the slot's placeholder
        // and failure drawable.
        ImageLoader.loadResized(textView, url, 300, 500);
    }

    /**
     * Only swaps the reference; the new data appears once the row is bound again.
     */
    public void setEntity(InfoFlowTasksEntity entity) {
        this.entity = entity;
    }
}
