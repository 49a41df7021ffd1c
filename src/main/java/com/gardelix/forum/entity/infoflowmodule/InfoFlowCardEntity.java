package com.gardelix.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Module 204: a header and a strip of cards, each with a title, a description, an icon and a corner badge.
 */
public class InfoFlowCardEntity {
    public String title;
    public int show_title;
    public int desc_status;
    public String desc_content;
    public String desc_direct;
    /**
     * Only items has a getter; the header fields are read straight from the public fields.
     */
    public List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        public int id;
        public String title;
        public String desc;
        public String icon;
        public String direct;
        public int need_login;
        /** Badge kind: 1 newest until read, 2 hottest, 3 image, 4 custom text. */
        public int subscript;
        /**
         * subscript reads 0 until set, which is none of the four badge kinds.
         */
        public String subscript_icon;
        public String subscript_content;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getDesc() { return desc; }
        public String getIcon() { return icon; }
        public String getDirect() { return direct; }
        public int getNeed_login() { return need_login; }
        public int getSubscript() { return subscript; }
        public void setSubscript(int subscript) { this.subscript = subscript; }
    }
}
