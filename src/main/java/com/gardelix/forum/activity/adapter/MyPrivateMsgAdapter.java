/*
 * Lists private-message conversations, followed by one footer row whose state gives paging
 * feedback. getItemCount is always one more than the data size, and the last position is the
 * footer, so the footer shows even when there are no conversations. setFooterState stores a state
 * and rebinds only the footer row, and FooterViewHolder shows the matching view. A tap on the
 * retry text sends MyPrivateMsgActivity.TRYAGAIN to the handler given to the constructor. Tapping
 * a conversation opens MyPrivateMsgHistoryActivity with that conversation's ids, name and avatar.
 */
package com.gardelix.forum.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.My.privateMessage.MyPrivateMsgActivity;
import com.gardelix.forum.activity.My.privateMessage.MyPrivateMsgHistoryActivity;
import com.gardelix.forum.entity.my.ResultPrivateMsgEntity.PrivateMsgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations, one row each opening its history, then a footer: 1 loading, 2 no more, 3 failed (tap retries).
 */
public class MyPrivateMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types: positions below the data size are conversations, and the single position after
     * them is the footer.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    public Context context;
    /**
     * Receives the retry message from the footer's retry text.
     */
    public Handler handler;
    public List<PrivateMsgEntity> data = new ArrayList<>();
    /**
     * Starts at 1, so the footer shows its progress bar before the first page arrives.
     */
    public int footerState = 1;

    public MyPrivateMsgAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setData(List<PrivateMsgEntity> list) {
        data.clear();
        // The list is added directly, so it must not be null; an empty list leaves only the
        // footer.
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<PrivateMsgEntity> list) {
        // Inserts after the existing rows. For example, 15 rows plus 10 new ones notifies
        // positions 15 to 24, and the footer moves down to 25.
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is always the last position. With 15 conversations, getItemCount is 16, so
        // position 15 is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 conversations, positions 0 to 2 are items and position 3 is the footer.
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_private_msg, parent, false));
        }
        // The footer is given the handler and the TRYAGAIN message code used by its retry tap.
        return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false), handler, MyPrivateMsgActivity.TRYAGAIN);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(footerState);
            return;
        }
        // Only item positions reach this point, so position is a valid index into data.
        final PrivateMsgEntity item = data.get(position);
        ItemViewHolder h = (ItemViewHolder) holder;
        h.avatar.setImageURI(item.getAvatar());
        h.name.setText(item.getUsername());
        h.content.setText(item.getLastmessage());
        h.time.setText(item.getDateline());
        // item is final so the listener opens the conversation bound here, even after the holder
        // is reused.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyPrivateMsgHistoryActivity.class);
                intent.putExtra(MyPrivateMsgHistoryActivity.TOU_ID, item.getTouid());
                intent.putExtra(MyPrivateMsgHistoryActivity.USERNAME, item.getUsername());
                // plid and icon go under literal keys, unlike the id and name, which use the
                // history activity's constants.
                intent.putExtra("plid", item.getPlid());
                intent.putExtra("icon", item.getAvatar());
                context.startActivity(intent);
            }
        });
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar;
        public TextView name, content, time;

        public ItemViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.sdv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            content = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.tv_time);
        }
    }

    /** The paging footer of both private-message lists; "again" sends the retry message. */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progress;
        public TextView noMore, again;

        public FooterViewHolder(View itemView, final Handler handler, final int retry) {
            super(itemView);
            progress = itemView.findViewById(R.id.pro_footer);
            noMore = itemView.findViewById(R.id.tv_footer_nomore);
            again = itemView.findViewById(R.id.tv_footer_again);
            again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends an empty message whose what is the retry code passed to the
                    // constructor.
                    handler.sendEmptyMessage(retry);
                }
            });
        }

        /**
         * States 1, 2 and 3 each show exactly one view; any other value hides all three.
         */
        public void bind(int state) {
            progress.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            noMore.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
            again.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        }
    }
}
