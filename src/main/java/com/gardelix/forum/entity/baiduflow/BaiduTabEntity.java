package com.gardelix.forum.entity.baiduflow;

/**
 * A tab of a content source screen: the source type and the tab's name.
 */
public class BaiduTabEntity {
    /**
     * The fields are public, so they stay writable after construction.
     */
    public int source_type;
    public String tabName;

    public BaiduTabEntity(int source_type, String tabName) {
        this.source_type = source_type;
        this.tabName = tabName;
    }
}
