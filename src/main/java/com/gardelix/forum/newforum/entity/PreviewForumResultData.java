/*
 * Holds preview html plus pay_type, cash and golds values for a post.
 */
package com.gardelix.forum.newforum.entity;

public class PreviewForumResultData {

    public String html;

    public int pay_type;
    public int cash;
    public int golds;
}
