/*
 * Nests the home page answer two levels deep: data holds a HomeDataEntity, whose top_ad holds a
 * list of TopAdEntity rows. Every level is a plain mutable holder whose getters hand back the
 * stored objects themselves. A reader must check data, then top_ad, for null before walking the
 * rows.
 */
package com.gardelix.forum.entity.home;

import java.util.List;

public class HomeMainEntity {
    private HomeDataEntity data;

    public HomeDataEntity getData() {
        return data;
    }

    public void setData(HomeDataEntity data) {
        this.data = data;
    }

    /**
     * Only top_ad is held at this level. getTop_ad returns the list it was given, so adding to or
     * removing from that list changes this object.
     */
    public static class HomeDataEntity {
        private List<TopAdEntity> top_ad;

        public List<TopAdEntity> getTop_ad() {
            return top_ad;
        }

        public void setTop_ad(List<TopAdEntity> top_ad) {
            this.top_ad = top_ad;
        }

        public static class TopAdEntity {
            private int id;
            private String name;
            private String img;
            private String url;
            /**
             * to_type and id are ints but to_id is a String, so a caller that needs a numeric
             * to_id must parse it and must allow for null.
             */
            private int to_type;
            private String to_id;
            private int is_ad;
            /**
             * is_skip and direct_url are stored independently; nothing here requires one when the
             * other is present.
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

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getTo_type() {
                return to_type;
            }

            public void setTo_type(int to_type) {
                this.to_type = to_type;
            }

            public String getTo_id() {
                return to_id;
            }

            public void setTo_id(String to_id) {
                this.to_id = to_id;
            }

            public int getIs_ad() {
                return is_ad;
            }

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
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
}
