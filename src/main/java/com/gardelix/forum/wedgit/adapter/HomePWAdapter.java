/*
 * Shows a list of ColumnEditEntity records in a RecyclerView, one item_home_pw row per record with
 * its column name in the text view. The adapter keeps the caller's list rather than a copy, so
 * changes made to that list elsewhere change what is shown.
 */
package com.gardelix.forum.wedgit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.wangjing.dbhelper.model.ColumnEditEntity;

import java.util.List;

public class HomePWAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Same list object the caller passed in; edits made outside addItem need their own notify call
     * before the rows update.
     */
    public List<ColumnEditEntity> items;

    public HomePWAdapter(Context context, List<ColumnEditEntity>items) {
        this.context = context;
        this.items = items;
    }

    public void addItem(ColumnEditEntity item) {
        items.add(item);
        // The new item sits at the end, so its position is size - 1; e.g. a list of 3 grows to 4
        // and position 3 is announced as inserted.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HomePWViewHolder.
        HomePWViewHolder viewHolder = (HomePWViewHolder) holder;
        ColumnEditEntity data = items.get(position);
        HomePWViewHolder.getNameView(viewHolder).setText(data.getCol_name());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomePWViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_pw,parent,false));
    }

    public static class HomePWViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView deleteView;

        public HomePWViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }

        public static TextView getNameView(HomePWViewHolder homePWViewHolder) {
            return homePWViewHolder.nameView;
        }
    }
}
