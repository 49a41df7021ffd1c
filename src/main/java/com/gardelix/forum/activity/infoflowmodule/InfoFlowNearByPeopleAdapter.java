/*
 * Displays one card for a person as a single info-flow row. bindItem copies the username, avatar
 * with badges, user tags, signature, last time and distance from the entity into the
 * nearby_list_item views. It also makes the card container open PersonHomeActivity for that user.
 * The click handler reaches the context and the entity through the static getters at the moment of
 * the tap.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.My.PersonHomeActivity;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.chat.InfoFlowNearByPeople;
import com.gardelix.forum.wedgit.LayerIconsAvatar;
import com.gardelix.forum.wedgit.UserLevelLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;

public class InfoFlowNearByPeopleAdapter extends QfModuleAdapter<InfoFlowNearByPeople, BaseView> {

    public Context context;
    public InfoFlowNearByPeople entity;

    public InfoFlowNearByPeopleAdapter(Context context, InfoFlowNearByPeople infoFlowNearByPeople) {
        this.context = context;
        entity = infoFlowNearByPeople;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new DefaultLayoutHelper();
    }

    @Override
    public InfoFlowNearByPeople getTrackItem() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        return 119;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(this.context).inflate(R.layout.nearby_list_item, parent, false);
        return new BaseView(root);
    }

    @Override
    public void bindItem(@NonNull BaseView holder, int position, int section) {
        holder.setText2(R.id.name_nearby, entity.getUsername());
        // The getView results are cast to the custom widgets, so the layout must hold a
        // LayerIconsAvatar and a UserLevelLayout at these ids, or the cast throws
        // ClassCastException.
        LayerIconsAvatar view = (LayerIconsAvatar) holder.getView(R.id.la_avatar);
        view.setAvatarAndIcons(entity.getAvatar(), entity.getBadges());
        UserLevelLayout layout_nearBy = (UserLevelLayout) holder.getView(R.id.sex_nearby);
        layout_nearBy.setUserTags(entity.getTags());

        // A null signature skips both branches and leaves sign_message as it is; an empty one is
        // replaced by a fixed placeholder text.
        if (entity.getSignature() != null) {
            if (entity.getSignature().equals("")) {
                holder.setText2(R.id.sign_message, "这人很懒，什么都没有留下...");
            } else {
                holder.setText2(R.id.sign_message, entity.getSignature());
            }
        }
        // The listener reads the entity through getEntity when clicked, so it uses whatever entity
        // the adapter holds at that moment, not one captured at bind time.
        holder.getView(R.id.nearby_List_item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(InfoFlowNearByPeopleAdapter.this), PersonHomeActivity.class);
                // Concatenating with an empty string stores the "uid" extra as a String, whatever
                // type getUser_id returns.
                intent.putExtra("uid", "" + getEntity(InfoFlowNearByPeopleAdapter.this).getUser_id());
                getContext(InfoFlowNearByPeopleAdapter.this).startActivity(intent);
            }
        });
        holder.setText2(R.id.nearby_time, entity.getNear_last_time());
        holder.setText2(R.id.nearby_distance, entity.getNear_distance());
    }

    @Override
    public int getItemCount() {
        // Always a single card, however the entity is filled.
        return 1;
    }


    public static Context getContext(InfoFlowNearByPeopleAdapter adapter) {
        return adapter.context;
    }

    public static InfoFlowNearByPeople getEntity(InfoFlowNearByPeopleAdapter adapter) {
        return adapter.entity;
    }
}
