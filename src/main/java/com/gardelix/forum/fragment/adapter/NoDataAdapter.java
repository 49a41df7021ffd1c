/*
 * Adapter for a module that always shows exactly one row: the message text of a NoDataEntity, laid
 * out as a single linear column. The row is inflated from item_no_data, and its TextView is bound
 * through ButterKnife in the holder.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardelix.forum.R;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.my.NoDataEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class NoDataAdapter  extends  QfModuleAdapter<NoDataEntity, NoDataAdapter.ViewHolder>{
    public Context context;
    public NoDataEntity entity;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public NoDataEntity getTrackItem() {
        return entity;
    }

    public NoDataAdapter(Context context, NoDataEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public int getItemViewType(int position) {
        // The one row always reports this view type.
        return 139;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_no_data, parent, false));
    }

    @Override
    public void bindItem(@NonNull ViewHolder holder, int position, int itemPosition) {
        // A null entity still yields a row; its text view then keeps whatever text it had.
        if (entity != null) {
            holder.tv_message.setText(entity.getText());
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at one regardless of entity, so the module always takes exactly one row.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_message)
        public TextView tv_message;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills tv_message through ButterKnife, which pairs with the ViewBinding class for
            // this holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
