/*
 * Shows one event-calendar module as a single row in a vlayout list: a classic top view with title
 * and description, above a horizontal list driven by CalendarAdapter. The constructor stores the
 * entity and a shared view pool. The outer list creates one CalendarViewHolder, which wires its
 * inner RecyclerView once. Each bindItem call then pushes the entity's header config and items
 * into that holder, and the same entity is handed back as the tracking item.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.EventCalendarEntiy;

import g.q.a.h.j.c.a.ModuleTopViewConfig;

/**
 * 活动日程
 */
public class EventCalendarAdapter extends QfModuleAdapter<EventCalendarEntiy, EventCalendarAdapter.CalendarViewHolder> {
    public int itemCount = 0;
    public LayoutHelper helper;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Pool handed to every inner horizontal list, so calendar cells can be reused between module
     * instances that share it.
     */
    public RecyclerView.RecycledViewPool recycledPool;
    public EventCalendarEntiy entity;

    public EventCalendarAdapter(Context context, EventCalendarEntiy entity, RecyclerView.RecycledViewPool recycledPool) {
        this.context = context;
        this.helper = new LinearLayoutHelper();
        this.itemCount = 1; //由于只有单独一个Item，因此大于0即可
        this.entity = entity;
        this.recycledPool = recycledPool;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @NonNull
    @Override
    public CalendarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CalendarViewHolder(inflater.inflate(R.layout.item_above_picture, parent, false),context,recycledPool);
    }

    @Override
    public void bindItem(@NonNull CalendarViewHolder holder, int position, int viewtype) {
        // Any exception while building the header or updating items is printed and swallowed,
        // leaving the row partly bound rather than crashing the list.
        try {
            // With a null entity nothing is bound, so a recycled holder keeps whatever header and
            // items it showed before.
            if(entity!=null) {
                holder.topView.setConfig(new ModuleTopViewConfig.ModuleConfigBuilder()
                        .setTitle(entity.getTitle())
                        .setDescStatus(entity.getDesc_status())
                        .setDescContent(entity.getDesc_content())
                        .setDescDirect(entity.getDesc_direct())
                        .setShowTitle(entity.getShow_title())
                        .build());
                // The outer view type is forwarded to the inner adapter along with the items.
                holder.calendarAdapter.updateItems(entity.getItems(),viewtype);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public EventCalendarEntiy getTrackItem() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        return 2105;
    }

    public static class CalendarViewHolder extends RecyclerView.ViewHolder {

        public ClassicModuleTopView topView;
        public RecyclerView recyclerView;
        public CalendarAdapter calendarAdapter;


        public CalendarViewHolder(@NonNull View itemView, Context context, RecyclerView.RecycledViewPool recycledPool) {
            super(itemView);
            topView = itemView.findViewById(R.id.topView_item_above_picture);
            recyclerView = itemView.findViewById(R.id.rv_item_above_picture);
            // Set before the adapter, so the inner views are taken from and returned to the shared
            // pool.
            recyclerView.setRecycledViewPool(recycledPool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            calendarAdapter = new CalendarAdapter(context);
            recyclerView.setAdapter(calendarAdapter);
        }
    }
}
