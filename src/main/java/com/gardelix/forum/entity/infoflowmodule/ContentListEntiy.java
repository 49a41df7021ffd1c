/*
 * Holds a header (title, show_title, desc_status, desc_content, direct), a style number and a list
 * of itemsBean entries, all as private fields with getters and setters. Unlike the other module
 * headers here, it has no desc_direct, so direct is the only target string at header level.
 * Nothing checks style, and an unset style reads 0.
 */
package com.gardelix.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Module 2201: a list of content entries; style 1 shows them as a two-column grid.
 */
public class ContentListEntiy {
    private String title;
    private int show_title;
    private int desc_status;
    private String desc_content;
    private String direct;
    private int style;
    /**
     * getItems returns this list itself, not a copy, and returns null until setItems runs.
     */
    private List<itemsBean> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShow_title() {
        return show_title;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }

    public int getDesc_status() {
        return desc_status;
    }

    public void setDesc_status(int desc_status) {
        this.desc_status = desc_status;
    }

    public String getDesc_content() {
        return desc_content;
    }

    public void setDesc_content(String desc_content) {
        this.desc_content = desc_content;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public List<itemsBean> getItems() {
        return items;
    }

    public void setItems(List<itemsBean> items) {
        this.items = items;
    }

    /**
     * One entry. feed_id is an int id, and play_button is an int flag that reads 0 when absent.
     */
    public static class itemsBean {
        private int feed_id;
        private String image;
        private String content;
        private int play_button;
        private String author;
        /**
         * view_num and author are kept as text, so a view count must be parsed before it can be
         * compared numerically.
         */
        private String view_num;
        /**
         * Each entry has its own direct, separate from the header's direct.
         */
        private String direct;

        public int getFeed_id() {
            return feed_id;
        }

        public void setFeed_id(int feed_id) {
            this.feed_id = feed_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getPlay_button() {
            return play_button;
        }

        public void setPlay_button(int play_button) {
            this.play_button = play_button;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getView_num() {
            return view_num;
        }

        public void setView_num(String view_num) {
            this.view_num = view_num;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}
