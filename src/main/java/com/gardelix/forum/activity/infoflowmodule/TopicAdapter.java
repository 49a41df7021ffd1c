/*
 * Fills the two-column grid of topic name labels inside a text-topic module. setData replaces the
 * items and stores the module id, then redraws all cells. Each bind sets the name and a background
 * picked by position from a fixed palette. It shows the trailing space only in the last two cells
 * and wires a click that opens the item's target and reports the module id.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.entity.infoflowmodule.TextTopicEntiy;

import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter {
    /**
     * Created in the constructor and owned here; setData copies the given items into it.
     */
    public List<TextTopicEntiy.itemsBean> items;
    public Context context;
    public LayoutInflater inflater;
    public int moduleId;

    /**
     * Only six backgrounds exist, so positions of 6 or more cycle through them again.
     */
    public int[] backgrounds = {R.drawable.bg_topic_fceeed, R.drawable.bg_topic_f5f5f5, R.drawable.bg_topic_e2f2fc,
            R.drawable.bg_topic_fdf5db, R.drawable.bg_topic_fdf5db, R.drawable.bg_topic_fceeed};

    public TopicAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return null != items ? items.size() : 0;
    }

    public void setData(List<TextTopicEntiy.itemsBean> items, int moduleId) {
        this.items.clear();
        this.items.addAll(items);
        this.moduleId = moduleId;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // An exception anywhere in binding is printed and not rethrown, so that cell keeps what
        // was already set.
        try {
            TextTopicViewHolder textTopicViewHolder = (TextTopicViewHolder) holder;
            TextTopicViewHolder.getTitleView(textTopicViewHolder).setText(items.get(position).getName());
            // Index is position modulo the array length, e.g. position 7 gives 7 % 6 = 1, the
            // second entry.
            TextTopicViewHolder.getTitleView(textTopicViewHolder).setBackgroundResource(backgrounds[position % backgrounds.length]);
            // E.g. with 6 items positions 4 and 5 show the space and 0 to 3 hide it. The else
            // branch is needed because a recycled holder keeps its last visibility.
            if (position == items.size() - 2 || position == items.size() - 1) {
                TextTopicViewHolder.getSpaceView(textTopicViewHolder).setVisibility(View.VISIBLE);
            } else {
                TextTopicViewHolder.getSpaceView(textTopicViewHolder).setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isFastDoubleClick()) return;
                    AppUtils.openDirect(context, items.get(position).getDirect(), items.get(position).getNeed_login());
                    // moduleId is the value stored by the most recent setData.
                    StatisticsHelper.reportClick(217, 0, moduleId, items.get(position).getId());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextTopicViewHolder(inflater.inflate(R.layout.item_text_topic, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Single view type for every cell.
        return 1026;
    }


    public static class TextTopicViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public Space spaceView;

        public TextTopicViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_text_topic);
            spaceView = itemView.findViewById(R.id.space_item_text_topi);
        }

        public static TextView getTitleView(TextTopicViewHolder holder) {
            return holder.titleView;
        }

        public static Space getSpaceView(TextTopicViewHolder holder) {
            return holder.spaceView;
        }
    }
}
