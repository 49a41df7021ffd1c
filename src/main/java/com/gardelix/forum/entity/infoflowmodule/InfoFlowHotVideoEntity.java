package com.gardelix.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Module 219: a header and a horizontal strip of short videos; the module's direct opens the full list.
 */
public class InfoFlowHotVideoEntity {
    public String title;
    public int show_title;
    public int desc_status;
    public String desc_content;
    /**
     * This module-level direct opens the full list and is separate from each item's own direct.
     */
    public String direct;
    public List<ItemsBean> items;

    public static class ItemsBean {
        public int sid;
        public String content;
        public String cover;
        public int like_num;
        public String direct;
    }
}
