/*
 * Holds one special entry: an id, a title with a tag text and a tag color, a direct string and a
 * need_login int. All fields are private with plain getters and setters that store and return
 * values unchanged; the color is kept as a String, so nothing here parses or checks its format.
 */
package com.gardelix.forum.entity.infoflowmodule;

public class InfoFlowSpecialEntity {
    private int id;
    private String title;
    private String title_tag_text;
    private String title_tag_color;
    private String direct;
    /**
     * need_login is an int, not a boolean, and reads 0 when unset.
     */
    private int need_login;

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

    public String getTitle_tag_text() {
        return title_tag_text;
    }

    public void setTitle_tag_text(String title_tag_text) {
        this.title_tag_text = title_tag_text;
    }

    public String getTitle_tag_color() {
        return title_tag_color;
    }

    public void setTitle_tag_color(String title_tag_color) {
        this.title_tag_color = title_tag_color;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getNeed_login() {
        return need_login;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }
}
