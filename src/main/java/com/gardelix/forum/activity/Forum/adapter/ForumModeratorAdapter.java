/*
 * Shows a forum's moderators as rows of name and avatar, and tapping a row opens that user's
 * PersonHomeActivity. addData replaces the backing list and triggers a full rebind.
 * onCreateViewHolder inflates item_forum_moderator, and onBindViewHolder fills each row from the
 * moderator at its position.
 */
package com.gardelix.forum.activity.Forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.My.PersonHomeActivity;
import com.gardelix.forum.entity.forum.ForumResultEntity;

import common.app.core.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class ForumModeratorAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Backing list read by getItemCount and onBindViewHolder; only addData replaces its contents.
     */
    public List<ForumResultEntity.ForumThreadEntity.MasterEntity> moderators;

    public ForumModeratorAdapter(Context context) {
        this.context = context;
        moderators = new ArrayList<>();
    }

    public void addData(List<ForumResultEntity.ForumThreadEntity.MasterEntity> dataList) {
        // An empty list is ignored, so the moderators already shown stay; a null list fails here
        // with a NullPointerException.
        if (dataList.isEmpty()) {
            return;
        }

        // Clearing before adding makes each non-empty call a full replacement rather than an
        // append.
        moderators.clear();
        moderators.addAll(dataList);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return moderators.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always returns a ModeratorViewHolder, so this check passes for every
        // row this adapter creates.
        if(holder instanceof ModeratorViewHolder){
            ModeratorViewHolder moderatorViewHolder = (ModeratorViewHolder) holder;
            ForumResultEntity.ForumThreadEntity.MasterEntity   moderator= moderators.get(position);
            moderatorViewHolder.name.setText(moderator.getUsername());
            // Appending an empty string turns the icon value into a String for the loader,
            // whatever its declared type.
            ImageLoadUtil.loadImage(context,moderatorViewHolder.icon,moderator.getIcon()+"");

            moderatorViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is sent as a String extra under the key uid.
                    String uid = moderator.getUid()+"";
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid",uid);
                    context.startActivity(intent);
                }
            });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_forum_moderator, parent, false);
        return new ModeratorViewHolder(itemView);
    }

    public class ModeratorViewHolder extends RecyclerView.ViewHolder{
        public SimpleDraweeView icon;
        public TextView name;
        public LinearLayout layout;

        public ModeratorViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.forumdetail_moderator_icon);
            name = itemView.findViewById(R.id.moderator_name);
            layout = itemView.findViewById(R.id.ll_moderator);
        }
    }

}
