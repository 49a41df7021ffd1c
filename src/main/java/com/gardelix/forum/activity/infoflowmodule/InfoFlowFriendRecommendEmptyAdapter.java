/*
 * Fills one row of a linear module with a fixed empty-state layout. No entity is held: bindItem
 * sets nothing and getTrackItem returns null.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.base.module.QfModuleAdapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class InfoFlowFriendRecommendEmptyAdapter
        extends QfModuleAdapter<Object, InfoFlowFriendRecommendEmptyAdapter.EmptyViewHolder> {

    /**
     * Set to 1 in the constructor, so this module shows exactly one empty row.
     */
    public int itemCount = 0;

    public LayoutHelper dataSource;
    public LayoutInflater inflater;
    public Context context;

    public InfoFlowFriendRecommendEmptyAdapter(Context context) {

        this.context = context;
        dataSource = new LinearLayoutHelper();
        itemCount = 1;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses its own fixed view type, separate from the recommend card's, so its holders are
        // never reused for cards.
        return 1012;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return dataSource;
    }

    @Override
    public Object getTrackItem() {
        return null;
    }

    @Override
    public EmptyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new EmptyViewHolder(inflater.inflate(R.layout.item_participate_list_empty, parent, false));
    }

    @Override
    public void bindItem(@NonNull EmptyViewHolder holder, int position, int index) {

    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
