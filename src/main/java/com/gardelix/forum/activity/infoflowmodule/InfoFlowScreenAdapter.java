/*
 * Shows one advertisement card in a vlayout-based feed as a single row. The row holds a name, a
 * start date, an optional ad tag, a description, a view count and a cover image. bindItem reads
 * the entity held in the field on every bind, so setEntity takes effect at the next bind. Tapping
 * the tag opens a popup whose button removes this adapter from both the shared adapter list and
 * the DelegateAdapter, which only the five-argument constructor supplies. Tapping the cover opens
 * the entity's direct target and reports a click and a detail event.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.QfAdEntity;
import com.gardelix.forum.entity.common.CommonAttachEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.base.image.ImageLoader;
import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;
import lib.app.core.widget.adtag.AdTagDrawable;

import java.util.List;

public class InfoFlowScreenAdapter extends QfModuleAdapter<QfAdEntity, InfoFlowScreenAdapter.ScreenViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    private int itemCount = 0;
    private QfAdEntity entity;
    /**
     * Set only by the five-argument constructor; the popup's remove action calls removeAdapter on
     * it, so it must be non-null before the tag is tapped.
     */
    private DelegateAdapter delegateAdapter;
    private List<QfModuleAdapter> adapters;
    private LayoutInflater inflater;
    /**
     * Pixel offset passed to OffsetScaleType; zero makes the cover use plain focus-based vertical
     * placement.
     */
    private int scaleOffset;

    public InfoFlowScreenAdapter(Context context, QfAdEntity entity, int scaleOffset) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
        itemCount = 1;
        this.entity = entity;
        this.scaleOffset = scaleOffset;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Use this form when the card must be removable: the list and DelegateAdapter given here are
     * the two places the popup action removes this adapter from.
     */
    public InfoFlowScreenAdapter(Context context, QfAdEntity entity, int scaleOffset, DelegateAdapter adapter, List<QfModuleAdapter> adapters) {
        this(context, entity, scaleOffset);
        delegateAdapter = adapter;
        this.adapters = adapters;
    }


    public void setEntity(QfAdEntity entity) {
        this.entity = entity;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row of this adapter shares one fixed view type constant.
        return 503;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public boolean shouldSkipTrack(ScreenViewHolder viewHolder, QfAdEntity entity) {
        // Reports an ad detail event for the held entity on every call, ignoring the entity
        // argument, and then returns true.
        StatisticsHelper.reportAdDetail(this.entity.getAd_id(), "4_3", this.entity.getName());
        return true;
    }

    @Override
    public QfAdEntity getTrackItem() {
        return entity;
    }

    @NonNull
    @Override
    public ScreenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ScreenViewHolder(inflater.inflate(R.layout.item_info_flow_screen, parent, false));
    }

    @Override
    public void bindItem(@NonNull final ScreenViewHolder holder, int position, int type) {
        // Returns early when no entity has been set, leaving a recycled row showing whatever it
        // last held.
        QfAdEntity entity = this.entity;
        if (entity == null) {
            return;
        }
        holder.nameView.setText(entity.getName());
        holder.timeView.setText(this.entity.getStart_date());
        //是否有广告标签
        if (this.entity.getShow_ad() == 1) {
            holder.tagView.setVisibility(View.VISIBLE);
            // One drawable is created on the first tagged bind and reused afterward; later binds
            // only update its text and color, so the ad id passed at creation stays that of the
            // first bound entity.
            if (adTagDrawable == null) {
                adTagDrawable = new AdTagDrawable(context, this.entity.getAd_id(), "广告", this.entity.getAd_tag_color());
            } else {
                adTagDrawable.setTextAndColor("广告", this
                        .entity.getAd_tag_color());
            }
            holder.tagView.setImageDrawable(adTagDrawable);
            holder.tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View popWindowView = LayoutInflater.from(context).inflate(R.layout.close_ad_popwindow, null);
                    TextView tvCopy = popWindowView.findViewById(R.id.tv_copy);
                    PopupWindow popupWindow = new PopupWindow(popWindowView, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    //设置PopupWindow可触摸
                    popupWindow.setTouchable(true);
                    popupWindow.setOutsideTouchable(true);
                    // The position is read in screen coordinates at tap time, so the popup follows
                    // the tag even after scrolling.
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    //设置在控件下方弹出
                    popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - AppUtils.dip2px(context, 60), location[1] + v.getHeight() + AppUtils.dip2px(context, 10));

                    tvCopy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Removing from both the list and the DelegateAdapter keeps the two in
                            // step, and the popup is dismissed first so it does not outlive the
                            // removed row.
                            adapters.remove(InfoFlowScreenAdapter.this);
                            delegateAdapter.removeAdapter(InfoFlowScreenAdapter.this);
                        }
                    });
                }
            });
            // The description is shown or hidden by the same rule in both branches; only the tag
            // handling differs.
            if (!TextUtils.isEmpty(this.entity.getDesc())) {
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setText(this.entity.getDesc());
            } else {
                holder.descView.setVisibility(View.GONE);
            }
        } else {
            holder.tagView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(this.entity.getDesc())) {
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setText(this.entity.getDesc());
            } else {
                holder.descView.setVisibility(View.GONE);
            }
        }
        // The view count is text, and an empty or null value hides the counter.
        if (!TextUtils.isEmpty(this.entity.getView_num())) {
            holder.readNumView.setVisibility(View.VISIBLE);
            holder.readNumView.setText(this.entity.getView_num());
        } else {
            holder.readNumView.setVisibility(View.GONE);
        }
        // The cover is configured only when the first attachment exists; otherwise the cover view
        // keeps the height, image and click listener from an earlier bind.
        if (this.entity.getAttach() != null && this.entity.getAttach().size() > 0 && this.entity.getAttach().get(0) != null) {
            CommonAttachEntity attachEntity = this.entity.getAttach().get(0);
            ViewGroup.LayoutParams layoutParams = holder.coverView.getLayoutParams();
            // The height is (screen width - 28 dp) * 292 / 694 in integer arithmetic; a 1080 px
            // screen at density 3 gives (1080 - 84) * 292 / 694 = 419 px.
            layoutParams.height = (AppUtils.getScreenWidth(context) - AppUtils.dip2px(context, 28)) * 292 / 694;
            holder.coverView.setLayoutParams(layoutParams);
            ImageLoader.loadImage(holder.coverView, attachEntity.getUrl());
            // The scale type is replaced on each bind with a new one built from scaleOffset.
            holder.coverView.getHierarchy().setActualImageScaleType(new OffsetScaleType(scaleOffset));
            holder.coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the adapter's current entity at tap time, not the one
                    // present at bind.
                    AppUtils.openDirect(context, InfoFlowScreenAdapter.this.entity.getDirect(), false);
                    StatisticsHelper.reportAdClick(context, InfoFlowScreenAdapter.this.entity.getAd_type(), "4_3", String.valueOf(InfoFlowScreenAdapter.this.entity.getAd_id()));
                    StatisticsHelper.reportAdDetail(InfoFlowScreenAdapter.this.entity.getAd_id(), "4_3", InfoFlowScreenAdapter.this.entity.getName());
                }
            });
        }
    }

    private AdTagDrawable adTagDrawable;

    public static class ScreenViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView nameView;
        TextView descView;
        ImageView tagView;
        TextView readNumView;
        SimpleDraweeView coverView;

        public ScreenViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            nameView = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_user);
            tagView = itemView.findViewById(R.id.imv_tag);
            readNumView = itemView.findViewById(R.id.tv_read_num);
            coverView = itemView.findViewById(R.id.simpleDraweeView);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }

    /**
     * A Fresco scale type that fills the parent: it scales so that both sides cover the parent,
     * then places the image and crops the overflow.
     */
    private class OffsetScaleType implements ScalingUtils.ScaleType {
        private int offset;

        public OffsetScaleType(int offset) {
            this.offset = offset;
        }

        @Override
        public Matrix getTransform(Matrix matrix, Rect parentRect, int childWidth, int childHeight, float focusX, float focusY) {
            // For example, a 1000x400 parent and a 500x500 image give scaleX 2 and scaleY 0.8, so
            // the width branch below is taken with scale 2.
            float scaleX = (float) parentRect.width() / childWidth;
            float scaleY = (float) parentRect.height() / childHeight;
            float scale;
            float dx;
            float dy;
            if (scaleY > scaleX) {
                // fill the height, crop horizontally around focusX
                scale = scaleY;
                float scaledWidth = childWidth * scale;
                // dx is clamped between 0 and the parent width minus the scaled width so no gap
                // shows: with a 300-wide parent, a scaled width of 400 and focusX 0.5, min(150 -
                // 200, 0) = -50 and max(-50, -100) = -50, which centers the image.
                dx = parentRect.left + Math.max(Math.min(parentRect.width() * 0.5f - focusX * scaledWidth, 0.0f), parentRect.width() - scaledWidth);
                dy = parentRect.top;
            } else {
                scale = scaleX;
                dx = parentRect.left;
                // With a nonzero offset, a focusY above 1 puts the image top at -childHeight*scale
                // + offset*(2 - focusY), and a negative focusY shifts it by -offset*focusY; a
                // focusY from 0 to 1 gives the same result as the zero-offset case.
                if (offset != 0) {
                    if (focusY > 1) {
                        dy = (-childHeight * scale) + offset * (2 - focusY);
                    } else {
                        dy = (focusY < 0 ? -offset : parentRect.height() - childHeight * scale) * focusY;
                    }
                } else {
                    // With the 1000x400 example and focusY 0.5, dy = (400 - 1000) * 0.5 = -300,
                    // which centers the crop vertically.
                    dy = (parentRect.height() - childHeight * scale) * focusY;
                }
            }
            matrix.setScale(scale, scale);
            // Adding 0.5 before the int cast rounds non-negative translations to the nearest
            // pixel; negative values go toward zero, so -300 becomes -299.
            matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
            return matrix;
        }
    }
}
