/*
 * Displays the avatars of a list of recent chat entries in a RecyclerView, one SimpleDraweeView
 * per entry. The adapter owns its own list, created empty, so nothing shows until setData copies a
 * caller's entries in. ImageLoadUtil then loads each entry's avatar URI when its row is bound.
 */
package com.gardelix.forum.wedgit.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.chat.ChatRecentlyEntity;

import common.app.core.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareChatAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ChatRecentlyEntity> items;
    public Context context;
    public LayoutInflater inflater;

    public ShareChatAvatarAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as a ShareAvatarViewHolder, so this check
        // passes for all rows.
        if (holder instanceof ShareAvatarViewHolder) {
            ShareAvatarViewHolder headViewHolder = (ShareAvatarViewHolder) holder;
            ChatRecentlyEntity entity = items.get(position);
            ImageLoadUtil.displayUri(headViewHolder.avatarView, Uri.parse(entity.getUserAvatar()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShareAvatarViewHolder(inflater.inflate(R.layout.item_share_chat_avatar,parent,false));
    }

    /**
     * A null argument is ignored and the current avatars stay. Otherwise the list is replaced
     * rather than appended to and every row is redrawn, so an empty list clears the display.
     */
    public void setData(List<ChatRecentlyEntity> data){
        if (data != null){
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public class ShareAvatarViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView avatarView;

        public ShareAvatarViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.simpleDraweeView);
        }

    }

}
