/*
 * Holds a text-entrance module by extending ModuleItemBaseData with Item as the element type, so
 * title, show_title, desc_status, desc_content, desc_direct and items are inherited public fields
 * rather than declared here.
 */
package com.gardelix.forum.entity.infoflowmodule;

import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemBaseData;

import java.io.Serializable;
import java.util.List;

/**
 * The text entrance module: three links, each with a title, a description and a corner badge.
 */
public class InfoFlowTxtEntranceEntity extends ModuleItemBaseData<InfoFlowTxtEntranceEntity.Item> implements Serializable {

    /**
     * Returns the inherited items field typed as List<Item>, the same reference, not a copy.
     */
    public List<Item> getItems() { return items; }

    public static class Item implements Serializable {
        public int id;
        public String title;
        public String desc;
        public String direct;
        public int need_login;
        public int subscript;
        public String subscript_icon;
        public String subscript_content;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getDesc() { return desc; }
        public String getDirect() { return direct; }
        public int getNeed_login() { return need_login; }
        public int getSubscript() { return subscript; }
        /**
         * setSubscript is the only setter on Item; every other field is changed by direct field
         * access.
         */
        public void setSubscript(int subscript) { this.subscript = subscript; }
    }
}
