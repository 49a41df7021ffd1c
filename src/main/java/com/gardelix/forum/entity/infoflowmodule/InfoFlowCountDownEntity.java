package com.gardelix.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Module 1034/1035: a count-down to end_time (seconds) over a grid of entries with corner badges.
 */
public class InfoFlowCountDownEntity {
    public String title;
    public int show_title;
    public int desc_status;
    public String desc_content;
    public String desc_direct;
    /**
     * end_time is in seconds, so multiply it by 1000 before comparing it with a millisecond clock,
     * or the count-down ends at once.
     */
    public long end_time;
    public List<ItemsBean> items;

    public static class ItemsBean {
        public String title;
        public String icon;
        public String direct;
        public int need_login;
        /** 0 none, 1 new, 2 hot, 3 image, 4 number. */
        public int subscript;
        public String subscript_icon;
        public String subscript_content;
    }
}
