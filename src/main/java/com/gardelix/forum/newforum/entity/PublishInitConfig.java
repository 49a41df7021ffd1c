/*
 * Setup data for the publish page. It covers whether posting is allowed and the error text when it
 * is not, the anonymity type and cost, forum name, prefix strings, reward settings, edit url,
 * theme types, the pay rule, reward steps and the show-range choices.
 */
package com.gardelix.forum.newforum.entity;

import com.gardelix.forum.entity.forum.ThemeTypeEntity;

import java.util.List;

public class PublishInitConfig {

    public int allow_publish;
    public String allow_publish_err;
    public AnonymityBean anonymity;
    public String forum_name;
    public String qiniu_prefix;
    public String reward_err_txt;
    public String smile_prefix;
    public int reward_open;

    public String edit_url;
    public int reward_can;

    public ThemeTypeEntity forum_type;//主题分类

    public PublishPayBean publish_pay;
    public List<RewardStepBean> reward_step;
    public List<ShowRangeBean> show_range;



    public static class AnonymityBean {
        public int type;
        public String cash;
    }
}
