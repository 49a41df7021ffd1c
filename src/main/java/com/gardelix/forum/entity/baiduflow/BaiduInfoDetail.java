package com.gardelix.forum.entity.baiduflow;

/**
 * An article's feed record: its id, whether the user likes it, like and reply counts and the replies page.
 */
public class BaiduInfoDetail {
    public String feed_id;
    /**
     * The flag and counts come as strings, so parse them before any arithmetic.
     */
    public String is_like;
    public String like_num;
    public String reply_num;
    public String reply_url;
}
