package com.wangjing.dbhelper.model;

/**
 * Stand-in for the maker's draft database model (com.wangjing.dbhelper, not served): one draft the user saved.
 */
public class MyDraftEntity {
    private long id;
    private String title;
    private String content;
    private int type;
    private int typeId;
    private String typeString;
    private String imageUrl;
    private int imageType;
    private int publishEnter;
    private String forumPublishJson;
    private boolean longClickPublishText;
    private java.util.Date time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeString() {
        return typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public int getPublishEnter() {
        return publishEnter;
    }

    public void setPublishEnter(int publishEnter) {
        this.publishEnter = publishEnter;
    }

    public String getForumPublishJson() {
        return forumPublishJson;
    }

    public void setForumPublishJson(String forumPublishJson) {
        this.forumPublishJson = forumPublishJson;
    }

    public boolean isLongClickPublishText() {
        return longClickPublishText;
    }

    public void setLongClickPublishText(boolean longClickPublishText) {
        this.longClickPublishText = longClickPublishText;
    }

    public java.util.Date getTime() {
        return time;
    }

    public void setTime(java.util.Date time) {
        this.time = time;
    }
}
