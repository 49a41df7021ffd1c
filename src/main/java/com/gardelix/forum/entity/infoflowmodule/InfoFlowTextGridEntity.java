/*
 * Holds a text-grid module as public fields only, with no accessors: a header ending in
 * desc_direct, an item_per_row int and a list of ItemsBean entries, each with an id, title, desc,
 * direct and need_login.
 */
package com.gardelix.forum.entity.infoflowmodule;

import java.util.List;

public class InfoFlowTextGridEntity {
    public String title;
    public int show_title;
    public int desc_status;
    public String desc_content;
    public String desc_direct;
    public int item_per_row;
    public List<ItemsBean> items;

    public static class ItemsBean {
        public int id;
        public String title;
        public String desc;
        public String direct;
        public int need_login;
    }
}
