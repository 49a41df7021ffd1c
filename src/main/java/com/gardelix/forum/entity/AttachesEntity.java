/*
 * Keeps one attachment's url, big_url, pixel width and height, and an int type as public fields
 * with plain getters and setters; as a Serializable it can be put into an Intent or Bundle.
 */
package com.gardelix.forum.entity;

import java.io.Serializable;

/**
 * An image or video attachment of a post.
 */
public class AttachesEntity implements Serializable {
    public String url;
    public String big_url;
    public int width;
    public int height;
    /**
     * An int code; this class defines none of its values.
     */
    public int type;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getBig_url() { return big_url; }
    public void setBig_url(String big_url) { this.big_url = big_url; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
