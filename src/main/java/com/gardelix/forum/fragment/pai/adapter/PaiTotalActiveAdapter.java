/*
 * Lists ranked users with a follow button on each row, followed by one footer row. Rank is the
 * list position plus one. The fragment adds or clears users and sets the footer state, and a tap
 * on the footer's retry sends a load message through the handler it passed in. Follow taps call
 * the server, and the row only changes when the fragment reacts to the posted event by calling
 * updateItem.
 */
package com.gardelix.forum.fragment.pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.My.PersonHomeActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.SimpleQfCallback;
import com.gardelix.forum.entity.pai.PaiActiveEntity;
import com.gardelix.forum.fragment.pai.PaiTotalActiveFragment;

import g.q.a.a0.AppUtils;
import common.base.image.ImageLoader;
import common.base.network.ApiClient;
import core.forum.app.api.UserService;
import lib.forum.core.event.ActiveChangeEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity ranking, one user a row (a tap opens the user's page, Follow follows after login), and a footer:
 * 5 loading, 6 more to load, 7 no more, 8 failed (tap retries).
 */
public class PaiTotalActiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1, TYPE_FOOTER = 2;
    private final Context context;
    /**
     * Receives the load-page message when the failed footer is tapped.
     */
    private final Handler handler;
    private final List<PaiActiveEntity> users = new ArrayList<>();
    /**
     * Footer codes: 5 loading, 6 more, 7 no more, 8 failed. It starts at 5, so the footer shows
     * the spinner before the first page.
     */
    private int footViewType = 5;

    public PaiTotalActiveAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void addData(List<PaiActiveEntity> data) {
        users.addAll(data);
        // The whole list is rebound, so rank numbers stay consistent after appending.
        notifyDataSetChanged();
    }

    public void clear() {
        users.clear();
        notifyDataSetChanged();
    }

    public void setFootViewType(int type) {
        footViewType = type;
        // The footer is always the last position, users.size(), so only that row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    /** Sets the follow state of the user's row. */
    public void updateItem(int userId, int followState) {
        // Every row with that user id is updated, not just the first one.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getUser_id() == userId) {
                users.get(i).setIs_followed(followState);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra position is the footer, so an empty list still shows one row.
        return users.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < users.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ITEM ? R.layout.item_pai_total_active : R.layout.item_footer;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        if (getItemViewType(position) == TYPE_FOOTER) {
            // Exactly one footer view shows for codes 5 to 8; any other code hides all four.
            v.findViewById(R.id.pro_footer).setVisibility(footViewType == 5 ? View.VISIBLE : View.GONE);
            v.findViewById(R.id.tv_footer_loadmore).setVisibility(footViewType == 6 ? View.VISIBLE : View.GONE);
            v.findViewById(R.id.tv_footer_nomore).setVisibility(footViewType == 7 ? View.VISIBLE : View.GONE);
            v.findViewById(R.id.tv_footer_again).setVisibility(footViewType == 8 ? View.VISIBLE : View.GONE);
            v.findViewById(R.id.tv_footer_again).setOnClickListener(view -> handler.sendEmptyMessage(PaiTotalActiveFragment.MSG_LOAD_PAGE));
            return;
        }
        PaiActiveEntity user = users.get(position);
        ((TextView) v.findViewById(R.id.tv_rank)).setText(String.valueOf(position + 1));
        ImageLoader.loadImage((SimpleDraweeView) v.findViewById(R.id.sdv_avatar), user.getAvatar());
        ((TextView) v.findViewById(R.id.tv_name)).setText(user.getUsername());
        ((TextView) v.findViewById(R.id.tv_active)).setText(context.getString(R.string.pai_active_num, user.getActive()));
        ((TextView) v.findViewById(R.id.tv_follow)).setText(user.getIs_followed() == 1 ? R.string.person_followed : R.string.person_follow);
        v.setOnClickListener(view -> context.startActivity(new Intent(context, PersonHomeActivity.class).putExtra("uid", "" + user.getUser_id())));
        v.findViewById(R.id.tv_follow).setOnClickListener(view -> {
            // A tap does nothing for an already-followed row, or when the login check fails.
            if (user.getIs_followed() != 1 && AppUtils.checkLogin(context, 0)) follow(user);
        });
    }

    /** Follows the user; the fragment's ActiveChangeEvent handler then shows the row followed. */
    private void follow(PaiActiveEntity user) {
        // A failed call posts nothing, so the row keeps showing Follow.
        ApiClient.getInstance().create(UserService.class).followUser("" + user.getUser_id(), 1).enqueue(new SimpleQfCallback<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> entity) {
                // The event carries the user id and follow state 1, which updateItem applies to
                // every matching row.
                MyApplication.getBus().post(new ActiveChangeEvent(true, user.getUser_id(), 1));
            }
        });
    }
}
