/*
 * Holds a video's int id and image url behind plain accessors, and implements Serializable so it
 * can go through Java serialization.
 */
package com.gardelix.forum.entity.pai.newpai;

public class PaiRecommendVideoEntity implements java.io.Serializable {
    private int id;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
