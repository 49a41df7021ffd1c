/*
 * Describes one advertisement: ids, display texts, timing, display mode, jump target and
 * attachments. The getters for name, desc, source_icon, view_num, direct and start_date return an
 * empty string when the field is null. getTag_text substitutes 广告 when StringUtils.isEmpty accepts
 * the text, and getExpire_at turns a null Long into 0. The other getters return fields as stored,
 * so store_page, ad_tag_color and attach can be null. Since the fields are public, reading one
 * directly skips these defaults.
 */
package com.gardelix.forum.entity;

import com.gardelix.forum.entity.common.CommonAttachEntity;

import core.base.utils.StringUtils;

import java.util.List;

/**
 * 广告信息
 */

public class QfAdEntity {
    public int ad_id;
    public int ad_type;
    public String name;
    public String desc;
    public String source_icon;
    public String tag_text;
    public String ad_tag_color;
    /**
     * Boxed so that an unset value can be told apart from 0 here; the getter folds that case into
     * 0.
     */
    public Long expire_at;
    public String view_num;
    public int		adContentType;	//广告内容类型 0:普通图片类型  1:视频类型
    public int		time;			//启动页和全屏广告 图片时间        视频广告最大播放时长
    public int     time_skip;      //启动页跳过或关闭时间。视频广告可跳过时间
    public int		load_type;		//广告加载方式 0:常规方式加载  1:点击开屏加载
    //跳转信息
    public String	 direct;		//跳转走命令方式 app://index
    /**
     * getAttach returns this list unchanged, so it can be null, and a caller must check it before
     * taking the first element.
     */
    public List<CommonAttachEntity> attach;//附件列表 目前全屏弹窗广告会显示一个附件图片,多个只显示第一个
    public String	 store_page;//h5包方式传的本地地址，三方传的三方activity路径
    public int		show_ad;  //是否显示广告， 0:广告轮播完全后显示快速发布提问入口，1:广告轮播完成后显示悬浮广告入口
    public int     full_screen;//	1:开启全屏展示； 0:关闭全屏展示
    public int     show_pass_type;//	0 触屏滑动 2摇一摇
    public int     start_at;	//0 开屏 1弹窗
    public String start_date;//开始展示日期
    /**
     * Plain int with no default of its own, so an ad never given a position reads as 0.
     */
    public int  position;//用于列表广告的哪一位置

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getAdContentType() {
        return adContentType;
    }

    public void setAdContentType(int adContentType) {
        this.adContentType = adContentType;
    }

    public int getAd_id() {
        return ad_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public String getName() {
        // Returns an empty string when name is null, so text views can use the result without a
        // null check.
        if(name != null)
            return name;
        return "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        if(desc != null)
            return desc;
        return "";
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSource_icon() {
        if(source_icon != null)
            return source_icon;
        return "";
    }

    public void setSource_icon(String source_icon) {
        this.source_icon = source_icon;
    }

    public String getTag_text() {

        // Returns the fixed label 广告 whenever StringUtils.isEmpty accepts tag_text, so callers
        // never need their own fallback label.
        if(StringUtils.isEmpty(this.tag_text)){
            return "广告";
        }
        return tag_text;
    }

    public void setTag_text(String tag_text) {
        this.tag_text = tag_text;
    }

    public String getAd_tag_color() {
        return ad_tag_color;
    }

    public void setAd_tag_color(String ad_tag_color) {
        this.ad_tag_color = ad_tag_color;
    }

    public long getExpire_at() {
        // A null expire_at returns 0; otherwise the Long is unboxed, so a stored 600 returns 600.
        return expire_at == null ? 0:expire_at;
    }

    public void setExpire_at(Long expire_at) {
        this.expire_at = expire_at;
    }

    public String getView_num() {
        if(view_num != null)
            return view_num;
        return "";
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTime_skip() {
        return time_skip;
    }

    public void setTime_skip(int time_skip) {
        this.time_skip = time_skip;
    }

    public int getLoad_type() {
        return load_type;
    }

    public void setLoad_type(int load_type) {
        this.load_type = load_type;
    }

    public String getDirect() {
        if(direct != null)
            return direct;
        return "";
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }



    public String getStore_page() {
        // Unlike direct, this getter has no empty-string fallback, so the result can be null.
        return store_page;
    }

    public void setStore_page(String store_page) {
        this.store_page = store_page;
    }

    public int getShow_ad() {
        return show_ad;
    }

    public void setShow_ad(int show_ad) {
        this.show_ad = show_ad;
    }

    public int getFull_screen() {
        return full_screen;
    }

    public void setFull_screen(int full_screen) {
        this.full_screen = full_screen;
    }

    public int getShow_pass_type() {
        return show_pass_type;
    }

    public void setShow_pass_type(int show_pass_type) {
        this.show_pass_type = show_pass_type;
    }

    public int getStart_at() {
        return start_at;
    }

    public void setStart_at(int start_at) {
        this.start_at = start_at;
    }

    public String getStart_date() {
        // Returns an empty string for a missing start date, following the same rule as the other
        // text getters.
        if(start_date == null)
            return "";
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public List<CommonAttachEntity> getAttach() {
        return attach;
    }

    public void setAttach(List<CommonAttachEntity> attach) {
        this.attach = attach;
    }
}
