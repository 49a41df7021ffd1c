/*
 * Holds one article row of a list module as public fields with getters and some setters. It
 * answers whether the row was read by asking the shared ReadRecorder instance with the row's
 * info-flow id. getHasRead queries that recorder on each call rather than storing a flag, so the
 * result is not cached in the row. The class is Serializable, so its list fields must hold
 * serialisable elements whenever the row is serialised.
 */
package com.gardelix.forum.entity.infoflowmodule;

import com.gardelix.forum.entity.home.InfoFlowEntity;

import java.io.Serializable;
import java.util.List;

import common.forum.app.util.ReadRecorder;

/**
 * One article row of an info-flow list module (also built from Baidu news items).
 */
public class InfoFlowListEntity implements Serializable {
    /**
     * id and info_flow_id are separate values, and the read check uses only info_flow_id.
     */
    public int id;
    public int info_flow_id;
    public int advert_id;
    public String title;
    public String title_tag_text;
    public String title_tag_color;
    public int redpkg;
    public String desc;
    public String desc_tag_text;
    public String desc_tag_color;
    public String direct;
    public int need_login;
    public int camera_icon;
    public String time_text;
    public String time_color;
    public int attach_num;
    /**
     * attaches and attach_num are set separately, so nothing here keeps the count equal to the
     * list size.
     */
    public List<InfoFlowEntity.AttacheEntity> attaches;
    public int play_button;
    public String video_time;
    /**
     * publishState has a setter but no getter here, so it is written from outside and read, if at
     * all, only through the public field.
     */
    public String publishState;
    /**
     * fromBaiduFlow defaults to false, so a row counts as an ordinary article unless the setter
     * marks it.
     */
    public boolean fromBaiduFlow;
    public String baidu_flow_url;
    /**
     * clickDc and showDc are string lists with setters and no initialiser, so they stay null until
     * set; only clickDc has a getter.
     */
    public List<String> clickDc;
    public List<String> showDc;

    public int getId() { return id; }
    public int getInfo_flow_id() { return info_flow_id; }
    public void setInfo_flow_id(int info_flow_id) { this.info_flow_id = info_flow_id; }
    public int getAdvert_id() { return advert_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTitle_tag_text() { return title_tag_text; }
    public void setTitle_tag_text(String title_tag_text) { this.title_tag_text = title_tag_text; }
    public String getTitle_tag_color() { return title_tag_color; }
    public int getRedpkg() { return redpkg; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getDesc_tag_text() { return desc_tag_text; }
    public String getDesc_tag_color() { return desc_tag_color; }
    public String getDirect() { return direct; }
    public int getNeed_login() { return need_login; }
    public int getCamera_icon() { return camera_icon; }
    public String getTime_text() { return time_text; }
    public void setTime_text(String time_text) { this.time_text = time_text; }
    public String getTime_color() { return time_color; }
    public int getAttach_num() { return attach_num; }
    public void setAttach_num(int attach_num) { this.attach_num = attach_num; }
    public List<InfoFlowEntity.AttacheEntity> getAttaches() { return attaches; }
    public void setAttaches(List<InfoFlowEntity.AttacheEntity> attaches) { this.attaches = attaches; }
    public int getPlay_button() { return play_button; }
    public void setPlay_button(int play_button) { this.play_button = play_button; }
    public String getVideo_time() { return video_time; }
    public void setVideo_time(String video_time) { this.video_time = video_time; }
    public void setPublishState(String publishState) { this.publishState = publishState; }
    public boolean isFromBaiduFlow() { return fromBaiduFlow; }
    public void setFromBaiduFlow(boolean fromBaiduFlow) { this.fromBaiduFlow = fromBaiduFlow; }
    public String getBaidu_flow_url() { return baidu_flow_url; }
    public void setBaidu_flow_url(String baidu_flow_url) { this.baidu_flow_url = baidu_flow_url; }
    public List<String> getClickDc() { return clickDc; }
    public void setClickDc(List<String> clickDc) { this.clickDc = clickDc; }
    public void setShowDc(List<String> showDc) { this.showDc = showDc; }

    /**
     * Whether this row was opened before (the read record keeps its info-flow id).
     */
    public boolean getHasRead() {
        // The lookup uses info_flow_id, not id, so the read mark follows whatever setInfo_flow_id
        // last stored; a row whose info_flow_id was never set is looked up with 0.
        return ReadRecorder.getInstance().isRead(info_flow_id);
    }
}
