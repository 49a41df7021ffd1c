/*
 * Holds one topic's id, texts, images, a direct string and a follow flag, each behind a plain
 * getter and setter with no checks.
 */
package com.gardelix.forum.entity.pai;

public class InfoFlowTopicEntity {
    private int id;
    private String title;
    private String desc;
    private String icon;
    private String banner;
    /**
     * direct is kept as a plain string, and nothing here checks its format.
     */
    private String direct;
    /**
     * is_follow is an int and stays 0 until setIs_follow runs.
     */
    private int is_follow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
