/*
 * Renders one feed item as a banner through BaseView.bindDataBanner, with a close action that
 * calls removeModule using the delegate adapter and adapter list. A tap takes one of two paths,
 * chosen by isFromBaiduFlow. The third-party path marks the item read by info_flow_id, fires its
 * click tracking URLs and opens BaiduInfoFlowDetailActivity from the top activity. The other path
 * opens the entity's direct link, marks it read by id and, when advert_id is nonzero, reports ad
 * clicks. The show event is reported from shouldSkipTrack, which always returns true.
 */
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

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.app.main.api.NetworkApi;
import lib.app.core.record.ReadRecordHelper;
import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;
import common.app.core.widget.listener.NoDoubleClickListener;
import common.base.network.ApiClient;
import common.base.util.AppContextHolder;
import core.base.utils.StringUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoFlowBannerAdapter extends QfModuleAdapter<InfoFlowListEntity, BaseView> {
    private Context context;
    private InfoFlowListEntity entity;
    private BaseQfDelegateAdapter delegateAdapter;
    private List<QfModuleAdapter> adapters;

    /**
     * This constructor leaves delegateAdapter and adapters null; only the four-argument
     * constructor sets them.
     */
    public InfoFlowBannerAdapter(Context context, InfoFlowListEntity entity) {
        this.context = context;
        this.entity = entity;
    }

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
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper singleLayoutHelper = new LinearLayoutHelper();

        return singleLayoutHelper;
    }

    @Override
    public Object getTrackData() {
        // The entity id is the data attached to tracking.
        return entity.getId();
    }

    @Override
    public boolean shouldSkipTrack(BaseView holder, InfoFlowListEntity item) {
        // Uses the id of the item argument and getIndex(), not the entity field.
        StatisticsHelper.trackModuleShow(114, item.getId(), getIndex());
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

        // Read once per bind; the click handler uses this captured value.
        boolean hasRead = entity.getHasRead();

        holder.bindDataBanner(context, hasRead, entity, new BaseView.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                //点击关闭
                removeModule(delegateAdapter, adapters, InfoFlowBannerAdapter.this);
            }
        });

        holder.convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                if (entity.isFromBaiduFlow()) {
                    // Only an unread item is marked and redrawn, using its info_flow_id as the
                    // key.
                    if (!hasRead) {
                        ReadRecordHelper.markRead(entity.getInfo_flow_id());
                        notifyItemChanged(position);
                    }

                    // Sends one request per click-tracking URL before opening the detail page.
                    requestTrackingUrls(entity.getClickDc());

                    Bundle b = new Bundle();
                    b.putString("url", entity.getBaidu_flow_url());
                    b.putString("title", "详情");
                    b.putString("id", entity.getInfo_flow_id() + "");
                    // Built and started from the top activity rather than from the adapter's
                    // context; the return below skips the final click report.
                    Intent intent = new Intent(AppContextHolder.getTopActivity(), BaiduInfoFlowDetailActivity.class);
                    intent.putExtras(b);
                    AppContextHolder.getTopActivity().startActivity(intent);
                    return;

                } else {

                    // Marks the item read by its id and redraws the row after opening the direct
                    // link.
                    AppUtils.openDirect(context, entity.getDirect(), entity.getNeed_login());
                    ReadRecordHelper.markRead(String.valueOf(entity.getId()));
                    notifyItemChanged(position);
                    // A nonzero advert_id makes the tap count as an ad. The category code switches
                    // to "8_3" only when the top activity is a ForumPlateActivity; a null top
                    // activity keeps "4_2".
                    if (entity.getAdvert_id() != 0) {

                        String category_code = "4_2";//信息流频道统计位置
                        if (AppContextHolder.getTopActivity() != null) {
                            if (AppContextHolder.getTopActivity() instanceof ForumPlateActivity) {
                                category_code = "8_3";//板块统计位置
                            }
                        }

                        StatisticsHelper.reportClick(114, 0, index, entity.getId());
                        //广告打点
                        StatisticsHelper.reportAdClick(context, 0, category_code, String.valueOf(entity.getId()));
                    }

                }

                // Reached only on the non-third-party path; the entity id is passed in both id
                // positions.
                StatisticsHelper.reportClick(114, entity.getId(), index, entity.getId());
            }
        });

    }


    /**
     * A null list is ignored and empty URLs are skipped; each request is fire-and-forget, and its
     * response and failure are not acted on.
     */
    private void requestTrackingUrls(List<String> urls) {
        if (urls == null) return;

        for (String url : urls) {
            if (!StringUtils.isEmpty(url)) {
                ApiClient.getInstance().create(NetworkApi.class).requestUrl(url).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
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
