/*
 * Carries a goods module as a header plus a list of product items. Each value is held in a public
 * field with a read-only getter and no setter, so the shown code never changes a loaded value
 * after construction.
 */
package com.gardelix.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Module 215: a header and a horizontal strip of goods, each with an optional coloured tag.
 */
public class InfoFlowGoodsEntity {
    public String title;
    public int show_title;
    public int desc_status;
    public String desc_content;
    public String direct;
    /**
     * Has no initialiser, so it stays null until assigned; callers reading it should allow for
     * null.
     */
    public List<ItemsBean> items;

    public String getTitle() { return title; }
    public int getShow_title() { return show_title; }
    public int getDesc_status() { return desc_status; }
    public String getDesc_content() { return desc_content; }
    public String getDirect() { return direct; }
    public List<ItemsBean> getItems() { return items; }

    public static class ItemsBean {
        public int product_id;
        public String title;
        /**
         * The price is a String, so it is shown as given rather than computed or formatted here.
         */
        public String price;
        public String image;
        public String direct;
        public int need_login;
        public String tag_text;
        public String tag_color;

        public int getProduct_id() { return product_id; }
        public String getTitle() { return title; }
        public String getPrice() { return price; }
        public String getImage() { return image; }
        public String getDirect() { return direct; }
        public int getNeed_login() { return need_login; }
        public String getTag_text() { return tag_text; }
        public String getTag_color() { return tag_color; }
    }
}
