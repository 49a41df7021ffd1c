/*
 * Holds a user-setting module by extending ModuleItemBaseData with ItemsBean as the element type.
 * Its getters read the inherited title, show_title, desc_status, desc_content and items fields,
 * and getDesc_direct comes from the base class.
 */
package com.gardelix.forum.entity.infoflowmodule;

import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemBaseData;

import java.io.Serializable;
import java.util.List;

/**
 * The user setting module: a header over a list of setting entries, each with an optional badge.
 */
public class InfoFlowUserSettingEntity extends ModuleItemBaseData<InfoFlowUserSettingEntity.ItemsBean> implements Serializable {

    public String getTitle() { return title; }
    public int getShow_title() { return show_title; }
    public int getDesc_status() { return desc_status; }
    public String getDesc_content() { return desc_content; }
    /**
     * Returns the inherited items field typed as List<ItemsBean>, the same reference that was
     * assigned.
     */
    public List<ItemsBean> getItems() { return items; }

    public static class ItemsBean implements Serializable {
        public int id;
        public String icon;
        public String title;
        public String direct;
        public int need_login;
        public int subscript;
        public String subscript_icon;
        public String subscript_content;

        public int getId() { return id; }
        public String getIcon() { return icon; }
        public String getTitle() { return title; }
        public String getDirect() { return direct; }
        public int getNeed_login() { return need_login; }
        public int getSubscript() { return subscript; }
        /**
         * setSubscript is the only setter on ItemsBean; every other field is public and assigned
         * directly.
         */
        public void setSubscript(int subscript) { this.subscript = subscript; }
        public String getSubscript_icon() { return subscript_icon; }
        public String getSubscript_content() { return subscript_content; }
    }
}
