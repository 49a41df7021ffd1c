package com.gardelix.forum.entity;

import com.gardelix.forum.entity.baiduflow.BaiduInfoItem;

import java.util.List;

/**
 * Module 2202: a titled list of feed_num items of the content service (content type "style"), fetched when empty.
 */
public class BaiduInfolEntity {
    public String title;
    public int show_title;
    public int desc_status;
    public String desc_content;
    public String desc_direst;
    public int style;
    public int feed_num;
    /**
     * This is null until filled; an empty list is the case the class doc says triggers a fetch.
     */
    public List<BaiduInfoItem> items;
}
