/*
 * Describes an icon-entrance module whose title, description and item list come from
 * ModuleItemBaseData, typed here to its own Item class. This class adds layout fields for the
 * slider, icon style, columns, rows and a link. The class and its Item are Serializable, so every
 * non-transient field either one holds must stay serialisable, or serialisation fails.
 */
package com.gardelix.forum.entity.infoflowmodule;

import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemBaseData;

import java.io.Serializable;
import java.util.List;

/**
 * The icon entrance module: pages of icon links, item_per_row by row_num per page.
 */
public class InfoFlowIconEntranceEntity extends ModuleItemBaseData<InfoFlowIconEntranceEntity.Item> implements Serializable {
    public int show_slider;
    public int icon_style;
    public int item_per_row;
    public int row_num;
    public String direct;

    /**
     * These getters read title, show_title, desc_status, desc_content and items, which are not
     * declared here but inherited from ModuleItemBaseData.
     */
    public String getTitle() { return title; }
    public int getShow_title() { return show_title; }
    public int getDesc_status() { return desc_status; }
    public String getDesc_content() { return desc_content; }
    public List<Item> getItems() { return items; }
    public int getShow_slider() { return show_slider; }
    public int getIcon_style() { return icon_style; }
    public int getItem_per_row() { return item_per_row; }
    public int getRow_num() { return row_num; }

    public static class Item implements Serializable {
        public int id;
        public String title;
        public String name;
        public String icon;
        public String direct;
        public int need_login;
        public int jump_type;
        public String mini;
        public int subscript;
        public String subscript_icon;
        public String subscript_content;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getName() { return name; }
        public String getIcon() { return icon; }
        public String getDirect() { return direct; }
        public int getNeed_login() { return need_login; }
        public int getJump_type() { return jump_type; }
        public String getMini() { return mini; }
        public int getSubscript() { return subscript; }
        /**
         * The only setter on Item, so the badge type is the one item value the code lets change
         * after loading.
         */
        public void setSubscript(int subscript) { this.subscript = subscript; }
        public String getSubscript_icon() { return subscript_icon; }
        public String getSubscript_content() { return subscript_content; }
    }
}
