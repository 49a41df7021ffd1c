/*
 * Binds a one-row info-flow entry with three images and sends a tap to one of three destinations.
 * The view holder draws the entry and is given a callback that removes this module from the shared
 * delegate adapter and module list. Tapping an entry from the Baidu flow marks it read, requests
 * its click-monitor URLs and opens BaiduInfoFlowDetailActivity. Any other entry goes to the
 * supplied itemClickListener; when none was given, the tap opens the entry's direct target, marks
 * it read and reports click statistics, plus ad statistics for adverts. Exposure is reported from
 * shouldSkipTrack.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Forum.ForumPlateActivity;
import com.gardelix.forum.activity.baiduinfoflowmodule.BaiduInfoFlowDetailActivity;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowListEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.base.network.ApiClient;
import common.base.util.AppContextHolder;
import core.base.utils.StringUtils;
import g.q.a.a0.StatisticsHelper;
import g.q.a.a0.AppUtils;
import common.app.core.widget.listener.NoDoubleClickListener;
import common.app.main.api.NetworkApi;
import common.forum.core.history.ReadStateHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoFlowThreeImageAdapter extends QfModuleAdapter<InfoFlowListEntity, BaseView> {
    public Context context;
    public InfoFlowListEntity entity;
    /**
     * Kept together with the module list so the holder's callback can remove this module from
     * both.
     */
    public DelegateAdapter delegateAdapter;
    public List<QfModuleAdapter> modules;
    /**
     * May be null; when set, it takes over taps on non-Baidu entries and replaces the default
     * navigation and reporting.
     */
    public BaseQfDelegateAdapter.ItemClickListener itemClickListener;

    public InfoFlowThreeImageAdapter(Context context, InfoFlowListEntity entity,
                                     BaseQfDelegateAdapter delegateAdapter,
                                     List<QfModuleAdapter> modules, BaseQfDelegateAdapter.ItemClickListener itemClickListener) {
        this.context = context;
        this.entity = entity;
        this.delegateAdapter = delegateAdapter;
        this.modules = modules;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowListEntity getTrackItem() {
        return entity;
    }


    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_three_image, parent, false);
        return new BaseView(view);
    }

    @Override
    public void bindItem(@NonNull BaseView holder, final int position, final int index) {
        if (entity != null) {
            // Read state is captured at bind time, so the tap handler decides whether to mark the
            // entry read from this value, not from the entity's later state.
            final boolean hasRead = entity.getHasRead();
            holder.bindDataThreeImage(context, hasRead, entity,new BaseView.OnItemClickListener(){
                @Override
                public void onItemClick(View view) {
                    // Runs when the holder's callback fires, handing removeModule the delegate
                    // adapter, the module list and this adapter.
                    removeModule(delegateAdapter,modules,InfoFlowThreeImageAdapter.this);
                }
            });
            holder.convertView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (getTrackItem().isFromBaiduFlow()) { //百度自媒体跳转
                        if (!hasRead) { //设置已读
                            ReadStateHelper.markRead(getTrackItem().getInfo_flow_id());
                            // Rebinds this row so the read state just stored is shown.
                            notifyItemChanged(position);
                        }
                        prefetchImages(getTrackItem().getClickDc()); //请求点击监测链接

                        Bundle bundle = new Bundle();
                        bundle.putString("url", getTrackItem().getBaidu_flow_url());
                        bundle.putString("title", "详情");
                        bundle.putString("id", "" + getTrackItem().getInfo_flow_id());
                        // Started from the application-wide context rather than an activity, which
                        // is why FLAG_ACTIVITY_NEW_TASK is added below.
                        Intent intent = new Intent(AppContextHolder.getContext(), BaiduInfoFlowDetailActivity.class);
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContextHolder.getContext().startActivity(intent);
                    } else {
                        if (itemClickListener != null) {
                            itemClickListener.itemClick(getTrackItem());
                        } else {
                            AppUtils.openDirect(context, getTrackItem().getDirect(), getTrackItem().getNeed_login());
                            // Non-Baidu entries are marked read by their id, while Baidu entries
                            // use info_flow_id.
                            ReadStateHelper.markRead("" + getTrackItem().getId());
                            notifyItemChanged(position);

                            // A non-zero advert_id marks the entry as an ad. The type defaults to
                            // "4_2" and becomes "8_2" only when the context's class has
                            // ForumPlateActivity's simple name, so a tap inside ForumPlateActivity
                            // sends "8_2" with both the ad click and the ad detail report.
                            if (getTrackItem().getAdvert_id() != 0) {
                                String type = "4_2";
                                if (context != null && context.getClass().getSimpleName().equals(ForumPlateActivity.class.getSimpleName())) {
                                    type = "8_2";
                                }
                                StatisticsHelper.reportAdClick(context, 0, type, String.valueOf(getTrackItem().getId()));
                                StatisticsHelper.reportAdDetail(getTrackItem().getId(), type, getTrackItem().getTitle());
                            }
                            // Sent for every default-path tap, ad or not, with the index argument
                            // and the entry id; 113 matches getItemViewType.
                            StatisticsHelper.reportClick(113, 0, index, getTrackItem().getId());
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int i) {
                return 113;
    }

    @Override
    public boolean shouldSkipTrack(BaseView holder, InfoFlowListEntity item) {
        // Reports the exposure itself, using the item type, entry id and holder position, then
        // returns true.
        StatisticsHelper.trackModuleShow(getItemType(), item.getId(), holder.getAdapterPosition());
        return true;
    }

    /**
     * Sends one request per non-empty URL through NetworkApi.requestUrl and ignores both responses
     * and failures. A null list returns at once and empty strings are skipped. The calls are
     * enqueued, so the tap handler does not wait for them.
     */
    private void prefetchImages(List<String> imgs) {
        if (imgs == null) {
            return;
        }
        for (String s : imgs) {
            if (StringUtils.isEmpty(s)) {
                continue;
            }
            ApiClient.getInstance().create(NetworkApi.class).requestUrl(s).enqueue(new Callback<Void>() {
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
