package app.forum.core.pai.holder.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;

import common.base.account.manager.UserManager;

/**
 * Likes or unlikes a post (login first): the post's state and count flip and its row is redrawn.
 */
public class LikeClickListener implements View.OnClickListener {
    public final Context context;
    public final InfoFlowPaiEntity entity;
    public final RecyclerView.Adapter adapter;
    public final BaseViewHolder holder;

    public LikeClickListener(Context context, InfoFlowPaiEntity entity, RecyclerView.Adapter adapter, BaseViewHolder holder) {
        this.context = context;
        this.entity = entity;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.getInstance().isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        boolean liked = entity.getIs_liked() == 1;
        entity.setIs_liked(liked ? 0 : 1);
        entity.setLike_num(Math.max(0, entity.getLike_num() + (liked ? -1 : 1)));
        int position = holder.getAdapterPosition();
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
