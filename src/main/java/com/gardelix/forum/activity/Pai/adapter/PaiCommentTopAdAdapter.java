package com.gardelix.forum.activity.Pai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.QfAdEntity;

import common.base.image.ImageLoader;

/**
 * An ad among a pai post's replies: its icon, name and text.
 */
public class PaiCommentTopAdAdapter extends QfModuleAdapter<QfAdEntity, BaseViewHolder> {
    private final Context context;
    private final QfAdEntity adEntity;
    public int line;

    public PaiCommentTopAdAdapter(Context context, QfAdEntity adEntity) {
        this.context = context;
        this.adEntity = adEntity;
    }

    public PaiCommentTopAdAdapter withLine(int line) {
        this.line = line;
        return this;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1020;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_reply, parent, false));
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder holder, int position, int offsetTotal) {
        ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.sdv_head), adEntity.source_icon);
        holder.setText2(R.id.tv_name, adEntity.name);
        holder.setText2(R.id.tv_content, adEntity.desc);
        holder.setText2(R.id.tv_time, adEntity.tag_text);
        holder.setVisibleOrInvisible(R.id.tv_delete, false);
    }

    @Override
    public QfAdEntity getTrackItem() {
        return adEntity;
    }
}
