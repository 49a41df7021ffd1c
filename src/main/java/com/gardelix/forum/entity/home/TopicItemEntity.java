/*
 * Models one topic post as a tree. The item holds text, like state and video time, an AuthorEntity
 * with its own TagsEntity, and a list of AttachesEntity media entries. Each level is a plain
 * mutable holder with getters and setters, so reading a deep value such as the author's
 * is_join_meet means checking author and then tags for null first. The item and its author each
 * carry their own direct string.
 */
package com.gardelix.forum.entity.home;

import java.util.List;

public class TopicItemEntity {
    private int id;
    private String content;
    private String direct;
    private int is_liked;
    /**
     * like_num is text while is_liked is an int flag. Nothing here keeps them consistent, so
     * changing is_liked does not change like_num.
     */
    private String like_num;
    private String video_time;
    private AuthorEntity author;
    /**
     * getAttaches returns this list itself, null until setAttaches, so callers iterating it must
     * check for null.
     */
    private List<AttachesEntity> attaches;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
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

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public AuthorEntity getAuthor() {
        return author;
    }

    public void setAuthor(AuthorEntity author) {
        this.author = author;
    }

    public List<AttachesEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<AttachesEntity> attaches) {
        this.attaches = attaches;
    }

    /**
     * One media entry. type is an int with no constants defined here, and width and height default
     * to 0 when unset, so a size computed from them must handle 0.
     */
    public static class AttachesEntity {
        private int type;
        private String url;
        private int width;
        private int height;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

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
    }

    /**
     * Author block. Its direct is independent of the item's direct, and the two strings may
     * differ.
     */
    public static class AuthorEntity {
        private String username;
        private String avatar;
        private String direct;
        private TagsEntity tags;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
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

        public TagsEntity getTags() {
            return tags;
        }

        public void setTags(TagsEntity tags) {
            this.tags = tags;
        }

        /**
         * Holds only is_join_meet. It reads 0 when the tags object exists but the value was never
         * set, and cannot be reached at all when tags is null.
         */
        public static class TagsEntity {
            private int is_join_meet;

            public int getIs_join_meet() {
                return is_join_meet;
            }

            public void setIs_join_meet(int is_join_meet) {
                this.is_join_meet = is_join_meet;
            }
        }
    }
}
