/*
 * Draws the header row of a topic block: the topic title, an optional coloured tag image, and a
 * tap that opens the topic and reports a click. Exposure is reported under 115 and clicks under
 * 1007, which is also this row's view type. One TagDrawable per adapter is created on first need
 * and then updated in place on later binds.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowSpecialEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import core.base.utils.StringUtils;
import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;
import shared.app.main.widget.span.TagDrawable;

public class InfoFlowSpecialTopAdapter extends QfModuleAdapter<InfoFlowSpecialEntity, BaseViewHolder> {
    private Context context;
    private InfoFlowSpecialEntity entity;
    /**
     * Stays null until a bind meets a non-empty tag; after that it is reused by every holder this
     * adapter binds.
     */
    private TagDrawable tagDrawable;

    public InfoFlowSpecialTopAdapter(Context context, InfoFlowSpecialEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public boolean shouldSkipTrack(BaseViewHolder holder, InfoFlowSpecialEntity data) {
        // Exposure is counted under 115 rather than this row's view type, and true is returned
        // only after the report has been sent.
        StatisticsHelper.trackModuleShow(115, data.getId(), holder.getAdapterPosition());
        return true;
    }

    /**
     * 获取模块对应的布局辅助对象
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @Override
    public InfoFlowSpecialEntity getTrackItem() {
        return entity;
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder holder, int i, final int moduleType) {
        TextView textTitle = holder.getView(R.id.tv_title);
        textTitle.setText(entity.getTitle());
        ImageView imageView = holder.getView(R.id.imv_tag);
        String tag = entity.getTitle_tag_text();
        // Visibility is set on both branches because a recycled holder may still show the state
        // from its last bind.
        if (!StringUtils.isEmpty(tag)){
            imageView.setVisibility(View.VISIBLE);
            // Created once; later binds change its text and colour in place instead of allocating
            // a new drawable.
            if (tagDrawable == null) {
                tagDrawable = new TagDrawable(context, entity.getTitle_tag_text(), entity.getTitle_tag_color());
            } else {
                tagDrawable.updateTag(entity.getTitle_tag_text(), entity.getTitle_tag_color());
            }
            imageView.setImageDrawable(tagDrawable);
        }else {
            imageView.setVisibility(View.GONE);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openDirect(context, entity.getDirect(), entity.getNeed_login());
                // The click report is sent after opening the target, with type 1007, 0 in the
                // second argument, the bound module type and the topic id.
                StatisticsHelper.reportClick(1007, 0, moduleType, entity.getId());
            }
        });
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_special_head, viewGroup, false);
        return new BaseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The header is always exactly one row.
        return 1;
    }

    @Override
    public int getItemViewType(int i) {
        // Fixed view type 1007, the same code used in the click report.
        return 1007;
    }
}
