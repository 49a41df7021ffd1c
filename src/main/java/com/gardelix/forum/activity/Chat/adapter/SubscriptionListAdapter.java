/*
 * Shows subscription accounts, followed by one footer row. setData replaces the list and addData
 * appends a page. setFooterState redraws only the footer, which shows one of four views by state.
 * When the error view is tapped, the footer posts STATE_LOADING to the Handler the owner passed
 * in, so the owner has to treat that message as a retry.
 */
package com.gardelix.forum.activity.Chat.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.chat.MyGroupEntity;

import java.util.ArrayList;
import java.util.List;

import core.base.utils.StringUtils;

/**
 * Subscription accounts, one row each, then one footer row that shows the paging state.
 */
public class SubscriptionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view-type values are kept apart from the footer-state values, so the two sets of
     * numbers never overlap.
     */
    public static final int TYPE_ITEM = 1204;
    public static final int TYPE_FOOTER = 1203;
    /**
     * Footer states; STATE_LOADING is also the message the footer sends to the handler to retry a page.
     */
    public static final int STATE_LOADING = 1103;
    public static final int STATE_LOAD_MORE = 1104;
    public static final int STATE_NO_MORE = 1105;
    public static final int STATE_ERROR = 1106;

    public Context context;
    public Handler handler;
    public List<MyGroupEntity.MyGroupData> data = new ArrayList<>();
    /**
     * Starts at 0, which matches none of the states, so all four footer views stay hidden until
     * setFooterState is called.
     */
    public int footerState;

    public SubscriptionListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setData(List<MyGroupEntity.MyGroupData> list) {
        // Replaces the rows wholesale and redraws everything, footer included.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<MyGroupEntity.MyGroupData> list) {
        // A null or empty page changes nothing, and the footer state is left for the caller to
        // set.
        if (list == null || list.isEmpty()) return;
        int start = data.size();
        data.addAll(list);
        // Only the new rows are announced. For example, with 10 rows, adding 5 inserts positions
        // 10 to 14, and the footer moves from 10 to 15.
        notifyItemRangeInserted(start, list.size());
    }

    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, which is therefore present even when there is no data.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_subscription_list, parent, false));
        }
        return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, chooses the binding path; it follows the view type
        // chosen in onCreateViewHolder.
        if (holder instanceof ItemViewHolder) {
            MyGroupEntity.MyGroupData item = data.get(position);
            ItemViewHolder h = (ItemViewHolder) holder;
            h.name.setText(item.getName());
            h.desc.setText(item.getDesc());
            // An empty icon string gives a null URI, which clears any image left over from a
            // recycled row.
            h.icon.setImageURI(StringUtils.isEmpty(item.getIcon()) ? null : Uri.parse(item.getIcon()));
        } else {
            FooterViewHolder h = (FooterViewHolder) holder;
            h.progress.setVisibility(footerState == STATE_LOADING ? View.VISIBLE : View.GONE);
            h.loadMore.setVisibility(footerState == STATE_LOAD_MORE ? View.VISIBLE : View.GONE);
            h.noMore.setVisibility(footerState == STATE_NO_MORE ? View.VISIBLE : View.GONE);
            h.again.setVisibility(footerState == STATE_ERROR ? View.VISIBLE : View.GONE);
            // The listener is set on every footer bind, but only the error view is visible to
            // receive the tap.
            h.again.setOnClickListener(v -> handler.sendEmptyMessage(STATE_LOADING));
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView icon;
        public TextView name;
        public TextView desc;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sdv_icon);
            name = itemView.findViewById(R.id.tv_name);
            desc = itemView.findViewById(R.id.tv_desc);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progress;
        public TextView loadMore;
        public TextView noMore;
        public TextView again;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.pro_footer);
            loadMore = itemView.findViewById(R.id.tv_footer_loadmore);
            noMore = itemView.findViewById(R.id.tv_footer_nomore);
            again = itemView.findViewById(R.id.tv_footer_again);
        }
    }
}
