/*
 * Holds a list of activity rows under data, each row a DataEntity of private fields with getters
 * and setters. getData returns the stored list reference, so changes made through it alter this
 * object, and it returns null until setData runs. infoflowmodule.HomeActivityEntity has public
 * fields, getters only and an int like_num; this row instead keeps like_num as a String.
 */
package com.gardelix.forum.entity.home;

import java.util.List;

public class HomeActivitysEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One activity row. Every int defaults to 0 and every String to null when unset, so is_ad,
     * is_skip, status, belong_type and belong_id all read 0 for absent values.
     */
    public static class DataEntity {
        private int id;
        private String name;
        private String cover;
        private String time_str;
        private String category_name;
        private String category_color;
        /**
         * like_num is kept as text, so it must be parsed before any arithmetic, and parsing can
         * fail if the text is not a plain number.
         */
        private String like_num;
        private int status;
        private int is_ad;
        /**
         * belong_type and belong_id are two separate ints and nothing in this class links them;
         * both read 0 when unset.
         */
        private int belong_type;
        private int belong_id;
        private String url;
        /**
         * is_skip and direct_url are set independently; nothing in this class requires direct_url
         * to be filled when is_skip is non-zero.
         */
        private int is_skip;
        private String direct_url;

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

        public String getTime_str() {
            return time_str;
        }

        public void setTime_str(String time_str) {
            this.time_str = time_str;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCategory_color() {
            return category_color;
        }

        public void setCategory_color(String category_color) {
            this.category_color = category_color;
        }

        public String getLike_num() {
            return like_num;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public void setIs_ad(int is_ad) {
            this.is_ad = is_ad;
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIs_skip() {
            return is_skip;
        }

        public void setIs_skip(int is_skip) {
            this.is_skip = is_skip;
        }

        public String getDirect_url() {
            return direct_url;
        }

        public void setDirect_url(String direct_url) {
            this.direct_url = direct_url;
        }
    }
}
