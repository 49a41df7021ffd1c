/*
 * Bundles a user page from a PersonHeadItemEntity header, a list of CommonAttachEntity album items
 * and four int fields, each read and written through plain accessors. Nothing is derived or
 * checked. The getters return the stored references, so changing the returned album list changes
 * the list this object holds.
 */
package com.gardelix.forum.entity.my;

import com.gardelix.forum.entity.common.CommonAttachEntity;

import java.util.List;

/**
 * A user's page: the header (counts, cover, remark name), the album, the viewer's follow/fan flags and who may see the posts for how long.
 */
public class PersonHomeEntity {
    private PersonHeadItemEntity head;
    /**
     * album is null until setAlbum runs, which is not the same as an empty list, so check for both
     * before iterating.
     */
    private List<CommonAttachEntity> album;
    /**
     * is_follow, is_fan, who and how_long are ints that default to 0 when they are never set.
     */
    private int is_follow;
    private int is_fan;
    private int who;
    private int how_long;

    public PersonHeadItemEntity getHead() {
        return head;
    }

    public void setHead(PersonHeadItemEntity head) {
        this.head = head;
    }

    public List<CommonAttachEntity> getAlbum() {
        return album;
    }

    public void setAlbum(List<CommonAttachEntity> album) {
        this.album = album;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_fan() {
        return is_fan;
    }

    public void setIs_fan(int is_fan) {
        this.is_fan = is_fan;
    }

    public int getWho() {
        return who;
    }

    public void setWho(int who) {
        this.who = who;
    }

    public int getHow_long() {
        return how_long;
    }

    public void setHow_long(int how_long) {
        this.how_long = how_long;
    }
}
