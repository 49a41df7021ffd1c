/*
 * Fields are public with getters only, so they are filled by direct assignment; items is null and
 * every int 0 until set.
 */
package com.gardelix.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Module 2105: a header and a horizontal list of events, each with an icon and a start/end time in seconds.
 */
public class EventCalendarEntiy {
    public String title;
    public int show_title;
    public int desc_status;
    public String desc_content;
    public String desc_direct;
    public List<itemsBean> items;

    public String getTitle() { return title; }
    public int getShow_title() { return show_title; }
    public int getDesc_status() { return desc_status; }
    public String getDesc_content() { return desc_content; }
    public String getDesc_direct() { return desc_direct; }
    public List<itemsBean> getItems() { return items; }

    public static class itemsBean {
        public int id;
        public String icon;
        /**
         * start_time and end_time are long. Converting seconds to milliseconds, for example
         * 1,700,000,000 × 1000 = 1,700,000,000,000, fits in a long but would overflow an int.
         */
        public long start_time;
        public long end_time;
        public String direct;
        public int need_login;

        public int getId() { return id; }
        public String getIcon() { return icon; }
        public long getStart_time() { return start_time; }
        public long getEnd_time() { return end_time; }
        public String getDirect() { return direct; }
        public int getNeed_login() { return need_login; }
    }
}
