/*
 * Holds the id, order_id and share_url returned after publishing a post.
 */
package com.gardelix.forum.newforum.entity;

/**
 * 发帖返回的实体类
 */
public class ForumPublishResultData {
    public int id;
    public int order_id;
    public String share_url;


}
