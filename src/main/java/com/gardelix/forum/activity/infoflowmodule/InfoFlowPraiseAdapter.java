/*
 * Shows one user card as a single list row: avatar with badges, name, level tags and signature.
 * Tapping the card opens the entity's direct target. The click handler reads the context and
 * entity through the static accessors at tap time, so it uses whatever entity the adapter holds
 * then, not the one present at bind time.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPraiseEntity;
import com.gardelix.forum.wedgit.LayerIconsAvatar;
import com.gardelix.forum.wedgit.UserLevelLayout;

import g.q.a.a0.AppUtils;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class InfoFlowPraiseAdapter extends QfModuleAdapter<InfoFlowPraiseEntity, BaseView> {

    public Context context;

    public InfoFlowPraiseEntity entity;

    public InfoFlowPraiseAdapter(Context context, InfoFlowPraiseEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    /**
     * Static accessors used by the click handler, so it reads the adapter's fields when the tap
     * happens.
     */
    public static Context getAdapterContext(InfoFlowPraiseAdapter adapter) {
        return adapter.context;
    }

    public static InfoFlowPraiseEntity getAdapterEntity(InfoFlowPraiseAdapter adapter) {
        return adapter.entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }


    @Override
    public InfoFlowPraiseEntity getTrackItem() {
        return entity;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_participate, parent, false);
        return new BaseView(view);
    }

    @Override
    public void bindItem(@NonNull BaseView holder, int position, int offsetTotal) {
        holder.setText2(R.id.name_nearby, entity.username);
        LayerIconsAvatar ivAvatar = holder.getView(R.id.ca_avatar);
        // Avatar image and badge icons are set together from the entity.
        ivAvatar.setAvatarAndIcons(entity.avatar, entity.badges);
        UserLevelLayout userLevelLayout = holder.getView(R.id.sex_nearby);
        userLevelLayout.setUserTags(entity.tags);
        // TextUtils.isEmpty also treats null as empty, so a missing or blank signature shows a
        // fixed placeholder text instead of an empty line.
        if (TextUtils.isEmpty(entity.signature)) {
            holder.setText2(R.id.sign_message, "这人很懒，什么都没有留下...");
        } else {
            holder.setText2(R.id.sign_message, entity.signature);
        }
        // setOnClickListener replaces any earlier listener, so rebinding the same holder never
        // stacks handlers.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openDirect(getAdapterContext(InfoFlowPraiseAdapter.this), getAdapterEntity(InfoFlowPraiseAdapter.this).direct, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per module.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type for this module.
        return 141;
    }
}
