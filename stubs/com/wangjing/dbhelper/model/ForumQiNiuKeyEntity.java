package com.wangjing.dbhelper.model;

/**
 * Stand-in for the maker's draft database model (com.wangjing.dbhelper, not served): one attachment of a
 * text/image block; url is the local path before upload and the server's key after it, "add" is the add tile.
 */
public class ForumQiNiuKeyEntity {
    private String url;
    private int type;
    private int width;
    private int height;
    private int position;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
}
