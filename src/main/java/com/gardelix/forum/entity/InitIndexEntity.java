/*
 * Holds the app's start-up settings as a flat set of public fields, with a getter and setter for
 * most of them. Because the fields are public, writing a field directly and calling its setter
 * change the same value. Many switches are ints where, per their notes, 1 turns a feature on and 0
 * turns it off, so an int that was never set reads as 0, which means off. String, list and object
 * fields that were never set stay null, and their getters return that null unchanged.
 * ForbidVideoBean groups three int flags, and NullInitIndexEntity is an empty subclass.
 */
package com.gardelix.forum.entity;

import java.util.List;

public class InitIndexEntity {
    /**
     * Null until assigned, so a caller reading side, friend or bbs through it must check this
     * reference first; the three flags inside it default to 0.
     */
    public ForbidVideoBean forbid_video;

    public int chat_group_create;//是否有聊天组权限

    public int is_open_rename; // 1：开启允许用户重命名功能，0：关闭用户重命名功能
    public int open_reward; // 1:开启"我要提问" 0：关闭"我要提问"
    public String search_url; // 提问搜索链接
    public String gold_url; // 福币交易记录
    public String gold_name; // 福币名称
    public int open_pay; // 是否开启购买社区币 1=开启
    public String umeng_login_num;
    public String rename_card_url;
    public String red_package_rank_url; // 红包排行榜链接
    public String  wallet_notice_url; //数字钱包红包须知链接
    /**
     * Stored as an int, while the account, icon and name fields after it are Strings, so comparing
     * it with a String user id needs a conversion first.
     */
    public int admin_uid; // 首页底部默认入口uid
    public String admin_easemob_account; //发起私聊admin_uid
    public String admin_icon; //发起私聊admin_uid头像
    public String admin_username;
    public int open_radar;//附近1=开启，0=关闭
    public int information_is_show_call;//资料是否显示微信qq 1=开启 0=关闭
    public String share_host;//分享附加域名
    public String share_word;//分享摇一摇后页显示文字
    /**
     * Kept as text rather than a number, so whoever applies the ratio must parse it and decide
     * what to do on null or a malformed value; side_compress_rate below has the same form.
     */
    public String forum_compress_rate;//栏目发帖压缩比例
    public String side_compress_rate;//侧栏发帖压缩比例
    public int tag_limit;
    /**
     * share_mode, download_mode, person_property_status and require_title have no accessors, so
     * they can be read and written only through their public fields.
     */
    public int share_mode;
    public int download_mode;//话题字数限制
    public int start_ad_show_again;//启动页重复看广告间隔时间限制 0:不限制  1:限制
    /**
     * Read this together with start_ad_show_again: per that flag's note, 0 means no limit, so this
     * interval in minutes matters only when the flag is 1.
     */
    public int start_ad_show_again_time;//启动页有广告时一小时内打开app重复看广告间隔时间(min)
    public int in_review;//1审核专用
    /**
     * setting_mode and publish_mode both describe review of posting but use different code sets;
     * publish_mode documents only 0 and 2, so a 1 there has no meaning defined here.
     */
    public int setting_mode;//0:发帖免审核  1：发帖审核  2：回复审核
    public int publish_mode;//0：绿色无需检测  2:发帖审核
    public int person_property_status;//0：显示个人资产栏
    public int open_site;//站点开放：1，关闭：0
    public int open_national;//国家/地区展示 1.显示 0.不显示
    /**
     * Holds the text "0" or "1", so tests must compare strings; default_fid_issort carries a
     * similar choice as an int, and nothing here keeps the two in agreement.
     */
    public String default_fid_type;// 默认版块 0：版块 1：侧栏
    /**
     * The same number is a forum id or a side id depending on default_fid_type; for example, type
     * "1" with 12 means side 12.
     */
    public int default_fid;//默认fid/sid
    public String default_fname;//默认版块名称
    public int require_title; // 1: a new thread must have a title
    public String close_site_tip; // 关闭链接提示语
    public String retrieve_password_tip; // 密码找回提示语
    public String bbs_post_tip; // 发布帖子页提示
    public int open_phone_reg; // 未注册能发帖能发帖
    public int self_select; //自选/关注版块不显示版块管理
    public int default_fid_issort; //默认fid是侧栏 1：是，0:不是
    /**
     * The getter returns this same list, so the result may be null, and edits a caller makes to it
     * change this entity.
     */
    public List<QfAdEntity> share_layer_top_ad;//分享弹窗广告位。
    public int open_buy_gold; //是否显示福币充值功能
    /**
     * Both defaults are text, such as the prefix 86 named in the note. They stay null until set,
     * so display code needs its own fallback.
     */
    public String default_national_prefix;//默认区号86
    public String default_national_country;//默认国家/地区 中国内地
    /**
     * Per its note, 1 makes the draft title required. It is separate from require_title, and
     * nothing here keeps the two consistent.
     */
    public int title_must; //草稿箱点击标题1：必填非必填 非必填：内容不能一个字直接转侧栏 必填：直接转侧栏
    public String default_feedback_direct;//默认反馈模块 fid或sid：0
    public int bbs_upload_num;//版规上传文件个数
    public int create_side_need_tag;  //创建侧栏是否需要同步标签。 1.选择话题之后可以隐藏同步标签，0.选择话题之后显示同步标签
    /**
     * Null until set; the getter returns this same list, so a lookup must check for null, and any
     * change a caller makes to the list changes this entity.
     */
    public List<String> allow_domain;//跳转外部白名单
    /**
     * Follows the same null and shared-reference rules as allow_domain.
     */
    public List<String> hijack_hosts;//劫持
    public String img_referer;//加referer

