/*
 * The outer class has no fields and only groups two nested Serializable types: MyGroupList, one
 * page's list, and MyGroupData, one group's id, name, icon and description.
 */
package com.gardelix.forum.entity.chat;

import java.io.Serializable;
import java.util.List;

/**
 * Group-type accounts the user follows, as the server lists them page by page.
 */
public class MyGroupEntity implements Serializable {

    public static class MyGroupList implements Serializable {
        /**
         * Null until filled; no empty default is set, so check before iterating.
         */
        public List<MyGroupData> list;

        public List<MyGroupData> getList() {
            return list;
        }
    }

    public static class MyGroupData implements Serializable {
        public int id;
        public String name;
        public String icon;
        public String desc;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getDesc() {
            return desc;
        }
    }
}
