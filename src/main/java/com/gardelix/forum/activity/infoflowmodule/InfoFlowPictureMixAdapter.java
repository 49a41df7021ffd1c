/*
 * Shows one module row of up to three picture items under a header. Entity style 1 picks the left
 * layout, and any other style picks the right one. The same test also chooses the view type and
 * the code sent with click statistics. Each of the three slots has a title, description, image,
 * click area and two badge views, filled in item order. A click opens the item's direction, clears
 * a "new" badge once it has been handled, records the read and reports a click statistic.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPictureMixEntity;
import com.gardelix.forum.wedgit.CustomSubscript;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.base.image.ImageLoader;
import g.f0.h.k.TintUtil;
import g.q.a.a0.AppUtils;
import common.forum.app.util.ReadRecorder;
import g.q.a.a0.StatisticsHelper;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

import java.util.List;

public class InfoFlowPictureMixAdapter extends QfModuleAdapter<InfoFlowPictureMixEntity, InfoFlowPictureMixAdapter.PictureMixViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public InfoFlowPictureMixEntity entity;
    /**
     * One LinearLayoutHelper built in the constructor and returned by every call to
     * onCreateLayoutHelper.
     */
    public LayoutHelper dataHandler;
    /**
     * Starts at 0 and is set to 1 by the constructor.
     */
    public int itemCount = 0;

    public InfoFlowPictureMixAdapter(Context context, InfoFlowPictureMixEntity entity) {
        this.context = context;
        this.dataHandler = new LinearLayoutHelper();
        this.itemCount = 1;
        this.entity = entity;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Style 1 gives one view type and any other style gives the other. onCreateViewHolder
        // makes the same test, so view type and layout stay paired.
        if (entity.getStyle() == 1) {
            return 1015;
        }
        return 1016;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return dataHandler;
    }

    @Override
    public InfoFlowPictureMixEntity getTrackItem() {
        return entity;
    }

    @Override
    public PictureMixViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (entity.getStyle() == 1) {
            return new PictureMixViewHolder(inflater.inflate(R.layout.item_picture_mix_left, parent, false));
        }
        return new PictureMixViewHolder(inflater.inflate(R.layout.item_picture_mix_right, parent, false));
    }

    @Override
    public void bindItem(@NonNull PictureMixViewHolder holder, int position, int absPos) {
        // With a null entity the holder keeps whatever it showed before.
        if (entity == null) return;


        holder.topView.setConfig(new ModuleTopViewConfig.ModuleConfigBuilder()
                .setTitle(entity.getTitle())
                .setDescStatus(entity.desc_status)
                .setDescContent(entity.desc_content)
                .setDirect(entity.desc_direct)
                .setShowTitle(entity.getShow_title())
                .build());

        // The divider line is shown only when show_title is 1.
        if (entity.getShow_title() == 1) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.GONE);
        }

        List<InfoFlowPictureMixEntity.ItemsBean> itemsBeans = entity.getItems();

        // If the items list is null, nothing is bound below the header.
        if (itemsBeans != null) {
            for (int i = 0; i < itemsBeans.size(); i++) {

                // The holder has only three slots, so items past index 2 are ignored. With fewer
                // than three items, the unused slots keep their earlier content.
                if (i > 2) {
                    break;
                }

                InfoFlowPictureMixEntity.ItemsBean subItem = itemsBeans.get(i);

                holder.titleViews[i].setText(subItem.getTitle());
                holder.descViews[i].setText(subItem.getDesc());
                // The concatenation turns the icon value into a String before it is loaded.
                ImageLoader.loadImage(holder.imageViews[i], subItem.getIcon() + "");
                // The listener is replaced on each bind and captures this item, the bind position
                // and absPos.
                holder.goodsLayouts[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Quick repeated clicks are ignored before any other work.
                        if (AppUtils.isFastDoubleClick())
                            return;
                        // Only when openDirect returns 0 can the badge be cleared.
                        if (AppUtils.openDirect(context, subItem.getDirect(), subItem.getNeed_login()) == 0) {
                            //跳转逻辑
                            if (subItem.getSubscript() == 1) {
                                // For a subscript of 1, the item is marked clicked, its subscript
                                // is set to 0 and the row is rebound, so case 0 then hides both
                                // badge views.
                                AppUtils.markNewItemClicked(subItem.getId());
                                subItem.setSubscript(0);
                                notifyItemChanged(position);
                            }
                        }
                        // The read is recorded on every click that passes the double-click check,
                        // whatever openDirect returned.
                        ReadRecorder.getInstance().record(subItem.getId());
                        // The statistic code is the same constant as the view type for this style.
                        if (entity.getStyle() == 1) {
                            StatisticsHelper.reportClick(1015, 0, absPos,
                                    subItem.getId());
                        } else {
                            StatisticsHelper.reportClick(1016, 0, absPos,
                                    subItem.getId());
                        }
                    }
                });


                // Loaded and tinted on each pass of the loop; only case 4 uses it.
                Drawable drawable = context.getDrawable(R.mipmap.new_green_rect_empty_icon);
                // 需要设置颜色代码加深色
                int colorId = Color.parseColor("#fd3b4a");
                drawable = TintUtil.tint(drawable, colorId);
                // Each case sets the visibility of both badge views, so a recycled holder never
                // keeps a badge left over from earlier data. 0 hides both. 1 shows the new tag
                // unless the item is already read. 2 shows the hot icon. 3 shows subscript_icon. 4
                // shows subscript_content on the tinted background unless read. Any other value
                // hides both.
                switch (subItem.getSubscript()) {
                    case 0:
                        holder.subscriptViews[i].setVisibility(View.GONE);
                        holder.newTagViews[i].setVisibility(View.GONE);
                        break;
                    case 1:
                        if (AppUtils.isSubscriptRead(subItem.getId())) {
                            holder.subscriptViews[i].setVisibility(View.GONE);
                            holder.newTagViews[i].setVisibility(View.GONE);
                        } else {
                            holder.subscriptViews[i].setVisibility(View.GONE);
                            holder.newTagViews[i].setVisibility(View.VISIBLE);
                            holder.newTagViews[i].setImageResource(R.mipmap.icon_new_pic);
                        }
                        break;
                    case 2:
                        holder.subscriptViews[i].setVisibility(View.VISIBLE);
                        holder.newTagViews[i].setVisibility(View.GONE);
                        holder.subscriptViews[i].setDisplayType(1, R.mipmap.icon_hot_pic, null, 32, 32);
                        break;
                    case 3:
                        holder.subscriptViews[i].setVisibility(View.VISIBLE);
                        holder.newTagViews[i].setVisibility(View.GONE);
                        holder.subscriptViews[i].setDisplayType(3, 0, subItem.subscript_icon, 32, 32);
                        break;
                    case 4:
                        if (AppUtils.isSubscriptRead(subItem.getId())) {
                            holder.subscriptViews[i].setVisibility(View.GONE);
                            holder.newTagViews[i].setVisibility(View.GONE);
                        } else {
                            holder.subscriptViews[i].setVisibility(View.VISIBLE);
                            holder.newTagViews[i].setVisibility(View.GONE);
                            holder.subscriptViews[i].getTvSubscript().setBackground(drawable);
                            holder.subscriptViews[i].getTvSubscript().setTextSize(12);
                            holder.subscriptViews[i].setDisplayType(4, 0, subItem.subscript_content, 21, 24);
                        }
                        break;
                    default:
                        holder.subscriptViews[i].setVisibility(View.GONE);
                        holder.newTagViews[i].setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Each array holds three slots, and index i matches item i in bindItem.
     */
    public static class PictureMixViewHolder extends RecyclerView.ViewHolder {
        public ClassicModuleTopView topView;

        public View lineView;
        public TextView[] titleViews = new TextView[3];
        public TextView[] descViews = new TextView[3];
        public SimpleDraweeView[] imageViews = new SimpleDraweeView[3];
        public ConstraintLayout[] goodsLayouts = new ConstraintLayout[3];
        public CustomSubscript[] subscriptViews = new CustomSubscript[3];
        public ImageView[] newTagViews = new ImageView[3];

        public ImageView headerImage;
        public TextView headerText;
        public View extraView;

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }

        /**
         * Each slot's views are looked up by their numbered ids; slot 0 uses the ids ending in 1.
         */
        public PictureMixViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.top);
            lineView = itemView.findViewById(R.id.line);
            titleViews[0] = itemView.findViewById(R.id.tv_title1);
            descViews[0] = itemView.findViewById(R.id.tv_desc1);
            imageViews[0] = itemView.findViewById(R.id.smv_image1);
            goodsLayouts[0] = itemView.findViewById(R.id.cl_goods1);
            newTagViews[0] = itemView.findViewById(R.id.iv_subscript1);
            subscriptViews[0] = itemView.findViewById(R.id.cs_subscript11);

            titleViews[1] = itemView.findViewById(R.id.tv_title2);
            descViews[1] = itemView.findViewById(R.id.tv_desc2);
            imageViews[1] = itemView.findViewById(R.id.smv_image2);
            goodsLayouts[1] = itemView.findViewById(R.id.cl_goods2);
            newTagViews[1] = itemView.findViewById(R.id.iv_subscript2);
            subscriptViews[1] = itemView.findViewById(R.id.cs_subscript12);

            titleViews[2] = itemView.findViewById(R.id.tv_title3);
            descViews[2] = itemView.findViewById(R.id.tv_desc3);
            imageViews[2] = itemView.findViewById(R.id.smv_image3);
            goodsLayouts[2] = itemView.findViewById(R.id.cl_goods3);
            newTagViews[2] = itemView.findViewById(R.id.iv_subscript3);
            subscriptViews[2] = itemView.findViewById(R.id.cs_subscript13);

        }
    }

    /**
     * Replaces the entity that later calls read, including getItemViewType and onCreateViewHolder;
     * nothing here triggers a rebind.
     */
    public void setEntity(InfoFlowPictureMixEntity entity) {
        this.entity = entity;
    }
}
