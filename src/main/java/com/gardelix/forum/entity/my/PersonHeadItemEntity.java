/*
 * Holds the header data of a user page: a CommonUserEntity plus counts, a cover value and a remark
 * name, each behind a plain getter and setter.
 */
package com.gardelix.forum.entity.my;

import com.gardelix.forum.entity.common.CommonUserEntity;

public class PersonHeadItemEntity {
    private CommonUserEntity user;
    /**
     * fans, follows and hot are strings, not numbers, so any arithmetic on them needs parsing
     * first.
     */
    private String fans;
    private String follows;
    private String hot;
    /**
     * cover is an int and stays 0 until setCover runs.
     */
    private int cover;
    private String remark_name;

    public CommonUserEntity getUser() {
        return user;
    }

    public void setUser(CommonUserEntity user) {
        this.user = user;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getFollows() {
        return follows;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public int getCover() {
        return cover;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }
}
