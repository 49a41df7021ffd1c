/*
 * Lists nearby people from a paged server feed, with one footer row at the end that shows the
 * paging state. addData converts each feed item into InfoFlowNearByPeople and sets the footer from
 * the page size. setFooterState redraws only the footer, and the footer's retry text asks the
 * owning screen's Handler to fetch again. Tapping a person row opens that user's home page.
 */
package com.gardelix.forum.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.Chat.NearbyActivity;
import com.gardelix.forum.activity.My.PersonHomeActivity;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.entity.chat.InfoFlowNearByPeople;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.gardelix.forum.wedgit.LayerIconsAvatar;
import com.gardelix.forum.wedgit.UserLevelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearby people, one row each, and a footer: 5 loading, 6 more to load, 7 no more, 8 failed (tap retries).
 */
public class ChatNearbyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1, TYPE_FOOTER = 2;
    private final Context context;
    private final Handler handler;
    private final List<InfoFlowNearByPeople> people = new ArrayList<>();
    /**
     * Starts in the loading state, so the footer shows a spinner before the first page arrives.
     */
    private int footerState = 5;

    public ChatNearbyAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Adds one page of the server's feed; a short page means no more. */
    public void addData(List<ModuleItemEntity> feed) {
        for (ModuleItemEntity item : feed) {
            // Each item's raw data is converted to InfoFlowNearByPeople by
            // BaseQfDelegateAdapter.getInfoFlowEntity.
            people.add(BaseQfDelegateAdapter.getInfoFlowEntity(item.getData(), InfoFlowNearByPeople.class));
        }
        // A full page is taken to be 10 items. For example, 8 items set state 7 (no more), while
        // 10 items set state 6 (more to load).
        footerState = feed.size() < 10 ? 7 : 6;
        notifyDataSetChanged();
    }

    public void clear() {
        // The footer state is left as it was, so the caller sets it again after clearing.
        people.clear();
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is always the last position, so only that row is redrawn.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so the list always has at least that one row, even when
        // empty.
        return people.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < people.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ITEM ? R.layout.nearby_list_item : R.layout.item_footer;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        if (getItemViewType(position) == TYPE_FOOTER) {
            v.findViewById(R.id.pro_footer).setVisibility(footerState == 5 ? View.VISIBLE : View.GONE);
            v.findViewById(R.id.tv_footer_loadmore).setVisibility(footerState == 6 ? View.VISIBLE : View.GONE);
            v.findViewById(R.id.tv_footer_nomore).setVisibility(footerState == 7 ? View.VISIBLE : View.GONE);
            v.findViewById(R.id.tv_footer_again).setVisibility(footerState == 8 ? View.VISIBLE : View.GONE);
            // The retry message is sent to the Handler passed in by the owner, which decides how
            // to load again.
            v.findViewById(R.id.tv_footer_again).setOnClickListener(view -> handler.sendEmptyMessage(NearbyActivity.FootView_GET_DATA_AGAIN));
            return;
        }
        final InfoFlowNearByPeople entity = people.get(position);
        ((TextView) v.findViewById(R.id.name_nearby)).setText(entity.getUsername());
        ((LayerIconsAvatar) v.findViewById(R.id.la_avatar)).setAvatarAndIcons(entity.getAvatar(), entity.getBadges());
        ((UserLevelLayout) v.findViewById(R.id.sex_nearby)).setUserTags(entity.getTags());
        ((TextView) v.findViewById(R.id.sign_message)).setText(entity.getSignature());
        ((TextView) v.findViewById(R.id.nearby_time)).setText(entity.getNear_last_time());
        ((TextView) v.findViewById(R.id.nearby_distance)).setText(entity.getNear_distance());
        v.findViewById(R.id.nearby_List_item_container).setOnClickListener(view -> {
            Intent intent = new Intent(context, PersonHomeActivity.class);
            // The user id is passed as a String extra, built by concatenation with an empty
            // string.
            intent.putExtra("uid", "" + entity.getUser_id());
            context.startActivity(intent);
        });
    }
}
