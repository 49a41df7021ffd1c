package com.gardelix.forum.entity.baiduflow;

/**
 * The like count after a like or unlike.
 */
public class BaiduInfoPraise {
    /**
     * This is a string, so parse it before using it as a number.
     */
    public String like_num;
}
