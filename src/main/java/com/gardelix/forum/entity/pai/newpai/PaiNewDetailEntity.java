/*
 * Holds the full detail of one pai post: content, author, attachments, counts and flags, plus
 * nested holders for gifts, rewards, sharing and a red package. Topics reuse
 * TopicEntity.DataEntity and users reuse CommonUserEntity, both written by their full path. Every
 * class is a mutable bean whose setters store values as given and whose getters return the same
 * references, with no checks, copies or derived values. Any nested object or list is null until
 * its setter runs.
 */
package com.gardelix.forum.entity.pai.newpai;

import java.util.List;

public class PaiNewDetailEntity {
    private int id;
    private String content;
    /**
     * The fully qualified type works the same as an imported CommonUserEntity would.
     */
    private com.gardelix.forum.entity.common.CommonUserEntity author;
    private List<AttachEntity> attaches;
    /**
     * Setting is_liked does not change like_num; each count or flag changes only through its own
     * setter.
     */
    private int like_num;
    private int is_liked;
    private int reply_num;
    private int is_followed;
    private GiftData gift_data;
    private RewardData reward_data;
    private ShareData share;
    /**
     * This list holds TopicEntity.DataEntity elements, the same type TopicEntity lists, so topic
     * entries can move between the two without conversion.
     */
    private List<com.gardelix.forum.entity.pai.TopicEntity.DataEntity> topics;
    /**
     * redpackage is null when unset, so check it before reading its id, status or name.
     */
    private RedPackage redpackage;
    /**
     * is_collected and video_allow_download are int flags that default to 0 when unset.
     */
    private int is_collected;
    private int video_allow_download;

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

    public com.gardelix.forum.entity.common.CommonUserEntity getAuthor() {
        return author;
    }

    public void setAuthor(com.gardelix.forum.entity.common.CommonUserEntity author) {
        this.author = author;
    }

    public List<AttachEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<AttachEntity> attaches) {
        this.attaches = attaches;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public GiftData getGift_data() {
        return gift_data;
    }

    public void setGift_data(GiftData gift_data) {
        this.gift_data = gift_data;
    }

    public RewardData getReward_data() {
        return reward_data;
    }

    public void setReward_data(RewardData reward_data) {
        this.reward_data = reward_data;
    }

    public ShareData getShare() {
        return share;
    }

    public void setShare(ShareData share) {
        this.share = share;
    }

    public List<com.gardelix.forum.entity.pai.TopicEntity.DataEntity> getTopics() {
        return topics;
    }

    public void setTopics(List<com.gardelix.forum.entity.pai.TopicEntity.DataEntity> topics) {
        this.topics = topics;
    }

    public RedPackage getRedpackage() {
        return redpackage;
    }

    public void setRedpackage(RedPackage redpackage) {
        this.redpackage = redpackage;
    }

    public int getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(int is_collected) {
        this.is_collected = is_collected;
    }

    public int getVideo_allow_download() {
        return video_allow_download;
    }

    public void setVideo_allow_download(int video_allow_download) {
        this.video_allow_download = video_allow_download;
    }

    /**
     * Each attachment keeps url and down_url as separate strings. width and height are ints that
     * are 0 when unset, so a ratio such as width / height must guard against a zero height.
     */
    public static class AttachEntity {
        private String url;
        private String down_url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDown_url() {
            return down_url;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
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
     * GiftData and RewardData have the same shape, a user list and a count, but are separate
     * classes. Each count is stored apart from its list, so gift_num need not equal users.size().
     */
    public static class GiftData {
        private List<com.gardelix.forum.entity.common.CommonUserEntity> users;
        private int gift_num;

        public List<com.gardelix.forum.entity.common.CommonUserEntity> getUsers() {
            return users;
        }

        public void setUsers(List<com.gardelix.forum.entity.common.CommonUserEntity> users) {
            this.users = users;
        }

        public int getGift_num() {
            return gift_num;
        }

        public void setGift_num(int gift_num) {
            this.gift_num = gift_num;
        }
    }

    public static class RewardData {
        private List<com.gardelix.forum.entity.common.CommonUserEntity> users;
        private int reward_num;

        public List<com.gardelix.forum.entity.common.CommonUserEntity> getUsers() {
            return users;
        }

        public void setUsers(List<com.gardelix.forum.entity.common.CommonUserEntity> users) {
            this.users = users;
        }

        public int getReward_num() {
            return reward_num;
        }

        public void setReward_num(int reward_num) {
            this.reward_num = reward_num;
        }
    }

    public static class ShareData {
        private String title;
        private String url;
        private String image;
        private String direct;
        /**
         * wxMiniProgram is typed as Object, so callers must inspect or cast it before use.
         */
        private Object wxMiniProgram;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public Object getWxMiniProgram() {
            return wxMiniProgram;
        }

        public void setWxMiniProgram(Object wxMiniProgram) {
            this.wxMiniProgram = wxMiniProgram;
        }
    }

    /**
     * The fields are declared in a different order from the getters, which has no effect. status
     * is an int that defaults to 0 when unset.
     */
    public static class RedPackage {
        private int id;
        private int status;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
