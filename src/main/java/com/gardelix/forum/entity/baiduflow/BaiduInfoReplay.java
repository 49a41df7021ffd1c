package com.gardelix.forum.entity.baiduflow;

/**
 * The reply count after a reply.
 */
public class BaiduInfoReplay {
    /**
     * This is a string, so parse it before using it as a number.
     */
    public String reply_num;
}
