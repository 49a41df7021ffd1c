/*
 * Shows one block of third-party feed items: an optional header with a "more" link, and a nested
 * vertical RecyclerView filled by BaiduInfoFlowAdapter from entity.items. When a bind finds no
 * items, it loads them. requestContent waits for base settings, then TokenCheckCallback reads the
 * cached token and its expiry from PreferenceHelper. It reuses the token while it is unexpired, or
 * fetches and stores a new one; either way loadFeedItems then requests the content and trims it to
 * feed_num items. A failed token or content request removes this module from the delegate adapter
 * at the position captured at bind time. Loaded items are written back into the shared entity, so
 * a later bind shows them without fetching again.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.adapter.BaiduInfoFlowAdapter;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.BaiduInfolEntity;
import com.gardelix.forum.entity.baiduflow.AccessTokenModel;
import com.gardelix.forum.entity.baiduflow.BaiduInfoData;
import com.gardelix.forum.entity.baiduflow.BaiduInfoFlowParameter;
import com.gardelix.forum.entity.baiduflow.BaseResult;
import com.gardelix.forum.wedgit.divider.SimpleDivider;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.app.main.api.NetworkApi;
import common.app.main.callback.BaseSettingListener;
import common.app.base.util.AppConfig;
import g.q.a.a0.AppUtils;
import common.base.network.ApiClient;
import common.base.log.LogUtil;
import common.base.util.prefs.PreferenceHelper;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoFlowBaiduInfoAdapter extends QfModuleAdapter<BaiduInfolEntity, InfoFlowBaiduInfoAdapter.BaiduInfoViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private LayoutHelper layoutHelper;
    private BaiduInfolEntity entity;
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Set to 1 in the constructor and not changed afterwards.
     */
    private int itemCount = 0;

    /**
     * Replaced on every bind; the content callback pushes its results into whichever adapter is
     * current when the response arrives.
     */
    BaiduInfoFlowAdapter flowAdapter;
    private BaseQfDelegateAdapter delegateAdapter;


    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    public InfoFlowBaiduInfoAdapter(Context context, BaiduInfolEntity entity,
                                    RecyclerView.RecycledViewPool recycledViewPool,
                                    BaseQfDelegateAdapter delegateAdapter) {
        this.context = context;
        // Created once, so onCreateLayoutHelper returns the same helper on each call.
        layoutHelper = new LinearLayoutHelper();
        itemCount = 1;
        this.entity = entity;
        this.recycledViewPool = recycledViewPool;
        inflater = LayoutInflater.from(this.context);
        this.delegateAdapter = delegateAdapter;


    }


    @Override
    public BaiduInfolEntity getTrackItem() {
        return entity;
    }

    /**
     * Only swaps the entity that the next bind reads; nothing is notified here.
     */
    public void setEntity(BaiduInfolEntity entity) {
        this.entity = entity;

    }

    @Override
    public int getItemViewType(int position) {
        return 2202;
    }

    @Override
    public BaiduInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            // Every holder gets the same shared pool, so nested lists in different holders can
            // reuse item views.
            return new BaiduInfoViewHolder(inflater.inflate(R.layout.item_baidu_info, parent, false), context, recycledViewPool);

    }

    @Override
    public void bindItem(@NonNull BaiduInfoViewHolder holder, int viewPosition, int adapterPosition) {

        // show_title must be exactly 1 for the header to appear; desc_status 1 adds the right-hand
        // text, and tapping the header opens desc_direst.
        if (entity.show_title == 1) {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.titleView.setText(entity.title);
            //显示更多
            if (entity.desc_status == 1) {
                holder.rightView.setVisibility(View.VISIBLE);
                holder.rightView.setText(entity.desc_content);
                holder.topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转更多
                         AppUtils.openDirect(context, entity.desc_direst,false);
                    }
                });

            } else {
                holder.rightView.setVisibility(View.GONE);

            }

        } else {
            holder.topLayout.setVisibility(View.GONE);
        }
        // A fresh adapter is built on each bind, even when entity.items is null or empty.
        flowAdapter = new BaiduInfoFlowAdapter(context, entity.items);
        holder.recyclerView.setAdapter(flowAdapter);

        // A null or empty list starts the fetch using feed_num and this bind's adapterPosition;
        // otherwise the existing items are only refreshed.
        if (entity.items==null || entity.items.size()==0){
            requestContent(entity.feed_num,adapterPosition);

        }else {
            flowAdapter.notifyDataSetChanged();
        }

    }

    public static class BaiduInfoViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView rightView;
        public TextView titleView;
        public RelativeLayout topLayout;


        @Override
        public void finalize() throws Throwable {
            // Only delegates to the superclass.
            super.finalize();
        }

        public BaiduInfoViewHolder(View itemView, Context context, RecyclerView.RecycledViewPool recycledViewPool) {
            super(itemView);
            topLayout = itemView.findViewById(R.id.top);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            titleView = itemView.findViewById(R.id.tv_title);
            rightView = itemView.findViewById(R.id.tv_right);



            // The pool passed to the adapter's constructor is shared by every nested list.
            recyclerView.setRecycledViewPool(recycledViewPool);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            // The divider is added only when the list has no decoration yet, using color_e5e5e5, a
            // 0.5dp value and two 15dp values converted with dip2px.
            if (recyclerView.getItemDecorationCount() == 0) {
                int color = context.getResources().getColor(R.color.color_e5e5e5);
                SimpleDivider divider = new SimpleDivider(color, AppUtils.dip2px(context, 0.5f), AppUtils.dip2px(context, 15), AppUtils.dip2px(context, 15));
                recyclerView.addItemDecoration(divider);
            }
        }


    }

    /**
     * token_code goes into the request parameters along with entity.style and feedNum; both
     * callers in this file pass 1.
     */
    public void loadFeedItems(int token_code, String token, int feedNum, int adapterPosition) {
        BaiduInfoFlowParameter parmer = new BaiduInfoFlowParameter();
        parmer.setParmer(MyApplication.mContext, token_code, entity.style, feedNum);
        ApiClient.getInstance().create(NetworkApi.class).getBaiduContent("https://content.example/api/v2/content/get", token, parmer).enqueue(new Callback<BaseResult<BaiduInfoData>>() {
            @Override
            public void onResponse(Call<BaseResult<BaiduInfoData>> call, Response<BaseResult<BaiduInfoData>> response) {

                // Only HTTP 200 counts as success. Example: with feedNum 3 and 5 returned items,
                // subList keeps the first 3 as a view backed by the returned list.
                if (response.code() == 200) {
                    BaiduInfoData data = response.body().data;
                    if (data.getItems() != null && data.getItems().size() > feedNum) {
                        entity.items = data.getItems().subList(0, feedNum);
                    } else {
                        // A null list, or one with feedNum or fewer items, is stored unchanged.
                        entity.items = data.getItems();
                    }
                    flowAdapter.setNewData(entity.items);

                } else {
                    // Any non-200 code logs the message and removes the module at the captured
                    // position.
                    LogUtil.d("getDataWithToken" + response.message());
                    delegateAdapter.removeQfAdapter(adapterPosition);
                }

            }

            @Override
            public void onFailure(Call<BaseResult<BaiduInfoData>> call, Throwable t) {

                LogUtil.d("getDataWithToken" + t.getMessage());
                delegateAdapter.removeQfAdapter(adapterPosition);

            }
        });
    }

    /**
     * The callback carries feedNum and the bind position, because the token check finishes
     * asynchronously.
     */
    private void requestContent(int feedNum, int adapterPosition) {
        AppConfig.getInstance().getBaseSetting(new TokenCheckCallback(this, feedNum, adapterPosition));

    }


    private class TokenCheckCallback implements BaseSettingListener {
        private final InfoFlowBaiduInfoAdapter adapter;
        private final int feedNum;
        private final int position;

        public TokenCheckCallback(InfoFlowBaiduInfoAdapter adapter, int feedNum, int position) {
            this.adapter = adapter;
            this.feedNum = feedNum;
            this.position = position;
        }

        @Override
        public void onBaseSettingReceived(boolean isShowGuide) {
            // The stored expiry is multiplied by 1000 so it can be compared with epoch
            // milliseconds; for example, 2000 becomes 2,000,000. A missing key gives 0, which
            // always counts as expired.
            long expire = PreferenceHelper.getInstance().getLong("expire", 0L) * 1000L;
            if (expire > new Date().getTime()) {  //token未过期
                String token = PreferenceHelper.getInstance().getString("token", "");
                adapter.loadFeedItems(1, token, feedNum, position);
            } else {
                // When the token is expired or missing, a new one is fetched before any content is
                // loaded.
                ApiClient.getInstance().create(NetworkApi.class).getAccessToken("https://platform.example/app/tool/access-token").enqueue(new AccessTokenCallback(this));
            }
        }

        private class AccessTokenCallback implements Callback<AccessTokenModel> {
            private final TokenCheckCallback owner;

            public AccessTokenCallback(TokenCheckCallback o) {
                this.owner = o;
            }

            @Override
            public void onFailure(Call<AccessTokenModel> call, Throwable t) {
                // A network failure while fetching the token removes the module.
                delegateAdapter.removeQfAdapter(owner.position);

            }

            @Override
            public void onResponse(Call<AccessTokenModel> call, Response<AccessTokenModel> response) {
                if (response.code() == 200) {
                    AccessTokenModel model = response.body();
                    String token = model.getData().getToken();
                    long expire = model.getData().getExpire();
                    // The expiry is stored exactly as received, which the check above treats as
                    // seconds; the token is saved before content loads, so later blocks can reuse
                    // it.
                    PreferenceHelper.getInstance().putLong("expire", expire);
                    PreferenceHelper.getInstance().putString("token", token);
                    owner.adapter.loadFeedItems(1, token, feedNum, owner.position);

                } else {
                    delegateAdapter.removeQfAdapter(owner.position);

                }
            }
        }
    }
}