    public List<String> getAllow_domain() {
        return allow_domain;
    }

    public void setAllow_domain(List<String> allow_domain) {
        this.allow_domain = allow_domain;
    }

    public int getBbs_upload_num() {
        return bbs_upload_num;
    }

    public void setBbs_upload_num(int bbs_upload_num) {
        this.bbs_upload_num = bbs_upload_num;
    }

    public String getImg_referer() {
        return img_referer;
    }

    /**
     * Returns this, unlike every other setter here, so a call chain can start from it, such as
     * setImg_referer(r).getAllow_domain(). The other setters return void and cannot be chained.
     */
    public InitIndexEntity setImg_referer(String img_referer) {
        this.img_referer = img_referer;
        return this;
    }

    public List<String> getHijack_hosts() {
        return hijack_hosts;
    }

    public void setHijack_hosts(List<String> hijack_hosts) {
        this.hijack_hosts = hijack_hosts;
    }

    public int getTitle_must() {
        return title_must;
    }

    public void setTitle_must(int title_must) {
        this.title_must = title_must;
    }

    public String getDefault_national_prefix() {
        return default_national_prefix;
    }

    public void setDefault_national_prefix(String default_national_prefix) {
        this.default_national_prefix = default_national_prefix;
    }

    public int getOpen_buy_gold() {
        return open_buy_gold;
    }

    public void setOpen_buy_gold(int open_buy_gold) {
        this.open_buy_gold = open_buy_gold;
    }

    public List<QfAdEntity> getShare_layer_top_ad() {
        return share_layer_top_ad;
    }

    public void setShare_layer_top_ad(List<QfAdEntity> share_layer_top_ad) {
        this.share_layer_top_ad = share_layer_top_ad;
    }

    public int getDefault_fid_issort() {
        return default_fid_issort;
    }

    public void setDefault_fid_issort(int default_fid_issort) {
        this.default_fid_issort = default_fid_issort;
    }

    public String getDefault_fid_type() {
        return default_fid_type;
    }

    public void setDefault_fid_type(String default_fid_type) {
        this.default_fid_type = default_fid_type;
    }

