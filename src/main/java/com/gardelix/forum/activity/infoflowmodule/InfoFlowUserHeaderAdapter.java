/*
 * Shows the single profile header row of a user info flow, with content chosen by the login state
 * that UserManager reports at bind time. When logged in, it shows the avatar with badges, the
 * username, the signature or a placeholder, and the user tags. When logged out, it shows a default
 * avatar with icons cleared, the entity's texts or login prompts, and it hides the tags. Tapping
 * the row opens the login screen when logged out and the entity's direct target otherwise.
 * updateEntity and updateSignature change the data and trigger a full rebind.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowUserHeaderEntity;
import com.gardelix.forum.wedgit.LayerIconsAvatar;
import com.gardelix.forum.wedgit.UserLevelLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.base.account.manager.UserManager;
import g.q.a.a0.AppUtils;

public class InfoFlowUserHeaderAdapter extends QfModuleAdapter<InfoFlowUserHeaderEntity, InfoFlowUserHeaderAdapter.HeaderViewHolder> {

    public Context context;
    public LayoutHelper helper;
    public int itemCount;
    public InfoFlowUserHeaderEntity entity;
    public LayoutInflater inflater;


    public InfoFlowUserHeaderAdapter(Context context, InfoFlowUserHeaderEntity headerEntity) {
        this.context = context;
        // The helper is created once here, so onCreateLayoutHelper always hands back the same
        // instance.
        helper = new LinearLayoutHelper();
        itemCount = 1;
        entity = headerEntity;
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public InfoFlowUserHeaderEntity getTrackItem() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        // The same view type is returned for every position, since the header has only one layout.
        return 132;
    }

    @NonNull
    @Override
    public InfoFlowUserHeaderAdapter.HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HeaderViewHolder(inflater.inflate(R.layout.item_user_info_header, parent, false));
    }

    @Override
    public void bindItem(@NonNull HeaderViewHolder holder, final int position, int itemCount) {

        // The login state is read at bind time, so a change in login state shows up only after a
        // rebind, such as one triggered by the update methods.
        if (UserManager.getInstance().isLogin()) {
            holder.avatarView.setIconsVisible(true);
            holder.avatarView.setAvatarAndIcons(entity.getAvatar(), entity.getBadges());
            holder.nameView.setText(entity.getUsername());

            // TextUtils.isEmpty treats both null and "" as empty, so either one shows the
            // placeholder tip.
            if (!TextUtils.isEmpty(entity.getSignature())) {
                holder.signView.setText(entity.getSignature());
            } else {
                holder.signView.setText(context.getString(R.string.empty_signature_tip));
            }
            holder.levelLayout.setUserTags(entity.getTags());

            holder.levelLayout.setVisibility(View.VISIBLE);


        } else {
            // If building or setting the default avatar fails, the exception is only logged, and
            // the name and signature are still bound below.
            try {
                // 未登录时显示默认头像
                Uri uri = Uri.parse("res://" + context.getString(R.string.package_name) + "/2131559080");
                holder.avatarView.setUserAvatar(uri);
                holder.avatarView.setIconsVisible(false);
                holder.avatarView.clearIcons();

            } catch (Exception e) {
                e.printStackTrace();
            }


            // Even when logged out, a username that the entity carries is shown in preference to
            // the login prompt.
            if (!TextUtils.isEmpty(entity.getUsername())) {
                holder.nameView.setText(entity.getUsername());
            } else {
                holder.nameView.setText(context.getResources().getString(R.string.click_for_login));
            }

            if (!TextUtils.isEmpty(entity.getSignature())) {
                holder.signView.setText(entity.getSignature());
            } else {
                holder.signView.setText(context.getResources().getString(R.string.login_for_more_operation));
            }
            holder.levelLayout.setVisibility(View.GONE);


        }
        // The row is disabled only for a logged-in user with no direct target. A logged-out row
        // stays clickable so it can lead to login.
        if (UserManager.getInstance().isLogin() && TextUtils.isEmpty(entity.getDirect())) {
            holder.rootLayout.setEnabled(false);
        } else {
            holder.rootLayout.setEnabled(true);
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login state is checked again at click time, because it may have changed
                // since the row was bound.
                if (!UserManager.getInstance().isLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    AppUtils.openDirect(context, entity.getDirect(), 0);
                }
            }
        });
    }

    /**
     * Replaces the whole entity and rebinds every item of this adapter.
     */
    public void updateEntity(InfoFlowUserHeaderEntity entity) {
        this.entity = entity;
        notifyDataSetChanged();
    }

    public void updateSignature(String sign){
        // Changes the current entity in place, so the entity must already be set. Other holders of
        // the same object also see the new signature.
        entity.setSignature(sign);
        notifyDataSetChanged();
    }

    /**
     * The child views are looked up once per holder and then reused on each bind.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public LayerIconsAvatar avatarView;
        public TextView nameView;
        public UserLevelLayout levelLayout;
        public TextView signView;
        public ConstraintLayout rootLayout;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ca_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            levelLayout = itemView.findViewById(R.id.user_level);
            signView = itemView.findViewById(R.id.tv_sign);
            rootLayout = itemView.findViewById(R.id.cl_root);
        }
    }
}
