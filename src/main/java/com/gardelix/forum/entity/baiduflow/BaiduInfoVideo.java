package com.gardelix.forum.entity.baiduflow;

/**
 * The video of a content item: its length in seconds and play count.
 */
public class BaiduInfoVideo {
    /**
     * This is in seconds but held as a string, so "125" shows as 2:05.
     */
    public String duration;
    public int play_counts;
}
