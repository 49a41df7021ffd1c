/*
 * Serializable snapshot of the post-publishing page: title, editor text, visibility code, the list
 * of post items, the chosen theme type and target ids, location and forum name. getShow_range_Name
 * turns the visibility code into its label. judgeIsPublishEnable and unablePublishTip run the same
 * ordered checks: the required theme type, then the required title from AppConfig, then content.
 * The first answers with a boolean for the publish button; the second gives the message for the
 * first failing check, where an empty string means no message.
 */
package com.gardelix.forum.newforum.entity;

import com.gardelix.forum.entity.common.CommonAttachEntity;
import com.gardelix.forum.entity.forum.ThemeTypeEntity;
import com.wangjing.dbhelper.model.TypesBean;

import core.base.utils.StringUtils;
import common.app.base.util.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发帖时保存页面数据
 */
public class PublishForumPageData implements Serializable {
    public int publish_id;
    public MusicModel music;
    public List<CommonAttachEntity> attaches = new ArrayList<>();

    public String title = ""; //标题
    public String summary = ""; //编辑框内容
    public String show_range = "0"; //0公开 1粉丝 2好友圈 3匿名 4仅自己可见
    /**
     * Order matters: branch 1 of judgeIsPublishEnable and branch 0 of unablePublishTip look only
     * at the item at index 0.
     */
    public List<ForumItemEntity> items_data = new ArrayList<>();
    public ThemeTypeEntity themeTypeEntity; //主题分类
    public int target_type;

    public int target_id;
    public int target_fid;
    public int show_type = 4;
    public int target_sid; //主题分类id
    public String address;
    public String latitude;
    public String longitude;
    public String error; // "提示错误"
    public String forum_name;

    //权限显示修改
    public String getShow_range_Name(){
        // Codes outside 0 to 4, and null, fall back to the public label, so "7" shows 公开.
        if("0".equals(show_range)){
            return "公开"; //公开
        }else if("1".equals(show_range)){
            return "粉丝"; //粉丝
        }else if("2".equals(show_range)){
            return "好友圈"; //好友圈
        }else if("3".equals(show_range)){
            return "匿名"; //匿名
        }else if("4".equals(show_range)){
            return "仅自己可见";
        }else{
            return "公开";
        }
    }

    //判断发表按钮是否可点击
    public boolean judgeIsPublishEnable(int type){
        // In branch 1 only the first item's content is checked, and an empty items_data passes.
        // Example: with no required theme and no required title, an empty items_data gives true.
        if(type == 1){
            //第一步的判断
            if(themeTypeEntity!=null && themeTypeEntity.getRequired()==1 && themeTypeEntity.getTypes().size()>0){
                boolean isMatch = false; //是否匹配
                for (TypesBean typesBean : themeTypeEntity.getTypes()) {
                    if(typesBean.getTypeid()==target_sid){
                        isMatch = true;
                    }
                }
                if(!isMatch){
                    return false;
                }
            }

            // The title rule is read from AppConfig on every call, so the same page data can pass
            // or fail as that setting changes.
            if (AppConfig.getInstance().getRequireTitle() == 1) {
                //必须要填标题
                if (StringUtils.isEmpty(title)) {
                    return false;
                }
            }
            //第二步的判断：第一项的内容不能为空
            if(items_data.size()>0){
                if(StringUtils.isEmpty(items_data.get(0).content)){
                    return false;
                }
            }
            return true;
        }else{
            //第一步，必选的主题分类中至少选择一个
            if(themeTypeEntity!=null && themeTypeEntity.getRequired()==1 && themeTypeEntity.getTypes().size()>0){
                boolean isMatch = false; //是否匹配
                for (TypesBean typesBean : themeTypeEntity.getTypes()) {
                    if(typesBean.getTypeid()==target_sid){
                        isMatch = true;
                    }
                }
                if(!isMatch){
                    return false;
                }
            }
            //第二步标题判断
            if (AppConfig.getInstance().getRequireTitle() == 1) {
                //必须要填标题
                if (StringUtils.isEmpty(title)) {
                    return false;
                }
            }
            //第三步的判断
            if(items_data.size()>0){
                for (ForumItemEntity forumItemEntity : items_data) {
                    if(forumItemEntity.type == ForumItemType.TEXTIMAGE){
                        if(StringUtils.isEmpty(forumItemEntity.content)){
                            return false;
                        }
                    }
                }
                return true;
            }else{
                return false; //items_data的长度不能是0
            }
        }
    }

    //发帖不能成功时候的提示
    public String unablePublishTip(int type){
        // Branch 0 mirrors the first-item content check; an empty items_data returns an empty
        // message rather than a content error.
        if(type == 0){
            //第一步，必选的主题分类中至少选择一个
            if(themeTypeEntity!=null && themeTypeEntity.getRequired()==1 && themeTypeEntity.getTypes().size()>0){
                boolean isMatch = false; //是否匹配
                for (TypesBean typesBean : themeTypeEntity.getTypes()) {
                    if(typesBean.getTypeid()==target_sid){
                        isMatch = true;
                    }
                }
                if(!isMatch){
                    return "必须选择一个主题分类";
                }
            }
            //第二步标题判断
            if (AppConfig.getInstance().getRequireTitle() == 1) {
                //必须要填标题
                if (StringUtils.isEmpty(title)) {
                    return "必须填写标题";
                }
            }
            //第三步的判断
            if(items_data.size()>0){
                if(StringUtils.isEmpty(items_data.get(0).content)){
                    return "必须填写内容";
                }
                return "";
            }else{
                return "";
            }
        }else{
            //第一步，必选的主题分类中至少选择一个
            if(themeTypeEntity!=null && themeTypeEntity.getRequired()==1 && themeTypeEntity.getTypes().size()>0){
                boolean isMatch = false; //是否匹配
                for (TypesBean typesBean : themeTypeEntity.getTypes()) {
                    if(typesBean.getTypeid()==target_sid){
                        isMatch = true;
                    }
                }
                if(!isMatch){
                    return "必须选择一个主题分类";
                }
            }
            //第二步标题判断
            if (AppConfig.getInstance().getRequireTitle() == 1) {
                //必须要填标题
                if (StringUtils.isEmpty(title)) {
                    return "必须填写标题";
                }
            }
            //第三步的判断
            if(items_data.size()>0){
                // Same rule as the all-items branch of judgeIsPublishEnable; the first TEXTIMAGE
                // item without content stops the scan with its message.
                for (ForumItemEntity forumItemEntity : items_data) {
                    if(forumItemEntity.type == ForumItemType.TEXTIMAGE){
                        if(StringUtils.isEmpty(forumItemEntity.content)){
                            return "图文必须填写内容";
                        }
                    }
                }
                return "";
            }else{
                return "必须填写内容";  //items_data的长度不能是0
            }
        }
    }
}
