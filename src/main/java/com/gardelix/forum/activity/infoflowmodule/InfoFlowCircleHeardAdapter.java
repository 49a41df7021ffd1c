/*
 * Renders a circle's header card: title, cover and background images, a manage view shown only to
 * admins, an other_zhibu view that opens OtherZhibuActivity, an expandable introduction and a
 * one-row member grid. The background block's height follows the introduction, so the adapter
 * measures the text in both states and stores the two heights in fields that persist across binds.
 * Toggling the text records isExpanded and rebinds the card; a one-shot layout listener added on
 * each bind measures the new state and resizes the background once both heights are known. The
 * last bound holder is kept so that getManageView can return the manage view.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowCircleEntity;
import com.gardelix.forum.fragment.circle.OtherZhibuActivity;
import com.gardelix.forum.wedgit.GuideView;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import com.wangjing.expandablelayout.ExpandableTextview;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.base.image.ImageLoader;
import common.base.log.LogUtil;
import g.q.a.a0.AppUtils;
import app.core.common.util.display.ScreenUtils;

public class InfoFlowCircleHeardAdapter extends QfModuleAdapter<InfoFlowCircleEntity, BaseView> {
    public Context context;
    public InfoFlowCircleEntity entity;
    public boolean isLoaded;
    public GuideView guideView;
    /**
     * Heights of the introduction text in each state; -1 means not yet measured, and the
     * background is left alone until both heights are set.
     */
    public int collapsedHeight = -1;
    public int expandedHeight = -1;
    /**
     * Set on every bind and read by getManageView, so it is null until the card has been bound
     * once.
     */
    public BaseView headerView;
    /**
     * Last state reported by the expandable text; the layout listener reads it to decide which
     * height it has just measured.
     */
    public boolean isExpanded = false;

    public InfoFlowCircleHeardAdapter(Context context, InfoFlowCircleEntity homeEssence) {
        this.context = context;
        this.entity = homeEssence;
    }

    /**
     * Builds the guide only on the first call, against the target view given then, and reuses it
     * on later calls; tapping the guide hides it.
     */
    private void showGuide(Context context, View targetView) {
        View guideLayout = LayoutInflater.from(context).inflate(R.layout.full_guide_layout, null);
        if (guideView == null) {
            guideView = GuideView.Builder.newInstance(context).setTargetView(targetView).setCustomGuideView(guideLayout)
                    .showOnce().setShape(GuideView.MyShape.ELLIPSE).setDirection(GuideView.Direction.LEFT_BOTTOM)
                    .setOffset(ScreenUtils.dp2px(context, 30), ScreenUtils.dp2px(context, 8))
                    .setOnClickCallback(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView.hide();
                        }
                    }).build();
        }
        guideView.show();
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowCircleEntity getTrackItem() {
        return entity;
    }

    public View getManageView() {
        View guanli = headerView.getView(R.id.tv_guanli);
        return guanli;
    }


    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int i) {
        View currentView = LayoutInflater.from(context).inflate(R.layout.item_circle_info, parent, false);
        return new BaseView(currentView);
    }

    @Override
    public void bindItem(@NonNull BaseView holder, int position, int viewType) {
        headerView = holder;
        // Non-admins get the manage view hidden; clicking it opens tutorial_url through
        // openDirect.
        if (entity.is_admin == 0) {
            holder.setVisibleOrInvisible(R.id.tv_guanli, false);
        } else {
            holder.setVisibleOrInvisible(R.id.tv_guanli, true);
        }

        holder.getView(R.id.tv_guanli).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openDirect(context, entity.tutorial_url, false);
            }
        });
        holder.getView(R.id.other_zhibu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherZhibuActivity.navToActivity(context);
            }
        });
        holder.setText2(R.id.tv_title, entity.name);
        LogUtil.d("height"+holder.getView(R.id.rl_body).getLayoutParams().height);
        RelativeLayout rl_body = holder.getView(R.id.rl_body);
        ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.heard_icon), entity.cover + "");
        ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.bg_icon), entity.background + "");
        ExpandableTextview expandableTextView = holder.getView(R.id.expandtextview);
        // Each toggle stores the new state, swaps the arrow icon and rebinds the card, and that
        // rebind registers a fresh layout listener to measure the text in its new state.
        expandableTextView.setOnExpandStateChangeListener(new ExpandableTextview.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                InfoFlowCircleHeardAdapter.this.isExpanded = isExpanded;
                TextView expandCollapse = holder.getView(R.id.expand_collapse);
                if (InfoFlowCircleHeardAdapter.this.isExpanded) {
                    expandCollapse.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.arrow_up), null);
                    expandCollapse.setCompoundDrawablePadding(4);
                } else {
                    expandCollapse.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.arrow_down), null);
                    expandCollapse.setCompoundDrawablePadding(4);
                }
                InfoFlowCircleHeardAdapter.this.notifyDataSetChanged();
            }
        });
        RelativeLayout pl_bg = holder.getView(R.id.rl_bg);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pl_bg.getLayoutParams();
        // Runs on the next layout pass after the bind; removing itself first limits it to one
        // measurement per bind.
        rl_body.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_body.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 获取ExpandableTextView展开或合并状态的高度

                LogUtil.d( " expandableTextView.getHeight()"+expandableTextView.getHeight());
                // Only the height for the current state is refreshed. The first collapsed bind
                // fills collapsedHeight, and the first expansion fills expandedHeight.
                if(isExpanded){
                    expandedHeight =expandableTextView.getHeight();
                }else {
                    collapsedHeight=expandableTextView.getHeight();

                }
                if(expandedHeight==-1||collapsedHeight==-1){
                    return;
                }

                // When expanded, the background grows by the extra text height. At density 3,
                // 235dp is 705px, so a collapsed height of 120 and an expanded height of 300 give
                // 705 + 180 = 885px; when collapsed, the background returns to 235dp.
                if(isExpanded){
                    layoutParams.height = AppUtils.dip2px(context, 235)+expandedHeight-collapsedHeight;
                }else{
                    layoutParams.height = AppUtils.dip2px(context, 235);
                }
                pl_bg.setLayoutParams(layoutParams);
            }
        });

        expandableTextView .setText(entity.introduce);

        RecyclerView rv_member = holder.getView(R.id.rv_member);
        // The column count equals the member count, so all members share one row; an empty list
        // uses a single column, since GridLayoutManager rejects a span count of 0.
        rv_member.setLayoutManager(new GridLayoutManager(context, Math.max(1, entity.members.size())));
        // Each member cell shows that member's num and name.
        rv_member.setAdapter(new BaseQuickAdapter<InfoFlowCircleEntity.MembersBean, BaseView>(R.layout.item_member, entity.members) {
            @Override
            public void convert(@NonNull BaseView holder, InfoFlowCircleEntity.MembersBean item) {
                holder.setText2(R.id.tv_number, item.num);
                holder.setText2(R.id.tv_name, item.name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Single card of view type 607.
     */
    @Override
    public int getItemViewType(int position) {
        return 607;
    }

}
