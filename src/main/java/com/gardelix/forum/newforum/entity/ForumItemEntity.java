/*
 * Serializable post item that also serves as a multi-type list entry, returning its type field as
 * the item type. Fields marked @JSONField(serialize = false), which hold selection, focus and
 * local-url state, stay out of fastjson output. The reward flag follows reward_cash through
 * setReward_cash, and isShowDaShang reads that flag.
 */
package com.gardelix.forum.newforum.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.gardelix.forum.entity.common.CommonAttachEntity;

import lib.app.core.adapter.helper.entity.MultiItemEntity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子item实体类
 */
public class ForumItemEntity implements MultiItemEntity, Serializable {

    public int max;
    public int type;
    public String content;
    public String reward="0";
    public String contentWithOutHtml;
    public String reward_cash="0";
    public String attach_type="0";

    @JSONField(serialize = false)
    public boolean isSelect;

    public String title;
    public String url;
    public File file;
    public String cover;
    public String id;
    public String price;
    public String latitude;
    public String longitude;
    public List<Integer> at_uid = new ArrayList<>();
    public String reName = "";
    public String target_id;
    public long end_at; //结束时间戳

    public List<CommonAttachEntity> attaches = new ArrayList<>();
    public ArrayList<OptionEntity> options = new ArrayList<>();
    @JSONField(serialize = false)
    public boolean isFoucs = false;

    /**
     * A null entry is replaced by a blank option with id 0 and empty content, so this method never
     * adds null to the list.
     */
    public void addOption(OptionEntity entity) {
        if (entity == null) {
            options.add(new OptionEntity(0, ""));
        } else {
            options.add(entity);
        }
    }

    @JSONField(serialize = false)
    public String local_url;

    @JSONField(serialize = false)
    public boolean hasSelected;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(@ForumItemType int type) {
        this.type = type;
    }

    /**
     * 是否显示打赏
     *
     * @return
     */
    public boolean isShowDaShang() {
        if ("1".equals(reward)) {
            return true;
        }
        return false;
    }

    public void setReward_cash(String reward_cash) {
        this.reward_cash = reward_cash;
        // Only the exact text "0" clears the reward. "5" sets reward to "1", and so do null and
        // "0.00". Assigning reward_cash directly skips this sync.
        if ("0".equals(reward_cash)) {
            reward = "0";
        } else {
            reward = "1";
        }
    }
}
