/*
 * Shows one info flow entry without an image as a single row with view type 111;
 * BaseView.bindDataNoImage fills the row. When the holder reports its own item click, the module
 * is removed through delegateAdapter and modules. A row tap takes one of three paths. An entry
 * where isFromBaiduFlow is true is marked read, its click report URLs are requested, and
 * BaiduInfoFlowDetailActivity starts. Otherwise the entity goes to itemClickListener when one is
 * set. Failing that, the entry's direct link opens, the id is marked read, and ad and click
 * statistics are sent.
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
import common.base.network.ApiClient;
import common.base.util.AppContextHolder;
import core.base.utils.StringUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 咨询信息流无图展示
 */
public class InfoFlowNoImageAdapter extends QfModuleAdapter<InfoFlowListEntity, BaseView> {
    public Context context;
    public InfoFlowListEntity entity;

    /**
     * delegateAdapter and modules are used only to remove this module on the holder's item click;
     * itemClickListener, when not null, takes over every tap on an entry where isFromBaiduFlow is
     * false.
     */
    public BaseQfDelegateAdapter delegateAdapter;
    public List<QfModuleAdapter> modules;
    public BaseQfDelegateAdapter.ItemClickListener itemClickListener;

    public InfoFlowNoImageAdapter(Context context, InfoFlowListEntity entity, BaseQfDelegateAdapter adapter, List<QfModuleAdapter> modules, BaseQfDelegateAdapter.ItemClickListener itemClickListener) {
        this.context = context;
        this.entity = entity;
        this.delegateAdapter = adapter;
        this.modules = modules;
        this.itemClickListener = itemClickListener;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return 111;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_info_flow_no_image, parent, false);
        return new BaseView(inflate);
    }

    @Override
    public void bindItem(@NonNull BaseView holder, int position, int index) {
        // hasRead is read once per bind, so the click handler below keeps the value from this bind
        // until the row is rebound.
        boolean hasRead = entity.getHasRead();
        holder.bindDataNoImage(context, hasRead, entity, new BaseView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                removeModule(delegateAdapter, modules, InfoFlowNoImageAdapter.this);
            }
        });
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.isFromBaiduFlow()) {
                    // The read mark and redraw happen only when this bind found the entry unread;
                    // here the read key is the info flow id, not getId.
                    if (!hasRead) {
                        ReadRecordHelper.markRead(entity.getInfo_flow_id());
                        notifyItemChanged(position);
                    }
                    //百度信息流的点击上报
                    reportUrls(entity.getClickDc());

                    Bundle bundle = new Bundle();
                    bundle.putString("url", entity.getBaidu_flow_url());
                    bundle.putString("title", "详情");
                    bundle.putString("id", entity.getInfo_flow_id() + "");
                    // The app-wide context from AppContextHolder is used, so
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that
                    // is not an Activity.
                    Intent intent = new Intent(AppContextHolder.getContext(), BaiduInfoFlowDetailActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHolder.getContext().startActivity(intent);
                } else {
                    // A set listener takes over the whole tap: the adapter then opens no direct
                    // link, sets no read mark and sends no statistics.
                    if (null != itemClickListener) {
                        itemClickListener.itemClick(entity);
                    } else {
                        AppUtils.openDirect(context, entity.getDirect(), entity.getNeed_login());
                        // In this path the read key is getId as a string, and notifyItemChanged
                        // rebinds the row so it draws as read.
                        ReadRecordHelper.markRead(entity.getId() + "");
                        notifyItemChanged(position);

                        // Only entries with a non-zero advert id send ad statistics. typefrom is
                        // "4_2", or "8_2" when the context's class simple name matches
                        // ForumPlateActivity's.
                        if (entity.getAdvert_id() != 0) {
                            String typefrom = "4_2";
                            if (context != null && context.getClass().getSimpleName().equals(ForumPlateActivity.class.getSimpleName()))
                                typefrom = "8_2";
                            StatisticsHelper.reportAdClick(context, 0, typefrom, String.valueOf(entity.getId()));
                            StatisticsHelper.reportAdDetail(entity.getId(), typefrom, entity.getTitle());
                        }

                        StatisticsHelper.reportClick(getItemType(), entity.getId(), position, 0);
                    }
                }
            }
        });
    }

    @Override
    public boolean shouldSkipTrack(BaseView holder, InfoFlowListEntity datum) {
        // Records the module view here, using the holder's current adapter position, and then
        // returns true.
        StatisticsHelper.trackModuleShow(getItemType(), datum.getId(), holder.getAdapterPosition());
        return true;
    }

    @Override
    public InfoFlowListEntity getTrackItem() {
        return entity;
    }

    /**
     * Enqueues one request for each non-empty URL without waiting on any of them; a null list
     * sends nothing, and responses and failures are ignored.
     */
    private void reportUrls(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                if (!StringUtils.isEmpty(url))
                    ApiClient.getInstance().create(NetworkApi.class).requestUrl(url)
                            .enqueue(new Callback<Void>() {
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
}
