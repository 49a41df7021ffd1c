/*
 * Presents a text-topic module as one row of a vlayout page: a header configured from the module's
 * title, description settings and direct, above a two-column grid of topic labels. The grid is a
 * nested RecyclerView whose TopicAdapter is created once per holder and refilled on each bind with
 * the module's items and id. The RecycledViewPool passed in is set on every nested grid, so grids
 * from several modules can share item views.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.TextTopicEntiy;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

public class TextTopicAdapter extends QfModuleAdapter<TextTopicEntiy, TextTopicAdapter.TopicModuleViewHolder> {
    public Context context;
    public TextTopicEntiy topic;
    public LayoutHelper dataSource;
    /**
     * The constructor sets this to 1, so the module renders as one row whatever number of topics
     * it holds.
     */
    public int itemCount = 0;
    public RecyclerView.RecycledViewPool viewPool;
    public LayoutInflater inflater;

    public TextTopicAdapter(Context context, TextTopicEntiy topic, RecyclerView.RecycledViewPool viewPool) {
        this.context = context;
        // A linear helper, matching the single full-width row.
        this.dataSource = new LinearLayoutHelper();
        this.itemCount = 1;
        this.topic = topic;
        this.viewPool = viewPool;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return dataSource;
    }

    @Override
    public TextTopicEntiy getTrackItem() {
        return topic;
    }


    @NonNull
    @Override
    public TopicModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicModuleViewHolder(inflater.inflate(R.layout.item_above_picture, parent, false), context, viewPool);
    }

    @Override
    public void bindItem(@NonNull TopicModuleViewHolder holder, int position, int moduleId) {
        // When topic is null the holder keeps whatever it showed before. An exception from
        // configuring the header or filling the grid is printed rather than rethrown.
        try {
            if (null != topic) {
                TopicModuleViewHolder.getTopView(holder).setConfig(new ModuleTopViewConfig.ModuleConfigBuilder()
                        .setTitle(topic.getTitle())
                        .setDescStatus(topic.getDesc_status())
                        .setDescContent(topic.getDesc_content())
                        .setDirect(topic.getDirect())
                        .setShowTitle(topic.getShow_title())
                        .build());
                // moduleId is passed through so TopicAdapter can report it with each topic click.
                TopicModuleViewHolder.getTopicAdapterAdapter(holder).setData(topic.getItems(), moduleId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 217;
    }


    public static class TopicModuleViewHolder extends RecyclerView.ViewHolder {

        public ClassicModuleTopView topView;
        public RecyclerView recyclerView;
        public TopicAdapter topicAdapter;

        public TopicModuleViewHolder(@NonNull View itemView, Context mContext, RecyclerView.RecycledViewPool viewPool) {
            super(itemView);
            topView = itemView.findViewById(R.id.topView_item_above_picture);
            recyclerView = itemView.findViewById(R.id.rv_item_above_picture);
            recyclerView.setRecycledViewPool(viewPool);
            // Layout manager, decoration and adapter are set up once here in the constructor, so
            // rebinding only swaps the data and never stacks another decoration.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(mContext, 15));
            topicAdapter = new TopicAdapter(mContext);
            recyclerView.setAdapter(topicAdapter);
        }

        /**
         * Static accessors used by bindItem to reach the holder's header and grid adapter.
         */
        public static ClassicModuleTopView getTopView(TopicModuleViewHolder holder) {
            return holder.topView;
        }

        public static TopicAdapter getTopicAdapterAdapter(TopicModuleViewHolder holder) {
            return holder.topicAdapter;
        }

    }
}
