/*
 * Binds a list of event-calendar entries, each with an icon and a start-end date range, and
 * reports a click statistic when an entry is opened. A module adapter passes a new list through
 * updateItems, which replaces the held copy and redraws every row. onBindViewHolder reads one
 * entry per row. The click listener it installs uses the sourcePage stored by the last updateItems
 * call.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.infoflowmodule.EventCalendarEntiy;
import com.gardelix.forum.util.StaticUtil;

import common.base.image.ImageLoader;
import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;
import core.app.main.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CalendarAdapter extends RecyclerView.Adapter{

    public Context context;
    /**
     * Owned by the adapter: updateItems clears it and copies the caller's elements in, so later
     * changes to the caller's list do not show here.
     */
    public List<EventCalendarEntiy.itemsBean> items;
    /**
     * One generator per adapter, used only to pick a placeholder index.
     */
    public Random random;
    public LayoutInflater inflater;
    public int sourcePage;

    public CalendarAdapter(Context context){
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    private void loadIcon(SimpleDraweeView icon, String url){

        GenericDraweeHierarchy hierarchy = icon.getHierarchy();
        // nextInt(7) yields 0 to 6, so the placeholder array needs at least seven entries. The
        // same drawable serves as placeholder and failure image, so a failed load looks the same
        // as a pending one.
        Drawable drawable = StaticUtil.placeholderDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // ""+url turns a null url into the text "null" instead of passing null. The image is
        // requested resized to 400 by 400.
        ImageLoader.loadResized(icon, ""+url, 400, 400);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has this one fixed type. Through a shared recycled pool, a holder can come
        // from any list reporting the same type, and onBindViewHolder casts it to CalendarHolder.
        return 1029;
    }

    public void updateItems(List<EventCalendarEntiy.itemsBean> items, int sourcePage){
        // The list is cleared first. A null argument then makes addAll throw after the clear,
        // leaving the list empty with no notify call.
        this.items.clear();
        this.items.addAll(items);
        this.sourcePage = sourcePage;
        // A full refresh, because the new list is never compared with the old one.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            CalendarHolder calendarHolder = (CalendarHolder) holder;
            EventCalendarEntiy.itemsBean item = items.get(position);

            // Both branches set the visibility because holders are recycled. Without the else, a
            // holder once used for row 0 would keep its leading space at a later position.
            if (position == 0){
                CalendarHolder.getSpace(calendarHolder).setVisibility(View.VISIBLE);
            }else {
                CalendarHolder.getSpace(calendarHolder).setVisibility(View.GONE);
            }

            // Times are seconds and are multiplied by the long 1000L into milliseconds, so 90
            // becomes 90000. Month and day are joined with a dot, and start and end with a hyphen.
            String startDate = DateUtils.formatMonth(item.getStart_time() * 1000L)+"."+DateUtils.formatDay(item.getStart_time() * 1000L);
            String endDate = DateUtils.formatMonth(item.getEnd_time() * 1000L)+"."+DateUtils.formatDay(item.getEnd_time() * 1000L);

            CalendarHolder.getDate(calendarHolder).setText(startDate +"-"+ endDate);
            loadIcon(CalendarHolder.getIcon(calendarHolder), item.getIcon());

            calendarHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A rapid second tap returns before opening or reporting, so one gesture gives
                    // one report.
                    if (AppUtils.isFastDoubleClick()) return;
                    AppUtils.openDirect(context, item.getDirect(), item.getNeed_login());
                    // click statistics for the event calendar module
                    StatisticsHelper.reportClick(2105, 0, sourcePage, item.getId());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CalendarHolder(inflater.inflate(R.layout.item_event_calendar, parent, false));
    }

    public static class CalendarHolder extends RecyclerView.ViewHolder{

        public Space space;
        public SimpleDraweeView icon;
        public TextView date;

        public CalendarHolder(@NonNull View itemView) {
            super(itemView);

            space = itemView.findViewById(R.id.space_item_event_calendar);
            icon = itemView.findViewById(R.id.iv_item_event_calendar);
            date = itemView.findViewById(R.id.date_item_event_calendar);
        }

        public static SimpleDraweeView getIcon(CalendarHolder holder) {
            return holder.icon;
        }

        public static Space getSpace(CalendarHolder holder) {
            return holder.space;
        }

        public static TextView getDate(CalendarHolder holder) {
            return holder.date;
        }
    }
}
