/*
 * Nests the recommendation data in two levels: the outer class holds a DataEntity, which holds a
 * list of BarEntity items and a list of TopicsEntity items. Every class is a mutable bean whose
 * setters store values as given and whose getters return them unchanged. Reaching an item means
 * calling getData() and then getBar() or getTopics(), and any of these may return null when unset.
 */
package com.gardelix.forum.entity.pai;

import java.util.List;

public class PaiRecommendEntity {
    /**
     * data stays null until setData runs, so check it before calling getBar or getTopics.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * DataEntity is a static nested class, so it can be created without an outer
     * PaiRecommendEntity.
     */
    public static class DataEntity {
        /**
         * Each list is null rather than empty when it was never set, so check both before
         * iterating.
         */
        private List<BarEntity> bar;
        private List<TopicsEntity> topics;

        public List<BarEntity> getBar() {
            return bar;
        }

        public void setBar(List<BarEntity> bar) {
            this.bar = bar;
        }

        public List<TopicsEntity> getTopics() {
            return topics;
        }

        public void setTopics(List<TopicsEntity> topics) {
            this.topics = topics;
        }

        public static class BarEntity {
            /**
             * BarEntity carries both its own id and a user_id. These are separate ints, and either
             * one is 0 when unset.
             */
            private int id;
            private int user_id;
            private String nickname;
            private String avatar;
            private String cover;
            private String content;
            /**
             * is_liked is an int flag that defaults to 0 when unset.
             */
            private int is_liked;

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

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getIs_liked() {
                return is_liked;
            }

            public void setIs_liked(int is_liked) {
                this.is_liked = is_liked;
            }
        }
        public static class TopicsEntity {
            private int id;
            private String name;
            private String icon;
            private String banner;
            /**
             * num_str and num_str_short are independent strings; nothing here derives one from the
             * other or keeps them in step.
             */
            private String num_str;
            private String num_str_short;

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

            public String getNum_str() {
                return num_str;
            }

            public void setNum_str(String num_str) {
                this.num_str = num_str;
            }

            public String getNum_str_short() {
                return num_str_short;
            }

            public void setNum_str_short(String num_str_short) {
                this.num_str_short = num_str_short;
            }
        }
    }
}
