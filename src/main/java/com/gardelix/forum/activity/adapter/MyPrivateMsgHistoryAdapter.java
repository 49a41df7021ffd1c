/*
 * Feeds a RecyclerView with one row per message of the list it was given, followed by one footer
 * row whose look depends on an integer state. The list is held by reference, so the screen that
 * owns it changes it and then notifies the adapter. getItemCount always adds one for the footer,
 * and setFooterState refreshes only that last slot. Footer rows reuse the private-message list's
 * footer holder, which is built with the handler and the history screen's TRYAGAIN value.
 */
package com.gardelix.forum.activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.My.privateMessage.MyPrivateMsgHistoryActivity;
import com.gardelix.forum.entity.my.RequestPrivateMsgContentEntity.PrivateMsgContentEntity;

import java.util.List;

/**
 * The messages of one conversation (the screen's own list), then the paging footer.
 */
public class MyPrivateMsgHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<PrivateMsgContentEntity> messages;
    public Handler handler;
    /**
     * Passed to the footer holder's bind each time the footer is bound. It starts at 1 and changes
     * only through setFooterState.
     */
    public int footerState = 1;

    public MyPrivateMsgHistoryAdapter(Context context, List<PrivateMsgContentEntity> messages, Handler handler) {
        this.context = context;
        this.messages = messages;
        this.handler = handler;
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is always the last position, messages.size(), so only that row is rebound.
        // With 3 messages, getItemCount is 4 and position 3 is refreshed.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a message row and type 1 is the footer position, which equals messages.size().
        // onCreateViewHolder relies on exactly these two values.
        return position < messages.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_private_msg, parent, false));
        }
        return new MyPrivateMsgAdapter.FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false), handler, MyPrivateMsgHistoryActivity.TRYAGAIN);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is recognised by its holder class, so messages.get below is reached only for
        // positions below messages.size().
        if (holder instanceof MyPrivateMsgAdapter.FooterViewHolder) {
            ((MyPrivateMsgAdapter.FooterViewHolder) holder).bind(footerState);
            return;
        }
        PrivateMsgContentEntity item = messages.get(position);
        ItemViewHolder h = (ItemViewHolder) holder;
        h.avatar.setImageURI(item.getAvatar());
        h.name.setText(item.getAuthor());
        h.content.setText(item.getMessage());
        h.time.setText(item.getDateline());
    }

    /**
     * Looks up the avatar, name, content and time views of an item_private_msg row once, when the
     * row is inflated.
     */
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
}
