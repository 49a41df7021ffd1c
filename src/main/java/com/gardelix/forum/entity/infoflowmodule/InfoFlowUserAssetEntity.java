/*
 * Holds a user-asset module as public fields with getters only: an assign_status int, an
 * assign_url string, an optional RightButton and a list of Item counters. Item.value is a String,
 * not a number, so each counter keeps whatever text it was given.
 */
package com.gardelix.forum.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

/**
 * The user asset module: up to four counters, the daily sign-in state and an optional right-hand button.
 */
public class InfoFlowUserAssetEntity implements Serializable {
    /**
     * Unset, assign_status reads 0 and r_button reads null, and getR_button returns that null as
     * is.
     */
    public int assign_status;
    public String assign_url;
    public RightButton r_button;
    public List<Item> items;

    public int getAssign_status() { return assign_status; }
    public String getAssign_url() { return assign_url; }
    public RightButton getR_button() { return r_button; }
    public List<Item> getItems() { return items; }

    public static class RightButton implements Serializable {
        public String icon;
        public String text;
        public String direct;

        public String getIcon() { return icon; }
        public String getText() { return text; }
        public String getDirect() { return direct; }
    }

    public static class Item implements Serializable {
        public String value;
        public String text;
        public String direct;

        public String getValue() { return value; }
        public String getText() { return text; }
        public String getDirect() { return direct; }
    }
}
