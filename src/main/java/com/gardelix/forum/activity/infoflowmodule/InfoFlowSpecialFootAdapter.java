/*
 * Draws the single footer row of a topic block: a fixed label that, when tapped, opens the topic's
 * target link. It holds the topic entity given to the constructor and returns it for tracking. The
 * row has its own view type, 1008.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowSpecialEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;

public class InfoFlowSpecialFootAdapter extends QfModuleAdapter<InfoFlowSpecialEntity, BaseView> {
    private Context context;
    private InfoFlowSpecialEntity entity;

    public InfoFlowSpecialFootAdapter(Context context, InfoFlowSpecialEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public boolean shouldSkipTrack(BaseView holder, InfoFlowSpecialEntity data) {
        // Exposure is recorded under module type 115, not getItemType(), so it is counted with
        // the rest of the topic.
        StatisticsHelper.trackModuleShow(115, data.getId(), holder.getAdapterPosition());
        // True is returned only after the exposure report above has been sent.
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
    public BaseView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_special_foot, viewGroup, false);
        return new BaseView(view);
    }

    @Override
    public void bindItem(@NonNull BaseView baseView, int i, int moduleType) {
        // The listener is replaced on each bind and reads the adapter's entity, not the bound
        // position; unlike the header row, it sends no click statistics.
        baseView.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openDirect(context, entity.getDirect(), entity.getNeed_login());
            }
        });
        TextView textTitle = baseView.getView(R.id.tv_subject);
        // The label is a fixed string and does not come from the entity.
        textTitle.setText("查看专题全部内容");
    }

    @Override
    public int getItemCount() {
        // The footer is always exactly one row.
        return 1;
    }

    @Override
    public int getItemViewType(int i) {
        // Fixed view type 1008, set apart from the header row's 1007.
        return 1008;
    }
}
