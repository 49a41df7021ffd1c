/*
 * Binds each cell of the picture-mix grid: title, description, optional icon, a corner badge
 * chosen by the item's subscript, and a background colour. The colour comes from
 * StaticUtil.colorMap, keyed by the item's index in the grid entity's list modulo 8. The owning
 * InfoFlowPictureMixGridAdapter is kept only to read that list. Each bind attaches a new
 * PictureMixItemClickListener carrying the item and the holder.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPictureMixEntity;
import com.gardelix.forum.util.StaticUtil;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import com.qianfanyun.qfui.rlayout.RRelativeLayout;

import common.base.image.ImageLoader;
import core.base.utils.StringUtils;

import java.util.List;

public class PictureMixItemAdapter extends BaseQuickAdapter<InfoFlowPictureMixEntity.ItemsBean, BaseView> {

    /**
     * Used only to read the entity's items for the colour index. The cell's content comes from the
     * item argument of convert.
     */
    private final InfoFlowPictureMixGridAdapter gridAdapter;

    public PictureMixItemAdapter(InfoFlowPictureMixGridAdapter adapter, int layoutResId, @Nullable List<InfoFlowPictureMixEntity.ItemsBean> data) {
        super(layoutResId, data);
        this.gridAdapter = adapter;
    }

    /**
     * Static accessor so the click listener can reach the base adapter's mContext.
     */
    public static Context getAdapterContext(PictureMixItemAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void convert(@NonNull BaseView holder, InfoFlowPictureMixEntity.ItemsBean item) {

        holder.setText2(R.id.tv_title, item.title);
        holder.setText2(R.id.tv_desc, item.desc);
        // Both branches set visibility explicitly, so a recycled cell never keeps the previous
        // item's icon state.
        if (StringUtils.isEmpty(item.icon)) {
            holder.getView(R.id.simpleDraweeView).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.simpleDraweeView).setVisibility(View.VISIBLE);
            ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.simpleDraweeView), "" + item.icon);
        }
        SimpleDraweeView ivRightIcon = (SimpleDraweeView) holder.getView(R.id.iv_right_icon);
        TextView tvRightIcon = (TextView) holder.getView(R.id.tv_right_icon);
        //右上角角标  1：上新 2：热门 3：自定义图片 4：自定义文字
        switch (item.subscript) {
            case 0:
                ivRightIcon.setVisibility(View.GONE);
                tvRightIcon.setVisibility(View.GONE);
                break;
            case 1:
                ivRightIcon.setVisibility(View.VISIBLE);
                tvRightIcon.setVisibility(View.GONE);
                ivRightIcon.setImageResource(R.mipmap.new_green_rect_icon);
                break;
            case 2:
                ivRightIcon.setVisibility(View.VISIBLE);
                tvRightIcon.setVisibility(View.GONE);
                ivRightIcon.setImageResource(R.mipmap.hot_rect_icon);
                break;
            case 3:
                ivRightIcon.setVisibility(View.VISIBLE);
                tvRightIcon.setVisibility(View.GONE);
                ImageLoader.loadImage(ivRightIcon, "" + item.subscript_icon);
                break;
            case 4:
                ivRightIcon.setVisibility(View.GONE);
                tvRightIcon.setVisibility(View.VISIBLE);
                // Numeric values above 99 show as "99+", for example 150 becomes "99+"; other
                // content is shown as it is.
                boolean overLimit = false;
                // Non-numeric text, or digits too large for a long, throws NumberFormatException
                // and is shown unchanged. For example, "new" stays "new", and "99" is not over the
                // limit so it stays "99".
                try {
                    overLimit = Long.valueOf(item.subscript_content) > 99;
                } catch (NumberFormatException e) {
                    overLimit = false;
                }
                if (overLimit) {
                    tvRightIcon.setText("99+");
                } else {
                    tvRightIcon.setText("" + item.subscript_content);
                }
                break;
            default:
                ivRightIcon.setVisibility(View.GONE);
                tvRightIcon.setVisibility(View.GONE);
                break;
        }
        RRelativeLayout rLayout = (RRelativeLayout) holder.getView(R.id.bg);
        // indexOf finds the first list element equal to item, so the colour follows that index.
        // For example, index 10 gives 10 % 8 = 2, the same colour as index 2.
        int boxColor = StaticUtil.colorMap.get(gridAdapter.getTrackItem().items.indexOf(item) % 8);
        rLayout.getHelper().d0(mContext.getResources().getColor(boxColor));
        // A new listener on each bind replaces the one on the recycled view, so a tap always uses
        // the currently bound item.
        holder.getConvertView().setOnClickListener(new PictureMixItemClickListener(this, item, holder));

    }
}
