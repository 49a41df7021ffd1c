/*
 * Holds one entry of a pai list: the author (user_id, nickname, avatar), the text, join and like
 * markers, a side_type and a cover image with its size. Fields are private with accessors, except
 * content, which has a getter only. like_num can be set from either text or an int and is always
 * stored as text.
 */
package com.gardelix.forum.entity.home;

public class HomePaiListEntity {
    private int id;
    private int user_id;
    private String nickname;
    private String avatar;
    /**
     * content has no setter, so from Java it stays null unless written through reflection, and
     * getContent then returns null.
     */
    private String content;
    private int is_join_meet;
    private int is_liked;
    /**
     * like_num is stored as a String; the two setLike_num overloads let callers pass either the
     * text itself or an int.
     */
    private String like_num;
    private int side_type;
    private CoverEntity cover;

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

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_join_meet() {
        return is_join_meet;
    }

    public void setIs_join_meet(int is_join_meet) {
        this.is_join_meet = is_join_meet;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    /**
     * Turns the int into its decimal text before storing it; for example 25 becomes "25" and -3
     * becomes "-3". After this call getLike_num returns that String.
     */
    public void setLike_num(int like_num) {
        this.like_num = String.valueOf(like_num);
    }

    public int getSide_type() {
        return side_type;
    }

    public void setSide_type(int side_type) {
        this.side_type = side_type;
    }

    public CoverEntity getCover() {
        return cover;
    }

    public void setCover(CoverEntity cover) {
        this.cover = cover;
    }

    /**
     * Cover image of the entry. width and height default to 0 when unset, so any aspect ratio
     * computed from them must guard against a zero height; attach_time is kept as unparsed text.
     */
    public static class CoverEntity {
        private String url;
        private int width;
        private int height;
        private String attach_time;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getAttach_time() {
            return attach_time;
        }

        public void setAttach_time(String attach_time) {
            this.attach_time = attach_time;
        }
    }
}
