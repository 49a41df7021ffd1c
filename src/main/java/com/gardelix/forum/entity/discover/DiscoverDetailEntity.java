/*
 * Describes one entry of a discover section: its id, name, cover image address and the url it
 * opens, plus int fields for belong_type and belong_id, is_need_login, show_model and show_tag.
 * All fields are private with plain getters and setters and no validation.
 */
package com.gardelix.forum.entity.discover;

public class DiscoverDetailEntity {
    private int id;
    private String name;
    private String cover;
    private String url;
    /**
     * belong_type and belong_id are kept as raw ints; the type's codes are not interpreted in this
     * class.
     */
    private int belong_type;
    private int belong_id;
    /**
     * An int rather than a boolean, so any value the server sends is kept; no mapping to true or
     * false happens here.
     */
    private int is_need_login;
    /**
     * show_model and show_tag are raw int codes passed through unchanged.
     */
    private int show_model;
    private int show_tag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getBelong_type() {
        return belong_type;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }

    public int getBelong_id() {
        return belong_id;
    }

    public void setBelong_id(int belong_id) {
        this.belong_id = belong_id;
    }

    public int getIs_need_login() {
        return is_need_login;
    }

    public void setIs_need_login(int is_need_login) {
        this.is_need_login = is_need_login;
    }

    public int getShow_model() {
        return show_model;
    }

    public void setShow_model(int show_model) {
        this.show_model = show_model;
    }

    public int getShow_tag() {
        return show_tag;
    }

    public void setShow_tag(int show_tag) {
        this.show_tag = show_tag;
    }
}
