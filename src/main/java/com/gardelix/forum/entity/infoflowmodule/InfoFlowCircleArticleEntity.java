package com.gardelix.forum.entity.infoflowmodule;

/**
 * Module 606: an article of a circle: title, cover picture and source line.
 */
public class InfoFlowCircleArticleEntity {
    public int id;
    public String title;
    public String cover;
    /**
     * desc holds the source line that the class comment mentions.
     */
    public String desc;
}
