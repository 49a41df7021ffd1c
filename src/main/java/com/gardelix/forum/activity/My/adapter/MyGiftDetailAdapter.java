/*
 * Lists gift detail records followed by exactly one footer row, which shows loading progress, a
 * load-more hint, a no-more notice or a retry button. Records arrive through setData, which
 * replaces the list, or addData, which appends to it. The footer's look comes from footerState,
 * changed through setFooterState. The adapter loads nothing itself: a retry tap posts message 1103
 * to the Handler given to the constructor, and a record tap opens that record's URL through
 * AtMentionUtils.
 */
package com.gardelix.forum.activity.My.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.wallet.MyGiftDetailEntity;

import common.base.image.ImageLoader;
import common.base.log.LogUtil;
import common.forum.app.util.AtMentionUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGiftDetailAdapter extends RecyclerView.Adapter {
    public static final String TAG = MyGiftDetailAdapter.class.getSimpleName();

    public Context context;
    /**
     * Created empty in the constructor so the adapter can be attached before any data arrives;
     * getItemCount is always its size plus the footer.
     */
    public List<MyGiftDetailEntity.MyGiftDeatilData> data;
    public LayoutInflater inflater;
    // 1103 加载中, 1104 加载更多, 1105 没有更多, 1106 重试
    public int footerState = 1103;
    /**
     * Receives the retry message from the footer; supplied by the owner of the adapter.
     */
    public Handler handler;

    public MyGiftDetailAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        data = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // 1204 is the record row and 1203 the footer, matching getItemViewType. Any other type
            // is logged and null is returned.
            case 1204:
                GiftDetailViewHolder holder = new GiftDetailViewHolder(inflater.inflate(R.layout.item_my_gift_detail, parent, false));
                return holder;
            case 1203:
                FooterViewHolder footerViewHolder = new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
                return footerViewHolder;
            default:
                LogUtil.e(TAG, "onCreateViewHolder,no such type");
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GiftDetailViewHolder) {
            GiftDetailViewHolder giftDetailViewHolder = (GiftDetailViewHolder) holder;
            // Record positions index data directly because the footer always sits after the last
            // record.
            final MyGiftDetailEntity.MyGiftDeatilData giftData = data.get(position);
            // A missing cover hides the image view entirely instead of loading an empty address.
            if (TextUtils.isEmpty(giftData.getCover())) {
                giftDetailViewHolder.cover.setVisibility(View.GONE);
            } else {
                giftDetailViewHolder.cover.setVisibility(View.VISIBLE);
                ImageLoader.loadResized(giftDetailViewHolder.cover, "" + giftData.getCover(), 150, 100);
            }
            giftDetailViewHolder.title.setText(giftData.getTitle());
            giftDetailViewHolder.from.setText(giftData.getFrom());
            giftDetailViewHolder.date.setText(giftData.getDate());
            // The forward icon only marks records that have a URL. The row click still calls
            // openUrl with whatever URL the record holds.
            if (TextUtils.isEmpty(giftData.getUrl())) {
                giftDetailViewHolder.forwardIcon.setVisibility(View.GONE);
            } else {
                giftDetailViewHolder.forwardIcon.setVisibility(View.VISIBLE);
            }
            giftDetailViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(giftData.getUrl());
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            bindFooterState(holder);
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer, so an empty list still shows a single footer row.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 3 records, positions 0 to 2 are rows and
        // position 3 is the footer.
        if (position < getItemCount() - 1) {
            return 1204;
        } else {
            return 1203;
        }
    }

    /**
     * Replaces all records; addData below appends instead. Both refresh the whole list, footer
     * included.
     */
    public void setData(List<MyGiftDetailEntity.MyGiftDeatilData> dataEntities) {
        data.clear();
        data.addAll(dataEntities);
        notifyDataSetChanged();
    }

    public void addData(List<MyGiftDetailEntity.MyGiftDeatilData> dataEntities) {
        data.addAll(dataEntities);
        notifyDataSetChanged();
    }

    /**
     * Each of the four known states shows exactly one footer view and hides the other three. An
     * unknown state leaves the visibility unchanged.
     */
    private void bindFooterState(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        switch (footerState) {
            case 1103:
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
                footerViewHolder.noMoreText.setVisibility(View.GONE);
                footerViewHolder.retryText.setVisibility(View.GONE);
                break;

            case 1104:
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.loadMoreText.setVisibility(View.VISIBLE);
                footerViewHolder.noMoreText.setVisibility(View.GONE);
                footerViewHolder.retryText.setVisibility(View.GONE);
                break;

            case 1105:
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
                footerViewHolder.retryText.setVisibility(View.GONE);
                break;

            case 1106:
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noMoreText.setVisibility(View.GONE);
                footerViewHolder.retryText.setVisibility(View.VISIBLE);
                // The retry message uses the same value as the loading state.
                footerViewHolder.retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;

        }
    }

    /**
     * 设置底部状态
     */
    public void setFooterState(int footerState) {
        // Refreshes only the footer position, which is getItemCount() - 1, equal to data.size().
        this.footerState = footerState;
        notifyItemChanged(getItemCount() - 1);
    }

    public class GiftDetailViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public SimpleDraweeView cover;
        public TextView title;
        public TextView from;
        public TextView date;
        public ImageView forwardIcon;

        /**
         * Caches the row's views once per holder so binding does no lookups.
         */
        public GiftDetailViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            cover = (SimpleDraweeView) itemView.findViewById(R.id.smv_image);
            title = (TextView) itemView.findViewById(R.id.tv_name);
            from = (TextView) itemView.findViewById(R.id.tv_from);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            forwardIcon = (ImageView) itemView.findViewById(R.id.iv_forward);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout footerLayout;
        public ProgressBar progressBar;
        public TextView noMoreText;
        public TextView retryText;
        public TextView loadMoreText;

        /**
         * Looks up the views of item_footer that bindFooterState toggles, plus the footer layout.
         */
        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pro_footer);
            noMoreText = (TextView) view.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) view.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) view.findViewById(R.id.tv_footer_loadmore);
            footerLayout = (LinearLayout) view.findViewById(R.id.ll_footer);
        }
    }

    /**
     * Delegates to AtMentionUtils with this adapter's context and null as the third argument.
     */
    private void openUrl(String url) {
        AtMentionUtils.openUrl(context, url, null);
    }
}
