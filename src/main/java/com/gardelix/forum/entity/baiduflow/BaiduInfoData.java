package com.gardelix.forum.entity.baiduflow;

import java.util.List;

/**
 * One page of a content source's items.
 */
public class BaiduInfoData {
    private List<BaiduInfoItem> items;

    /**
     * This may be null, since nothing here gives a default list.
     */
    public List<BaiduInfoItem> getItems() {
        return items;
    }
}
