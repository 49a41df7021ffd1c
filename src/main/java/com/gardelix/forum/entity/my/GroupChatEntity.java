/*
 * Holds one group chat's fields as a mutable bean; each setter stores its value as given and each
 * getter returns it unchanged, with no checks.
 */
package com.gardelix.forum.entity.my;

public class GroupChatEntity {
    private int gid;
    private String eid;
    private String name;
    private String cover;
    private String desc;
    /**
     * is_in is an int, not a boolean, and stays 0 until setIs_in is called, so an unset record
     * reads the same as an explicit 0.
     */
    private int is_in;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIs_in() {
        return is_in;
    }

    public void setIs_in(int is_in) {
        this.is_in = is_in;
    }
}
