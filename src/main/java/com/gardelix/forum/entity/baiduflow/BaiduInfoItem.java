/*
 * Holds a single content item as parsed from the content service, with its text, picture
 * addresses, read count, category and video details in two nested classes. Implementing
 * MultiItemEntity lets a multi-type list adapter pick the row layout from getItemType.
 */
package com.gardelix.forum.entity.baiduflow;

import lib.app.core.adapter.helper.entity.MultiItemEntity;

import java.util.List;

/**
 * One item of a content source; its type picks the layout: 9999 text, 9998 one image, 9996 images, 9995 video.
 */
public class BaiduInfoItem implements MultiItemEntity {
    public int id;
    public int type;
    public String title;
    public String source;
    public int readCounts;
    public String updateTime;
    public String bigPicUrl;
    public String detailUrl;
    public List<String> images;
    public List<String> showDc;
    public List<String> clickDc;
    public CatInfo catInfo;
    public Extend extend;

    /**
     * Returns the raw type with no mapping or fallback, so a type outside the four layout codes
     * reaches the adapter unchanged.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getBigPicUrl() {
        return bigPicUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public static class CatInfo {
        public String name;

        public String getName() {
            return name;
        }
    }

    public static class Extend {
        public BaiduInfoVideo video;
    }
}
