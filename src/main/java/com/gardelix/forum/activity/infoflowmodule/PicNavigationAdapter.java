/*
 * Binds a grid of picture-navigation entries, each an icon, an optional title and an optional
 * corner badge, into a RecyclerView. setData replaces the item list, stores the shared entity and
 * forum id, and redraws the grid. onBindViewHolder fills each row from its item, then passes the
 * shared entity's per-row count, style and image ratio to the holder, which applies them to its
 * views. A click opens the item's target, clears a type 1 or type 4 badge when the open call
 * returns 0, then records the read and reports a click statistic. The entity must be set before
 * any row is bound, either by the two-argument constructor or by setData.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPicNavigationEntity;

import common.base.image.ImageLoader;
import g.q.a.a0.AppUtils;
import common.forum.app.util.ReadRecorder;
import g.q.a.a0.StatisticsHelper;
import platform.app.core.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class PicNavigationAdapter extends RecyclerView.Adapter<PicNavigationAdapter.PicNavigationViewHolder> {
    public static final String TAG = "PicNavigationAdapter";
    public Context context;
    /**
     * The adapter owns this list: setData copies entries into it rather than keeping the caller's
     * list, so later changes to the caller's list do not reach the grid until setData runs again.
     */
    public List<InfoFlowPicNavigationEntity.ItemsBean> items = new ArrayList<>();
    /**
     * Shared by every row and read again on each bind for item_per_row, style and image_ratio, so
     * these settings are per grid, not per item.
     */
    public InfoFlowPicNavigationEntity entity;
    public int forumId;

    public PicNavigationAdapter(Context context) {
        this.context = context;
    }

    public PicNavigationAdapter(Context context, InfoFlowPicNavigationEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so all rows share one holder pool and one
        // layout.
        return 1031;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public PicNavigationAdapter.PicNavigationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PicNavigationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pic_navigation, parent, false));
    }

    /**
     * Holders are recycled, so each bind resets both badge views; every branch of the switch below
     * sets the visibility of both the icon and the text, and a recycled row never keeps the
     * previous entry's badge.
     */
    @Override
    public void onBindViewHolder(@NonNull PicNavigationAdapter.PicNavigationViewHolder holder, int position) {
        InfoFlowPicNavigationEntity.ItemsBean item = items.get(position);
        ImageLoader.loadImage(holder.imageView, item.getIcon());
        holder.titleText.setText(item.getTitle());

        // Subscript 0 and any unknown value show no badge. Types 1 and 4 show the green icon or
        // the formatted text only while AppUtils.isSubscriptRead is false for the id. Type 2
        // always shows the red icon, and type 3 loads the item's own badge image, requested at 400
        // × 400.
        switch (item.getSubscript()) {
            case 0:
                holder.subscriptIcon.setVisibility(View.GONE);
                holder.subscriptText.setVisibility(View.GONE);
                break;
            case 1:
                if (AppUtils.isSubscriptRead(item.getId())) {
                    holder.subscriptIcon.setVisibility(View.GONE);
                } else {
                    holder.subscriptIcon.setVisibility(View.VISIBLE);
                    ImageLoader.loadResource(context, holder.subscriptIcon, R.mipmap.icon_subscript_latest_green);
                }
                holder.subscriptText.setVisibility(View.GONE);
                break;
            case 2:
                holder.subscriptIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadResource(context, holder.subscriptIcon, R.mipmap.icon_subscript_most_popular_red);
                holder.subscriptText.setVisibility(View.GONE);
                break;
            case 3:
                holder.subscriptIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadResized(holder.subscriptIcon, item.getSubscript_icon(), 400, 400);
                holder.subscriptText.setVisibility(View.GONE);
                break;
            case 4:     //文字角标
                if (AppUtils.isSubscriptRead(item.getId())) {
                    holder.subscriptText.setVisibility(View.GONE);
                } else {
                    holder.subscriptText.setVisibility(View.VISIBLE);
                    holder.subscriptText.setText(TextHelper.INSTANCE.format(item.getSubscript_content()));
                }
                holder.subscriptIcon.setVisibility(View.GONE);
                break;
            default:
                holder.subscriptIcon.setVisibility(View.GONE);
                holder.subscriptText.setVisibility(View.GONE);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when AppUtils.isFastDoubleClick reports a repeat, which skips
                // navigation, badge clearing, read recording and reporting for that tap.
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }

                // 处理跳转
                int result = AppUtils.openDirect(context, item.getDirect(), item.getNeed_login());
                // 处理角标状态
                if (result == 0) {
                    // Setting the subscript to 0 and calling notifyItemChanged rebinds this row
                    // through the case 0 branch, which hides both badge views; badges of type 2
                    // and 3 are left in place.
                    if (item.getSubscript() == 1 || item.getSubscript() == 4) {
                        AppUtils.markNewItemClicked(item.getId());
                        item.setSubscript(0);
                        notifyItemChanged(position);
                    }
                }
                //阅读记录
                ReadRecorder.getInstance().record(item.getId());
                // The read record and this report run for every click that passes the double-click
                // check, whatever openDirect returned.
                StatisticsHelper.reportClick(2101, 0, forumId, item.getId());
            }
        });

        // These run on every bind, so a recycled holder always takes the current entity's layout
        // settings; entity must be non-null by now.
        holder.setItemPerRow(entity.getItem_per_row());
        holder.setStyle(entity.getStyle());
        holder.setImageRatio(entity.getImage_ratio());
    }

    /**
     * items must be non-null because addAll reads it. The new entity and forumId apply to all rows
     * once notifyDataSetChanged rebinds them.
     */
    public void setData(List<InfoFlowPicNavigationEntity.ItemsBean> items, InfoFlowPicNavigationEntity entity, int forumId) {
        this.items.clear();
        this.items.addAll(items);
        this.forumId = forumId;
        this.entity = entity;
        notifyDataSetChanged();
    }

    /**
     * Looks its views up once through BaseViewHolder.getView; its setters then adjust those views
     * on each bind.
     */
    public class PicNavigationViewHolder extends BaseViewHolder {
        public SimpleDraweeView imageView;
        public TextView titleText, subscriptText;
        public SimpleDraweeView subscriptIcon;
        public RelativeLayout subscriptLayout;
        public ConstraintLayout rootLayout;

        public PicNavigationViewHolder(View view) {
            super(view);
            imageView = getView(R.id.simpleDraweeView);
            subscriptText = getView(R.id.tv_subscript);
            titleText = getView(R.id.tv_title);
            subscriptIcon = getView(R.id.sdv_subscript);
            subscriptLayout = getView(R.id.rl_subscript);
            rootLayout = getView(R.id.rl_root);
        }

        /**
         * Style 1 hides the title so only the picture shows. Any other value makes the title
         * visible again, which also undoes a hide left on a recycled holder.
         */
        public void setStyle(int style) {
            switch (style) {
                case 1:
                    titleText.setVisibility(View.GONE);
                    break;
                default:
                    titleText.setVisibility(View.VISIBLE);
                    break;
            }
        }

        /**
         * Spacing tightens as more entries share a row. For 1 to 4 items per row, the subscript
         * layout's left margin is 15, 10, 10 and 5 and the title's top margin is 10, 8, 8 and 6,
         * all passed through dip2px. A bottom title margin is added only at 3 and 4, and the title
         * size is 17, 16, 14 and 12 sp. Other values leave the margins and size as they were.
         */
        public void setItemPerRow(int itemPerRow) {
            //布局设置
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            switch (itemPerRow) {
                case 1:
                    applyMargins(subscriptLayout, AppUtils.dip2px(context, 15), 0, 0, 0);
                    applyMargins(titleText, 0, AppUtils.dip2px(context, 10), 0, 0);
                    titleText.setTextSize(17);
                    break;
                case 2:
                    applyMargins(subscriptLayout, AppUtils.dip2px(context, 10), 0, 0, 0);
                    applyMargins(titleText, 0, AppUtils.dip2px(context, 8), 0, 0);
                    titleText.setTextSize(16);
                    break;
                case 3:
                    applyMargins(subscriptLayout, AppUtils.dip2px(context, 10), 0, 0, 0);
                    applyMargins(titleText, 0, AppUtils.dip2px(context, 8), 0, AppUtils.dip2px(context, 5));
                    titleText.setTextSize(14);
                    break;
                case 4:
                    applyMargins(subscriptLayout, AppUtils.dip2px(context, 5), 0, 0, 0);
                    applyMargins(titleText, 0, AppUtils.dip2px(context, 6), 0, AppUtils.dip2px(context, 1));
                    titleText.setTextSize(12);
                    break;
            }
            imageView.setLayoutParams(constraintLayoutParams);
        }

        @Deprecated
        private void configureHierarchy() {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(AppUtils.dip2px(context, 6));
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setFailureImage(R.color.color_dddddd)
                    .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setPlaceholderImage(R.color.color_dddddd)
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setFadeDuration(500)
                    .build();
            hierarchy.setRoundingParams(roundingParams);
            imageView.setHierarchy(hierarchy);
        }

        /**
         * 设置图片宽高比
         */
        public void setImageRatio(int imageRatio) {
            // Sets the drawee's width-to-height ratio: 0 gives a square, 1 gives 1.33 and 2 gives
            // 1.77, so an image 300 px wide is about 226 px or 169 px tall for the last two. Other
            // values keep whatever ratio the view already had.
            switch (imageRatio) {
                case 0:
                    imageView.setAspectRatio(1.0f);
                    break;
                case 1:
                    imageView.setAspectRatio(1.33f);
                    break;
                case 2:
                    imageView.setAspectRatio(1.77f);
                    break;
            }
        }
    }


    /**
     * The view's layout params must be MarginLayoutParams or the cast throws; setting the params
     * back makes the view lay out again with the new margins.
     */
    private void applyMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(layoutParams);
    }
}
