/*
 * Binds a row of picture slides, each an image with an optional tinted cover, a title and an
 * optional badge, into a RecyclerView. setData replaces the items, the cover flag and the forum
 * id; setDisplayMode picks one of three image sizes, and both redraw all rows. onBindViewHolder
 * sets the cover, title, image and badge, delegating to bindImage, which chooses placeholders from
 * the cover flag and sizes the image and cover together from the display mode. A click opens the
 * item's target, clears a type 1 badge when the open call returns 0, then records the read and
 * reports a click statistic.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPictureSlipEntity;
import com.gardelix.forum.util.StaticUtil;

import common.base.image.ImageLoader;
import g.q.a.a0.AppUtils;
import common.forum.app.util.ReadRecorder;
import g.q.a.a0.StatisticsHelper;
import platform.app.core.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片幻灯片适配器
 */
public class PictureSlipAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Created empty in the constructor; setData copies entries into it rather than keeping the
     * caller's list.
     */
    public List<InfoFlowPictureSlipEntity.ItemsBean> items;
    public int forumId;
    /**
     * Stays 0 until setDisplayMode is called; 0 falls into the default branch of bindImage, so
     * images keep the size given by the item layout.
     */
    public int displayMode;  //显示样式
    /**
     * When true, the cover is hidden and plain color placeholders are used; when false, each
     * position gets a cover background and placeholder chosen by its position.
     */
    public boolean coverHidden = false;


    public PictureSlipAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 1001;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureSlipViewHolder(inflater.inflate(R.layout.item_picture_slip_item, parent, false));
    }

    /**
     * items must be non-null because addAll reads it. The cover flag and forum id apply to every
     * row on the rebind that notifyDataSetChanged triggers.
     */
    public void setData(List<InfoFlowPictureSlipEntity.ItemsBean> items, boolean contentViewHidden, int forumId) {
        this.coverHidden = contentViewHidden;
        this.forumId = forumId;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 切换显示模式
     *
     * @param displayMode 1 大模式
     *                    2 中等模式
     *                    3 小模式
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PictureSlipViewHolder viewHolder = (PictureSlipViewHolder) holder;
        InfoFlowPictureSlipEntity.ItemsBean item = items.get(position);

        // 遮罩处理
        if (coverHidden) {
            viewHolder.coverView.setVisibility(View.GONE);
        } else {
            viewHolder.coverView.setVisibility(View.VISIBLE);
            // Cover backgrounds repeat by position: with an array of n entries, position n + 2
            // reuses the background of position 2.
            viewHolder.coverView.setBackgroundResource(StaticUtil.coverBackgrounds[position % StaticUtil.coverBackgrounds.length]);
        }

        viewHolder.titleText.setText(item.getTitle());

        //绑定图片
        bindImage(viewHolder.draweeView, viewHolder.titleText, viewHolder.coverView, item.getIcon(), position);

        // 根据角标类型处理显示
        switch (item.getSubscript()) {
            // Type 0 hides both badge views and type 3 shows the item's own badge image. Type 2
            // always shows a fixed text badge. Types 1 and 4 show text only while the id is not
            // read, type 4 using the item's formatted content.
            case 0:
                viewHolder.subscriptIcon.setVisibility(View.GONE);
                viewHolder.subscriptText.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.subscriptIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadResized(viewHolder.subscriptIcon, item.getSubscript_icon(), 400, 400);
                viewHolder.subscriptIcon.setImageURI(item.getSubscript_icon());
                viewHolder.subscriptText.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.subscriptText.setBackgroundResource(R.drawable.corner_fd3_2);
                viewHolder.subscriptIcon.setVisibility(View.GONE);
                viewHolder.subscriptText.setVisibility(View.VISIBLE);
                viewHolder.subscriptText.setText("最热");
                break;
            case 1:
                viewHolder.subscriptText.setBackgroundResource(R.drawable.corner_fd3_2);
                viewHolder.subscriptIcon.setVisibility(View.GONE);
                // Types 1 and 4 are both gated on AppUtils.isSubscriptRead for the item id; when
                // it reports read, only the text view is hidden, and the icon is already gone.
                if (AppUtils.isSubscriptRead(item.getId())) {
                    viewHolder.subscriptText.setVisibility(View.GONE);
                } else {
                    viewHolder.subscriptText.setVisibility(View.VISIBLE);
                    viewHolder.subscriptText.setText("最新");
                }
                break;
            case 4:
                viewHolder.subscriptText.setBackgroundResource(R.drawable.corner_fd3_2);
                viewHolder.subscriptIcon.setVisibility(View.GONE);
                if (AppUtils.isSubscriptRead(item.getId())) {
                    viewHolder.subscriptText.setVisibility(View.GONE);
                } else {
                    viewHolder.subscriptText.setVisibility(View.VISIBLE);
                    viewHolder.subscriptText.setText(TextHelper.INSTANCE.format(item.getSubscript_content()));
                }
                break;
        }

        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }

                // 处理跳转
                int result = AppUtils.openDirect(context, item.getDirect(), item.getNeed_login());
                // 清楚角标，仅处理最新角标
                if (result == 0) {
                    // Setting the subscript to 0 and calling notifyItemChanged rebinds this row
                    // through case 0, hiding both badge views; type 4 badges stay set on the item.
                    if (item.getSubscript() == 1) { //最新
                        AppUtils.markNewItemClicked(item.getId());
                        item.setSubscript(0);
                        notifyItemChanged(position);
                    }
                }
                //阅读记录
                ReadRecorder.getInstance().record(item.getId());
                // Reported for every click that passes the double-click check, whether or not
                // openDirect returned 0.
                StatisticsHelper.reportClick(202, 0, forumId, item.getId());
            }
        });

    }

    /**
     * The hierarchy is read from the view, changed and set back, so the placeholder and failure
     * images follow coverHidden and the position on every bind. The image and cover then get the
     * same size, so the cover lies exactly over the image.
     */
    private void bindImage(SimpleDraweeView draweeView, TextView textView, View coverView, String icon, int position) {
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        if (coverHidden) {
            hierarchy.setPlaceholderImage(R.color.color_ddddddd);
            hierarchy.setFailureImage(R.color.color_ddddddd);
        } else {
            // The placeholder and failure image share one drawable. Its index is the position
            // modulo the cover background count, the same index the cover uses, so placeholder and
            // cover change together from row to row.
            Drawable drawable = StaticUtil.placeholderDrawables[position % StaticUtil.coverBackgrounds.length];
            hierarchy.setPlaceholderImage(drawable);
            hierarchy.setFailureImage(drawable);
        }
        draweeView.setHierarchy(hierarchy);
        // Appending "" turns a null icon into the string "null" rather than passing null to
        // ImageLoader.
        ImageLoader.loadImage(draweeView, icon + "");

        ViewGroup.MarginLayoutParams imageLayoutParams = (ConstraintLayout.LayoutParams) draweeView.getLayoutParams();
        ViewGroup.MarginLayoutParams coverLayoutParams = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
        // Mode 1 sizes the image and cover 195 × 110, mode 2 142 × 75 and mode 3 106 × 60, each
        // passed through dip2px, and caps the title width at 180, 130 or 90. Any other mode,
        // including the initial 0, leaves the params as they are.
        switch (displayMode) {
            case 1:
                imageLayoutParams.width = AppUtils.dip2px(context, 195);
                imageLayoutParams.height = AppUtils.dip2px(context, 110);

                coverLayoutParams.width = AppUtils.dip2px(context, 195);
                coverLayoutParams.height = AppUtils.dip2px(context, 110);

                textView.setMaxWidth(AppUtils.dip2px(context, 180));
                break;
            case 2:
                imageLayoutParams.width = AppUtils.dip2px(context, 142);
                imageLayoutParams.height = AppUtils.dip2px(context, 75);

                coverLayoutParams.width = AppUtils.dip2px(context, 142);
                coverLayoutParams.height = AppUtils.dip2px(context, 75);
                textView.setMaxWidth(AppUtils.dip2px(context, 130));
                break;
            case 3:
                imageLayoutParams.width = AppUtils.dip2px(context, 106);
                imageLayoutParams.height = AppUtils.dip2px(context, 60);
                coverLayoutParams.width = AppUtils.dip2px(context, 106);
                coverLayoutParams.height = AppUtils.dip2px(context, 60);
                textView.setMaxWidth(AppUtils.dip2px(context, 90));
                break;
            default:
                break;
        }

        // Setting the changed params back makes each view lay out again with its new size.
        draweeView.setLayoutParams(imageLayoutParams);
        coverView.setLayoutParams(coverLayoutParams);
    }

    /**
     * Holds the row's views, found by id once when the row is inflated, so binding does not repeat
     * the lookups.
     */
    public class PictureSlipViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public SimpleDraweeView draweeView;
        public TextView titleText;
        public TextView subscriptText;
        public SimpleDraweeView subscriptIcon;
        public RelativeLayout subscriptLayout;
        public View coverView;

        public PictureSlipViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_root);
            draweeView = itemView.findViewById(R.id.simpleDraweeView);
            titleText = itemView.findViewById(R.id.tv_topic_name);
            subscriptText = itemView.findViewById(R.id.tv_subscript);
            subscriptIcon = itemView.findViewById(R.id.sdv_subscript);
            subscriptLayout = itemView.findViewById(R.id.rl_subscript);
            coverView = itemView.findViewById(R.id.cover);
        }
    }
}
