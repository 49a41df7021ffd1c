package com.gardelix.forum.entity.infoflowmodule;

/**
 * Module 606: an article of a circle (its adapter binds nothing of it).
 */
public class InfoFlowCircleArticleEntity {
    public int id;
    public String title;
}
