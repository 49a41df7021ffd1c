/*
 * Every field is public and has a matching getter but no setter, so values are written straight
 * into the fields and can be read back through either the field or the getter. Both this class and
 * AttacheEntity are Serializable, so a whole row, including its attaches list, can go through Java
 * serialization as one object.
 */
package com.gardelix.forum.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the home info flow: title, meta line, cover images and the link it opens.
 */
public class InfoFlowEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing
     * or retyping a field makes earlier serialized rows fail to load.
     */
    public int uqid;
    public int show_mode;
    public int advert_id;
    public int title_tips;
    public String title;
    public String tag_text;
    public String tag_color;
    public String desc;
    public String author;
    public String view_num;
    public int camera_icon;
    public String time_text;
    public String time_color;
    /**
     * attach_num is kept apart from attaches and nothing here keeps the two equal, so a layout
     * should not assume attach_num matches attaches.size().
     */
    public int attach_num;
    public List<AttacheEntity> attaches;
    public int play_button;
    public String video_time;
    public int to_type;
    /**
     * to_id is an int here, whereas HomeMainEntity.TopAdEntity keeps its to_id as a String.
     */
    public int to_id;
    public String to_url;
    public int is_skip;
    public String direct_url;

    public int getUqid() { return uqid; }
    public int getShow_mode() { return show_mode; }
    public int getAdvert_id() { return advert_id; }
    public int getTitle_tips() { return title_tips; }
    public String getTitle() { return title; }
    public String getTag_text() { return tag_text; }
    public String getTag_color() { return tag_color; }
    public String getDesc() { return desc; }
    public String getAuthor() { return author; }
    public String getView_num() { return view_num; }
    public int getCamera_icon() { return camera_icon; }
    public String getTime_text() { return time_text; }
    public String getTime_color() { return time_color; }
    public int getAttach_num() { return attach_num; }
    public List<AttacheEntity> getAttaches() { return attaches; }
    public int getPlay_button() { return play_button; }
    public String getVideo_time() { return video_time; }
    public int getTo_type() { return to_type; }
    public int getTo_id() { return to_id; }
    public String getTo_url() { return to_url; }
    public int getIs_skip() { return is_skip; }
    public String getDirect_url() { return direct_url; }

    /**
     * One attached image. It must stay Serializable because it travels inside the attaches list of
     * a serialized row, and a non-serializable element would make serialization throw.
     */
    public static class AttacheEntity implements Serializable {
        public String url;
        public int width;
        public int height;

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public int getWidth() { return width; }
        public void setWidth(int width) { this.width = width; }
        public int getHeight() { return height; }
        public void setHeight(int height) { this.height = height; }
    }
}
