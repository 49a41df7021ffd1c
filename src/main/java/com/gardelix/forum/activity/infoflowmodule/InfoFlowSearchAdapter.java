/*
 * Renders a single search-entry row in the feed. The row shows the entity's text and, when tapped,
 * opens ForumSearchActivity with no extras. The adapter reports one item with a fixed view type,
 * laid out by one LinearLayoutHelper built in the constructor.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.Forum.ForumSearchActivity;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowSearchEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class InfoFlowSearchAdapter extends QfModuleAdapter<InfoFlowSearchEntity, InfoFlowSearchAdapter.SearchViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    private int itemCount = 0;
    private InfoFlowSearchEntity entity;
    private LayoutInflater inflater;

    public InfoFlowSearchAdapter(Context context, InfoFlowSearchEntity entity) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
        // The count is fixed at one row whatever the entity is, even when it is null.
        itemCount = 1;
        this.entity = entity;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public InfoFlowSearchEntity getTrackItem() {
        return entity;
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchViewHolder(inflater.inflate(R.layout.item_forum_search, parent, false));
    }

    @Override
    public void bindItem(@NonNull SearchViewHolder holder, int position, int type) {
        // A null entity leaves the text and click listener as they were, so a recycled row may
        // keep an earlier binding.
        if (entity != null) {
            holder.textView.setText(entity.getText());
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ForumSearchActivity.class);
                    // The intent carries no flags, so the context passed in must be one that can
                    // start an activity directly, such as an Activity.
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares this fixed view type constant.
        return 131;
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        FrameLayout rootLayout;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_text);
            rootLayout = itemView.findViewById(R.id.fl_root);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
