package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.Forum.ForumPlateActivity;
import com.gardelix.forum.activity.baiduinfoflowmodule.BaiduInfoFlowDetailActivity;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowListEntity;

import g.b.a.a.c_2;
import g.b.a.a.l.k_2;
import shared.forum.base.api.NetworkApi;
import shared.forum.base.data.ReadRecordHelper;
import shared.forum.base.util.AppUtils;
import shared.forum.base.util.StatisticsHelper;
import shared.forum.base.widget.click.NoDoubleClickListener;
import shared.utilities.network.ApiClient;
import shared.utilities.util.AppContextHolder;
import shared.utilities.util.StringUtils;

import java.util.List;

import t.d_2;
import t.f_2;
import t.r_2;

/**
 * Single-row banner module (view type 114) that opens either a detail page for external feed
 * entries or the entry's direct link.
 */
public class InfoFlowBannerAdapter extends QfModuleAdapter<InfoFlowListEntity, BaseView> {
    private Context context;
    private InfoFlowListEntity entity;
    private BaseQfDelegateAdapter delegateAdapter;
    private List<QfModuleAdapter> adapters;

    public InfoFlowBannerAdapter(Context context, InfoFlowListEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    /**
     * delegateAdapter and adapters are set only by this constructor; the close action in bindView
     * uses both.
     */
    public InfoFlowBannerAdapter(Context context, InfoFlowListEntity entity, BaseQfDelegateAdapter delegateAdapter, List<QfModuleAdapter> adapters) {
        this(context, entity);
        this.delegateAdapter = delegateAdapter;
        this.adapters = adapters;
    }

    @Override
    public int getItemViewType(int position) {
        return 114;
    }


    @Override
    public c_2 onCreateLayoutHelper() {
        k_2 singleLayoutHelper = new k_2();

        return singleLayoutHelper;
    }

    @Override
    public Object getDataId() {
        return entity.getId();
    }

    @Override
    public boolean reportExposure(BaseView holder, InfoFlowListEntity item) {
        StatisticsHelper.moduleExposure(holder.getAdapterPosition(), getModuleIndex(), item.getId(), item.getDirect());
        return true;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_banner, parent, false);

        return new BaseView(view);
    }

    @Override
    public void bindItem(@NonNull BaseView holder, int position, int index) {

        boolean hasRead = entity.getHasRead();

        // The close action removes this adapter from the delegate adapter and from the shared
        // adapters list.
        holder.bindDataBanner(context, hasRead, entity, new BaseView.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                //点击关闭
                closeAdapter(delegateAdapter, adapters, InfoFlowBannerAdapter.this);
            }
        });

        holder.convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                if (entity.isFromBaiduFlow()) {
                    // Marks the entry read by its info-flow id and redraws it only the first time,
                    // so the read style appears right away.
                    if (!hasRead) {
                        ReadRecordHelper.markRead(entity.getInfo_flow_id());
                        notifyItemChanged(position);
                    }

                    // Fires each click-tracking URL separately; null, empty or failed URLs are
                    // skipped silently.
                    requestTrackingUrls(entity.getClickDc());

                    Bundle b = new Bundle();
                    b.putString("url", entity.getBaidu_flow_url());
                    b.putString("title", "详情");
                    b.putString("id", entity.getInfo_flow_id() + "");
                    // Opens from the top activity rather than the adapter context.
                    Intent intent = new Intent(AppContextHolder.getTopActivity(), BaiduInfoFlowDetailActivity.class);
                    intent.putExtras(b);
                    AppContextHolder.getTopActivity().startActivity(intent);
                    // This return means the feed-entry path never reaches the module click report
                    // at the bottom.
                    return;

                } else {

                    AppUtils.jumpToDirect(context, entity.getDirect(), entity.getNeed_login());
                    // Ordinary entries are marked read by their numeric id, a different key from
                    // the info-flow id used above.
                    ReadRecordHelper.markRead(String.valueOf(entity.getId()));
                    notifyItemChanged(position);
                    if (entity.getAdvert_id() != 0) {

                        // Ad clicks are reported under "4_2" unless the top activity is a
                        // ForumPlateActivity, which uses "8_3".
                        String category_code = "4_2";//信息流频道统计位置
                        if (AppContextHolder.getTopActivity() != null) {
                            if (AppContextHolder.getTopActivity() instanceof ForumPlateActivity) {
                                category_code = "8_3";//板块统计位置
                            }
                        }

                        StatisticsHelper.recordClick(context, 0, category_code, String.valueOf(entity.getId()));
                        //广告打点
                        StatisticsHelper.adClick(entity.getId(), category_code, entity.getTitle());
                    }

                }

                // Reached only for ordinary entries; feed entries return earlier.
                StatisticsHelper.moduleClick(114, entity.getId(), index, entity.getId());
            }
        });

    }


    private void requestTrackingUrls(List<String> urls) {
        if (urls == null) return;

        for (String url : urls) {
            if (!StringUtils.isEmpty(url)) {
                ApiClient.getInstance().create(NetworkApi.class).requestUrl(url).f(new f_2<Void>() {
                    @Override
                    public void onResponse(d_2<Void> call, r_2<Void> response) {

                    }

                    @Override
                    public void onFailure(d_2<Void> call, Throwable t) {
                        t.getMessage();
                    }
                });
            }

        }

    }

    @Override
    public InfoFlowListEntity getTrackItem() {
        return entity;
    }


}