    public int getSelf_select() {
        return self_select;
    }

    public void setSelf_select(int self_select) {
        this.self_select = self_select;
    }

    public int getOpen_phone_reg() {
        return open_phone_reg;
    }

    public void setOpen_phone_reg(int open_phone_reg) {
        this.open_phone_reg = open_phone_reg;
    }

    public ForbidVideoBean getForbid_video() {
        return forbid_video;
    }

    public void setForbid_video(ForbidVideoBean forbid_video) {
        this.forbid_video = forbid_video;
    }

    public String getBbs_post_tip() {
        return bbs_post_tip;
    }

    public void setBbs_post_tip(String bbs_post_tip) {
        this.bbs_post_tip = bbs_post_tip;
    }


    public String getWallet_notice_url() {
        return wallet_notice_url;
    }

    public void setWallet_notice_url(String wallet_notice_url) {
        this.wallet_notice_url = wallet_notice_url;
    }

    public String getRetrieve_password_tip() {
        return retrieve_password_tip;
    }

    public void setRetrieve_password_tip(String retrieve_password_tip) {
        this.retrieve_password_tip = retrieve_password_tip;
    }

    public String getClose_site_tip() {
        return close_site_tip;
    }

    public void setClose_site_tip(String close_site_tip) {
        this.close_site_tip = close_site_tip;
    }

    public int getChat_group_create() {
        return chat_group_create;
    }

    public void setChat_group_create(int chat_group_create) {
        this.chat_group_create = chat_group_create;
    }

    public String getDefault_fname() {
        return default_fname;
    }

    public void setDefault_fname(String default_fname) {
        this.default_fname = default_fname;
    }

    public int getDefault_fid() {
        return default_fid;
    }

    public void setDefault_fid(int default_fid) {
        this.default_fid = default_fid;
    }

    public int getIs_open_rename() {
        return is_open_rename;
    }

    public void setIs_open_rename(int is_open_rename) {
        this.is_open_rename = is_open_rename;
    }

    public int getOpen_reward() {
        return open_reward;
    }

    public void setOpen_reward(int open_reward) {
        this.open_reward = open_reward;
    }

    public String getSearch_url() {
        return search_url;
    }

    public void setSearch_url(String search_url) {
        this.search_url = search_url;
    }

    public String getGold_url() {
        return gold_url;
    }

    public void setGold_url(String gold_url) {
        this.gold_url = gold_url;
    }

    public String getGold_name() {
        return gold_name;
    }

    public void setGold_name(String gold_name) {
        this.gold_name = gold_name;
    }

    public int getOpen_pay() {
        return open_pay;
    }

    public void setOpen_pay(int open_pay) {
        this.open_pay = open_pay;
    }

    public String getUmeng_login_num() {
        return umeng_login_num;
    }

    public void setUmeng_login_num(String umeng_login_num) {
        this.umeng_login_num = umeng_login_num;
    }

    public String getRename_card_url() {
        return rename_card_url;
    }

    public void setRename_card_url(String rename_card_url) {
        this.rename_card_url = rename_card_url;
    }

    public String getRed_package_rank_url() {
        return red_package_rank_url;
    }

    public void setRed_package_rank_url(String red_package_rank_url) {
        this.red_package_rank_url = red_package_rank_url;
    }

    public int getAdmin_uid() {
        return admin_uid;
    }

    public void setAdmin_uid(int admin_uid) {
        this.admin_uid = admin_uid;
    }

    public String getAdmin_easemob_account() {
        return admin_easemob_account;
    }

    public void setAdmin_easemob_account(String admin_easemob_account) {
        this.admin_easemob_account = admin_easemob_account;
    }

    public String getAdmin_icon() {
        return admin_icon;
    }

    public void setAdmin_icon(String admin_icon) {
        this.admin_icon = admin_icon;
    }

    public String getAdmin_username() {
        return admin_username;
    }

