/*
 * Holds a carousel as a list of Item pages, each with an id, image, title, direct, need_login and
 * advert_show, as public fields with getters and no setters.
 */
package com.gardelix.forum.entity.infoflowmodule;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * The carousel ad module: its pages, each an image with a title and a link.
 */
public class InfoFlowViewPagerAdEntity implements Serializable {
    public List<Item> items;

    public List<Item> getItems() { return items; }

    public static class Item implements Serializable {
        public int id;
        public String image;
        public String title;
        public String direct;
        public int need_login;
        public int advert_show;
        /**
         * fastjson neither writes nor reads hasPv, so it is local state that starts false on every
         * parsed Item; since it is not transient, Java serialization still keeps it.
         */
        @JSONField(serialize = false, deserialize = false)
        public boolean hasPv;

        public int getId() { return id; }
        public String getImage() { return image; }
        public String getTitle() { return title; }
        public String getDirect() { return direct; }
        public int getNeed_login() { return need_login; }
        public int getAdvert_show() { return advert_show; }
    }
}
