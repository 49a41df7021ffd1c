/*
 * A single-row module adapter for a vlayout host that shows one certification group: a title plus
 * a nested vertical list of that group's detail entries. The entity given to the constructor is
 * both the tracked item and the only data source. It reports exactly one row with a fixed view
 * type and a plain linear layout helper. Each bind rebuilds the nested list from the entity.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardelix.forum.R;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.my.RenZhengItemEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class CompanyRenZhengAdapter extends  QfModuleAdapter<RenZhengItemEntity,CompanyRenZhengAdapter.ViewHolder> {

    public Context context;

    public RenZhengItemEntity entity;

    public CompanyRenZhengAdapter(Context context, RenZhengItemEntity entity) {
         this.context=context;
         this.entity = entity;

    }




    @Override
    public int getItemViewType(int position) {
        // Every row of this module reports the same constant type, and RecyclerView uses it to
        // choose and recycle holders.
        return 139;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain linear helper lays out this module's single row as an ordinary vertical list
        // item.
        return new LinearLayoutHelper();
    }


    @Override
    public RenZhengItemEntity getTrackItem() {
        return entity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
         // With attachToRoot false, the parent is used only for layout params and the RecyclerView
         // adds the row itself.
         return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_company_authentication, viewGroup, false));
      }

    @Override
    public void bindItem(@NonNull CompanyRenZhengAdapter.ViewHolder holder, int i, int totalCount) {
         // A null entity leaves the row's title and nested list untouched.
         if(this.entity!=null){
             holder.tv_name.setText(entity.getName());
             // A fresh detail adapter and layout manager are created on every bind, so rebinding
             // replaces the nested list instead of updating it.
             RenZhengDetailAdapter renZhengDetailAdapter = new RenZhengDetailAdapter(context,entity.getList());
             LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
             holder.rv_content.setLayoutManager(linearLayoutManager);
             holder.rv_content.setAdapter(renZhengDetailAdapter);
         }

    }

    @Override
    public int getItemCount() {
         // Always one row, even when entity is null, because the whole group is a single item.
         return 1;
    }




    public static class ViewHolder extends RecyclerView.ViewHolder {
          @BindView(R.id.tv_name)
        public TextView tv_name;

        @BindView(R.id.rv_content)
        public RecyclerView rv_content;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills tv_name and rv_content from itemView by their ids.
            ButterKnife.bind(this, itemView);
        }
    }



}
