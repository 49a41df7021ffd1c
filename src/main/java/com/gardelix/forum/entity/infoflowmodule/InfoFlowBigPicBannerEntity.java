package com.gardelix.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Module 2103: a banner of big pictures; style 1/2/3 picks the height, show_layer a shade under the titles.
 */
public class InfoFlowBigPicBannerEntity {
    public String title;
    public int show_title;
    public int desc_status;
    public String desc_content;
    public String desc_direct;
    /**
     * Reads 0 until set, which is none of the three height styles.
     */
    public int style;
    public int show_layer;
    /**
     * This class has no accessors; read the public fields directly. items is null until set.
     */
    public List<ItemsBean> items;

    public static class ItemsBean {
        public String title;
        public String icon;
        public String direct;
        public int need_login;
    }
}
