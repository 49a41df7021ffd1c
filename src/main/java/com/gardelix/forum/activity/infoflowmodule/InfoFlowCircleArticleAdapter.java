/*
 * Shows one circle article as a single card of view type 606, binding its title, description and
 * cover into the one-image layout.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowCircleArticleEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.base.image.ImageLoader;

/**
 * Single-item module using the one-image layout: the circle article's title, cover and source.
 */
public class InfoFlowCircleArticleAdapter extends QfModuleAdapter<InfoFlowCircleArticleEntity, BaseView> {
    public InfoFlowCircleArticleEntity entity;
    public Context context;

    public InfoFlowCircleArticleAdapter(Context context, InfoFlowCircleArticleEntity homeEssence) {
        this.context = context;
        this.entity = homeEssence;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowCircleArticleEntity getTrackItem() {
        return entity;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int i) {
        View currentView = LayoutInflater.from(context).inflate(R.layout.item_info_flow_one_image, parent, false);
        return new BaseView(currentView);
    }


    /**
     * Exactly one card; getTrackItem returns this same entity.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 606;
    }

    @Override
    public void bindItem(@NonNull BaseView holder, int position, int viewType) {
        holder.setText2(R.id.tv_title, entity.title);
        // The tv_desc view is filled from the entity's desc field.
        holder.setText2(R.id.tv_desc, entity.desc);
        // Appending an empty string turns a null cover into the text "null" instead of passing
        // null to the loader.
        ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.sdv_image), entity.cover + "");
    }
}
