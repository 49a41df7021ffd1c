/*
 * Shows one info flow entry with a single image as a row with view type 112;
 * BaseView.bindDataOneImage fills the row. It follows the no-image module. A holder click removes
 * this module through delegateAdapter and modules. A row tap either handles an isFromBaiduFlow
 * entry with a read mark, click report URLs and the detail activity, or hands the entity to
 * itemClickListener, or opens the direct link and sends statistics. Row taps arrive through
 * NoDoubleClickListener. In the direct path the title color is updated in place instead of
 * rebinding the row.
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

public class InfoFlowOneImageAdapter extends QfModuleAdapter<InfoFlowListEntity, BaseView> {

    /**
     * This constructor leaves delegateAdapter, modules and itemClickListener at null. So every tap
     * on an entry where isFromBaiduFlow is false takes the direct-link path.
     */
    public InfoFlowOneImageAdapter(Context context, InfoFlowListEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return 112;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_info_flow_one_image, parent, false);

        return new BaseView(inflate);
    }

    @Override
    public void bindItem(@NonNull BaseView holder, int position, int index) {
        boolean hasRead = entity.getHasRead();
        holder.bindDataOneImage(context, hasRead, entity, new BaseView.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                removeModule(delegateAdapter, modules, InfoFlowOneImageAdapter.this);
            }
        });
        holder.convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (entity.isFromBaiduFlow()) {
                    // The read mark and redraw happen only when this bind found the entry unread,
                    // and the info flow id is the read key.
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
                    // Starting from the app-wide context needs FLAG_ACTIVITY_NEW_TASK, because
                    // that context is not an Activity.
                    Intent intent = new Intent(AppContextHolder.getContext(), BaiduInfoFlowDetailActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHolder.getContext().startActivity(intent);
                } else {
                    if (null != itemClickListener) {
                        itemClickListener.itemClick(entity);
                    } else {
                        AppUtils.openDirect(context, entity.getDirect(), entity.getNeed_login());
                        ReadRecordHelper.markRead(entity.getId() + "");
                        // The title is recolored on this holder directly; unlike the
                        // isFromBaiduFlow path, notifyItemChanged is not called, so the row is not
                        // rebound.
                        holder.updateTitleTextColor(context, true);

                        // Ad statistics go out only for a non-zero advert id. typefrom changes
                        // from "4_2" to "8_2" when the context's class simple name matches
                        // ForumPlateActivity's.
                        if (entity.getAdvert_id() != 0) {
                            String typefrom = "4_2";
                            if (context != null && context.getClass().getSimpleName().equals(ForumPlateActivity.class.getSimpleName()))
                                typefrom = "8_2";
                            StatisticsHelper.reportAdClick(context, 0, typefrom, String.valueOf(entity.getId()));
                            // Here the ad detail report carries the row position, whereas the
                            // no-image module sends the title.
                            StatisticsHelper.reportAdDetail(entity.getId(), typefrom, position);
                        }
                        // The view type 112 is passed as a literal, and the entry id is sent both
                        // as the item id and as the last argument.
                        StatisticsHelper.reportClick(112, entity.getId(), position, entity.getId());
                    }
                }
            }
        });
    }

    public Object getItemKey() {
        // The entry id serves as this module's key, so two modules showing the same entry get
        // equal keys.
        return entity.getId();
    }

    @Override
    public boolean shouldSkipTrack(BaseView holder, InfoFlowListEntity datum) {
        // Records the module view here with the holder's current adapter position, then returns
        // true.
        StatisticsHelper.trackModuleShow(getItemType(), datum.getId(), holder.getAdapterPosition());
        return true;
    }

    @Override
    public InfoFlowListEntity getTrackItem() {
        return entity;
    }

    public static final String TAG = "InfoFlowOneImageAdapter";

    public Context context;
    public InfoFlowListEntity entity;

    public BaseQfDelegateAdapter delegateAdapter;
    public List<QfModuleAdapter> modules;
    public BaseQfDelegateAdapter.ItemClickListener itemClickListener;

    /**
     * Supplies the removal targets used on the holder's item click, and the optional listener that
     * takes over taps on entries where isFromBaiduFlow is false.
     */
    public InfoFlowOneImageAdapter(Context context, InfoFlowListEntity entity, BaseQfDelegateAdapter adapter, List<QfModuleAdapter> modules, BaseQfDelegateAdapter.ItemClickListener itemClickListener) {
        this.context = context;
        this.entity = entity;
        this.delegateAdapter = adapter;
        this.modules = modules;
        this.delegateAdapter = adapter;
        this.modules = modules;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Enqueues one request for each non-empty URL without waiting; a null list sends nothing, and
     * responses and failures are ignored.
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
