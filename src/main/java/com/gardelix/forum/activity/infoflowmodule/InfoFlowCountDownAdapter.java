/*
 * Renders a countdown module as one row: a timer, either inside a titled header or standing alone
 * when show_title is 0, above a two-column grid of tappable items. show_title alone decides the
 * view type, row layout, where the timer view comes from, the grid decoration and the cell layout,
 * so these choices stay consistent. When the end time has already passed at bind, or the running
 * countdown finishes, the adapter passes itself to the AdapterRefresher supplied by its owner.
 * Each cell shows a title, an icon and an optional corner badge, and opens its direct target on
 * tap while reporting a click.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.CountDownModuleTopView;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowCountDownEntity;
import com.gardelix.forum.wedgit.divider.BottomGridDivider;
import com.gardelix.forum.wedgit.divider.CountDownItemDecoration;
import com.qianfanyun.qfui.countdown.EasyCountDownTextureView;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.qianfanyun.qfui.rlayout.RTextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.base.image.ImageLoader;
import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

/**
 * 倒计时
 */
public class InfoFlowCountDownAdapter extends QfModuleAdapter<InfoFlowCountDownEntity, BaseView> {
    /**
     * 上下文
     */
    public Context context;

    /**
     * Module data; end_time is in seconds, which bindItem converts to milliseconds by multiplying
     * by 1000L.
     */
    public InfoFlowCountDownEntity entity;
    /**
     * Callback told when this module's countdown has run out, both from bindItem and from the
     * timer's finish event.
     */
    public AdapterRefresher refresher;

    public InfoFlowCountDownAdapter(Context context, InfoFlowCountDownEntity entity, AdapterRefresher refresher) {
        this.context = context;
        this.entity = entity;
        this.refresher = refresher;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on show_title, so titled and untitled rows never reuse a holder
        // built with the other layout.
        if (entity.show_title == 0) {
            return 1035;
        } else {
            return 1034;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() { //计算对应样式布局
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowCountDownEntity getTrackItem() {
        return entity;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Checks show_title rather than viewType; the two agree because getItemViewType derives
        // its value from the same field.
        if (entity.show_title == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_count_down_no_title, parent, false);
            return new BaseView(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_count_down, parent, false);
            return new BaseView(view);
        }
    }

    @Override
    public void bindItem(@NonNull BaseView holder, int position1, int position2) {
        EasyCountDownTextureView countDown = null;
        // Without a title the timer sits directly in the row layout; with one, it belongs to the
        // CountDownModuleTopView and is fetched after the header is configured.
        if (entity.show_title == 0) {
            countDown = holder.getView(R.id.count_down);
        } else {
            CountDownModuleTopView topView = holder.getView(R.id.top);
            ModuleTopViewConfig.ModuleConfigBuilder config_builder = new ModuleTopViewConfig.ModuleConfigBuilder();
            ModuleTopViewConfig config = config_builder
                    .setTitle(entity.title)
                    .setShowTitle(entity.show_title)
                    .setDescStatus(entity.desc_status)
                    .setDescContent(entity.desc_content)
                    .setDescDirect(entity.desc_direct)
                    .build();
            topView.setConfig(config);
            countDown = topView.getEasyCountDownTextureView();
        }
        // Remaining time in milliseconds: with end_time 60 seconds ahead of now, this is about
        // 60000; zero or negative means the end has passed.
        long finishTime = entity.end_time * 1000L - System.currentTimeMillis();

        // An expired module hides its timer and asks the owner to refresh instead of starting a
        // countdown.
        if (finishTime <= 0) {
            countDown.setVisibility(View.GONE);
            refresher.refresh(this);
        } else {
            countDown.setVisibility(View.VISIBLE);
            countDown.setTime(entity.end_time * 1000L - System.currentTimeMillis());

            // countDown is reassigned above, so it is not effectively final; the anonymous
            // listener needs this final copy.
            EasyCountDownTextureView finalCountDown = countDown;
            countDown.setEasyCountDownListener(new EasyCountDownTextureView.EasyCountDownListener() {
                @Override
                public void onCountDownStart() {
                    finalCountDown.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCountDownStop() {

                }

                @Override
                public void onCountDownFinish() {
                    // Finishing while on screen triggers the same refresh as finding the module
                    // already expired at bind.
                    refresher.refresh(InfoFlowCountDownAdapter.this);
                }

                @Override
                public void onCountDownTick(long currentTimeMillis) {

                }
            });
        }

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        if (entity.show_title == 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.addItemDecoration(new CountDownItemDecoration());
            recyclerView.setAdapter(new BaseQuickAdapter<InfoFlowCountDownEntity.ItemsBean, BaseViewHolder>(R.layout.item_info_flow_count_down_item_with_no_title, entity.items) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, InfoFlowCountDownEntity.ItemsBean item) {
                    // The row's position2 is passed for every cell, so all cells report the same
                    // position rather than their own index in the grid.
                    bindItem(holder, item, position2);
                }
            });
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.addItemDecoration(new BottomGridDivider(Color.parseColor("#ffffff"), AppUtils.dip2px(context, 15.0F), 0, 0, 2));
            recyclerView.setAdapter(new BaseQuickAdapter<InfoFlowCountDownEntity.ItemsBean, BaseViewHolder>(R.layout.item_info_flow_count_down_item, entity.items) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, InfoFlowCountDownEntity.ItemsBean item) {
                    bindItem(holder, item, position2);
                }
            });
        }
    }

    /**
     * Fills one grid cell. At most one badge view is visible: subscript codes 1 to 3 use the image
     * view, 4 uses the text view, and 0 or any other code hides both.
     */
    private void bindItem(@NonNull BaseViewHolder holder, InfoFlowCountDownEntity.ItemsBean item, int position) {
        holder.setText2(R.id.tv_title, item.title);
        // Concatenating with an empty string turns a null icon into the text "null" instead of
        // passing null to the loader.
        ImageLoader.loadImage(holder.getView(R.id.simpleDraweeView), "" + item.icon);
        SimpleDraweeView imageview = holder.getView(R.id.iv_type);
        RTextView textView = holder.getView(R.id.iv_type_number);
        if (item.subscript == 0) {
            imageview.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        } else if (item.subscript == 1) { //新
            imageview.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            imageview.setImageResource(R.mipmap.new_green_icon);
        } else if (item.subscript == 2) { //热
            imageview.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            imageview.setImageResource(R.mipmap.hot_red_icon);
        } else if (item.subscript == 3) { //图片
            imageview.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            ImageLoader.loadImage(imageview, "" + item.subscript_icon);
        } else if (item.subscript == 4) { //数字
            imageview.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            // Counts above 99 are capped, so 150 shows "99+" and 42 shows its text as given; other
            // content is shown as it is.
            long count = 0;
            // Long.valueOf throws NumberFormatException for null, empty or non-numeric content,
            // which is then treated as a count of 0.
            try {
                count = Long.valueOf(item.subscript_content);
            } catch (NumberFormatException e) {
                count = 0;
            }
            if (count > 99) {
                textView.setText("99+");
            } else {
                textView.setText(item.subscript_content);
            }
        } else {
            imageview.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }

        // Set on every bind, replacing the listener of a recycled cell, so a tap always uses the
        // item currently shown.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openDirect(context, item.direct, item.need_login);
                StatisticsHelper.reportClick(2104, 0, position, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public interface AdapterRefresher {
        /**
         * Receives the adapter to refresh; the countdown adapter passes itself.
         */
        void refresh(DelegateAdapter.Adapter adapter);
    }
}