    public void setAdmin_username(String admin_username) {
        this.admin_username = admin_username;
    }

    public int getOpen_radar() {
        return open_radar;
    }

    public void setOpen_radar(int open_radar) {
        this.open_radar = open_radar;
    }

    public int getInformation_is_show_call() {
        return information_is_show_call;
    }

    public void setInformation_is_show_call(int information_is_show_call) {
        this.information_is_show_call = information_is_show_call;
    }




    public String getShare_host() {
        return share_host;
    }

    public void setShare_host(String share_host) {
        this.share_host = share_host;
    }

    public String getShare_word() {
        return share_word;
    }

    public void setShare_word(String share_word) {
        this.share_word = share_word;
    }


    public String getForum_compress_rate() {
        return forum_compress_rate;
    }

    public void setForum_compress_rate(String forum_compress_rate) {
        this.forum_compress_rate = forum_compress_rate;
    }

    public String getSide_compress_rate() {
        return side_compress_rate;
    }

    public void setSide_compress_rate(String side_compress_rate) {
        this.side_compress_rate = side_compress_rate;
    }

    public int getTag_limit() {
        return tag_limit;
    }

    public void setTag_limit(int tag_limit) {
        this.tag_limit = tag_limit;
    }

    public int getStart_ad_show_again() {
        return start_ad_show_again;
    }

    public void setStart_ad_show_again(int start_ad_show_again) {
        this.start_ad_show_again = start_ad_show_again;
    }

    public int getStart_ad_show_again_time() {
        return start_ad_show_again_time;
    }

    public void setStart_ad_show_again_time(int start_ad_show_again_tim) {
        this.start_ad_show_again_time = start_ad_show_again_tim;
    }

    public int getIn_review() {
        return in_review;
    }

    public void setIn_review(int in_review) {
        this.in_review = in_review;
    }

    public int getSetting_mode() {
        return setting_mode;
    }

    public void setSetting_mode(int setting_mode) {
        this.setting_mode = setting_mode;
    }

    public int getPublish_mode() {
        return publish_mode;
    }

    public void setPublish_mode(int publish_mode) {
        this.publish_mode = publish_mode;
    }

    public int getOpen_site() {
        return open_site;
    }

    public void setOpen_site(int open_site) {
        this.open_site = open_site;
    }

    public int getOpen_national() {
        return open_national;
    }

    public void setOpen_national(int open_national) {
        this.open_national = open_national;
    }

    public String getDefault_national_country() {
        return default_national_country;
    }

    public void setDefault_national_country(String default_national_country) {
        this.default_national_country = default_national_country;
    }

    public String getDefault_feedback_direct() {
        return default_feedback_direct;
    }

    public void setDefault_feedback_direct(String default_feedback_direct) {
        this.default_feedback_direct = default_feedback_direct;
    }

    public int getCreate_side_need_tag() {
        return create_side_need_tag;
    }

    public void setCreate_side_need_tag(int create_side_need_tag) {
        this.create_side_need_tag = create_side_need_tag;
    }

    /**
     * Its three flags are plain ints with no defaults of their own, so each reads 0 until set.
     */
    public static class ForbidVideoBean {
        public int side;
        public int friend;
        public int bbs;

        public int getSide() {
            return side;
        }

        public void setSide(int side) {
            this.side = side;
        }

        public int getFriend() {
            return friend;
        }

        public void setFriend(int friend) {
            this.friend = friend;
        }

        public int getBbs() {
            return bbs;
        }

        public void setBbs(int bbs) {
            this.bbs = bbs;
        }
    }

    /**
     * Adds nothing to InitIndexEntity, so an instance holds only Java defaults: 0 for every int
     * and null for every String, list and ForbidVideoBean. Its type alone separates it from an
     * unfilled InitIndexEntity.
     */
    public static class NullInitIndexEntity extends InitIndexEntity{

    }


}
