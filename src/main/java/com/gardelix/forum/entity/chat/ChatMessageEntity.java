/*
 * Wraps a chat message list answer. ret and text follow the same pattern as BaseResult, and data
 * holds the messages. Each field is private with a plain getter and setter, so a JSON mapper can
 * fill it either by field or through the setters.
 */
package com.gardelix.forum.entity.chat;

import java.util.List;

public class ChatMessageEntity {
    private int ret;
    private String text;
    /**
     * Left null until set or parsed; unlike ThemeTypeEntity's types, there is no empty default, so
     * check for null before iterating.
     */
    private List<ChatMessageData> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ChatMessageData> getData() {
        return data;
    }

    public void setData(List<ChatMessageData> data) {
        this.data = data;
    }

    /**
     * One message: the sender's id, name, avatar and badges, its creation time, its text content,
     * an image with its text, and a direct value.
     */
    public static class ChatMessageData {
        private int id;
        private int user_id;
        private String user_name;
        private String user_icon;
        /**
         * One string per badge; null until set, with no empty default.
         */
        private List<String> user_badges;
        /**
         * Kept as the server's string; no parsing or time zone handling happens here.
         */
        private String created_at;
        private String content;
        private String img;
        /**
         * Paired with img; both are plain strings and may be set independently of each other.
         */
        private String img_text;
        /**
         * Stored as a raw String; nothing in this class reads or interprets it.
         */
        private String direct;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public List<String> getUser_badges() {
            return user_badges;
        }

        public void setUser_badges(List<String> user_badges) {
            this.user_badges = user_badges;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg_text() {
            return img_text;
        }

        public void setImg_text(String img_text) {
            this.img_text = img_text;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}
