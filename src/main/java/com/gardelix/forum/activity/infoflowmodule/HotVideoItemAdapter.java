/*
 * Binds the video tiles of a horizontal strip and gives the final tile a different layout from the
 * rest. InfoFlowHotVideoAdapter creates one instance per bind with the module's items and section.
 * convert fills each tile and attaches a HotVideoItemClickListener, which reads mData, mContext
 * and the parent adapter back through the static accessors here and repeats the same last-index
 * test.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowHotVideoEntity;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;

import common.base.image.ImageLoader;
import core.base.utils.StringUtils;
import common.app.core.util.AtUidParser;

import java.util.List;

public class HotVideoItemAdapter extends BaseQuickAdapter<InfoFlowHotVideoEntity.ItemsBean, BaseViewHolder> {
    public final InfoFlowHotVideoAdapter adapter;
    public final int sectionPosition;

    public HotVideoItemAdapter(InfoFlowHotVideoAdapter infoFlowHotVideoAdapter, int item_info_flow_hot_video_item, List<InfoFlowHotVideoEntity.ItemsBean> items, int section) {
        super(item_info_flow_hot_video_item, items);
        adapter = infoFlowHotVideoAdapter;
        sectionPosition = section;
    }

    /**
     * Returns the inherited mData; getDataForSize returns the same list, and the listener uses the
     * pair for the index and the size in its last-item test.
     */
    public static List getDataForIndex(HotVideoItemAdapter itemAdapter) {
        return itemAdapter.mData;
    }

    public static List getDataForSize(HotVideoItemAdapter itemAdapter) {
        return itemAdapter.mData;
    }

    public static Context getContextForMore(HotVideoItemAdapter itemAdapter) {
        return itemAdapter.mContext;
    }

    public static Context getContextForItem(HotVideoItemAdapter itemAdapter) {
        return itemAdapter.mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, InfoFlowHotVideoEntity.ItemsBean entity) {
        helper.setText2(R.id.rv_dian_zan, entity.like_num + "");
        TextView textView = helper.getView(R.id.content);
        textView.setText(AtUidParser.parse(mContext, textView, entity.content));

        // A tile without a cover hides the image with GONE. The other branch sets VISIBLE again
        // because a recycled holder may arrive with the image hidden.
        if (StringUtils.isEmpty(entity.cover)) {
            helper.getView(R.id.simpleDraweeView).setVisibility(View.GONE);
        } else {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.simpleDraweeView);
            helper.getView(R.id.simpleDraweeView).setVisibility(View.VISIBLE);
            ImageLoader.loadImage(simpleDraweeView, entity.cover + "");
        }
        // A fresh listener on every bind ties the click to this entity, so a reused view never
        // acts for the item it showed before.
        helper.getConvertView().setOnClickListener(new HotVideoItemClickListener(this, entity));
        // the last item acts as a "more" entry
        if (mData.indexOf(entity) == mData.size() - 1) {
            // With five items the last has index 4 and size()-1 is 4, so that tile shows rl_more
            // and v_zhe_zhao and hides the likes and the text. Every other tile applies the
            // opposite settings, which undoes that state on views reused from the last position.
            helper.setVisibleOrInvisible(R.id.rl_more, true);
            helper.setVisibleOrInvisible(R.id.rv_dian_zan, false);
            helper.setVisibleOrInvisible(R.id.content, false);
            helper.getView(R.id.v_zhe_zhao).setVisibility(View.VISIBLE);
        } else {
            helper.setVisibleOrInvisible(R.id.rl_more, false);
            helper.setVisibleOrInvisible(R.id.rv_dian_zan, true);
            helper.setVisibleOrInvisible(R.id.content, true);
            helper.getView(R.id.v_zhe_zhao).setVisibility(View.GONE);
        }
    }


}
