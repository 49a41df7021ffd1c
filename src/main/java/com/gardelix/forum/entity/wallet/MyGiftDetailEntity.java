/*
 * Holds a list of gift entries, each with a cover, title, sender text, date and url, all kept as
 * plain strings with getters and setters.
 */
package com.gardelix.forum.entity.wallet;

import java.util.List;

public class MyGiftDetailEntity {
    /**
     * Null until setList is called; the getter hands back the stored list itself.
     */
    private List<MyGiftDeatilData> list;

    public List<MyGiftDeatilData> getList() {
        return list;
    }

    public void setList(List<MyGiftDeatilData> list) {
        this.list = list;
    }

    public static class MyGiftDeatilData {
        private String cover;
        private String title;
        private String from;
        /**
         * The date stays a String: nothing here parses or checks its format.
         */
        private String date;
        private String url;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
