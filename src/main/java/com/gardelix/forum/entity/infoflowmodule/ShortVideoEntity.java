/*
 * Holds one short video: an id, content text, a direct string, is_liked and like_num ints, a
 * show_ad int, a video_time string, a CommonUserEntity author and a list of CommonAttachEntity
 * attaches. All fields are private and reached through plain getters and setters that store and
 * return values unchanged.
 */
package com.gardelix.forum.entity.infoflowmodule;

import com.gardelix.forum.entity.common.CommonAttachEntity;
import com.gardelix.forum.entity.common.CommonUserEntity;

import java.util.List;

public class ShortVideoEntity {
    private int id;
    private String content;
    private String direct;
    /**
     * is_liked and like_num have separate setters; changing one does not update the other, so the
     * two stay consistent only if the caller sets both.
     */
    private int is_liked;
    private int like_num;
    private int show_ad;
    /**
     * video_time is a String, so no duration arithmetic happens in this class.
     */
    private String video_time;
    private CommonUserEntity author;
    private List<CommonAttachEntity> attaches;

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

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getShow_ad() {
        return show_ad;
    }

    public void setShow_ad(int show_ad) {
        this.show_ad = show_ad;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public CommonUserEntity getAuthor() {
        return author;
    }

    public void setAuthor(CommonUserEntity author) {
        this.author = author;
    }

    public List<CommonAttachEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<CommonAttachEntity> attaches) {
        this.attaches = attaches;
    }
}
