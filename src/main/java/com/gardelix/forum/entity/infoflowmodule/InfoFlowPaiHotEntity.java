/*
 * Holds a hot short-post module as a header plus a list of image items. Its private fields are
 * reached only through getter and setter pairs, so every value can be read and replaced after
 * loading. Unlike the public-field entities beside it, outside code cannot touch the fields
 * directly and must go through the accessors or reflection.
 */
package com.gardelix.forum.entity.infoflowmodule;

import java.util.List;

public class InfoFlowPaiHotEntity {
    private String title;
    private int show_title;
    private int desc_status;
    private String desc_content;
    private String direct;
    /**
     * items has no initialiser, so getItems returns null until setItems is called.
     */
    private List<Item> items;

    public String getTitle() {
        return title;
    }

    /**
     * Like every setter here, this replaces the value without a check, so null or empty values are
     * stored as given.
     */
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

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * Each Item holds two separate link strings, direct and user_direct, alongside author and
     * avatar; the code keeps them independent.
     */
    public static class Item {
        private int side_id;
        private String image;
        private String author;
        private String avatar;
        private String direct;
        /**
         * need_login is an int flag, not a boolean, and is passed through as given.
         */
        private int need_login;
        private String user_direct;

        public int getSide_id() {
            return side_id;
        }

        public void setSide_id(int side_id) {
            this.side_id = side_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

        public String getUser_direct() {
            return user_direct;
        }

        public void setUser_direct(String user_direct) {
            this.user_direct = user_direct;
        }
    }
}
