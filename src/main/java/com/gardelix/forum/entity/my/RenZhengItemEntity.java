/*
 * Holds a certification card as a name and a list of ListBean rows; each row has a type, a name,
 * and any of text strings, attachments or a PositionBean. All three classes implement
 * Serializable, so Java serialization works only if any non-null CommonAttachEntity in a row is
 * serializable too.
 */
package com.gardelix.forum.entity.my;

import com.gardelix.forum.entity.common.CommonAttachEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A company certification card: its name and its rows (text tags, images or a location).
 */
public class RenZhengItemEntity implements Serializable {
    /**
     * The fields are public with getters but no setters, so they are filled by direct assignment.
     */
    public String name;
    public List<ListBean> list;

    public String getName() { return name; }
    public List<ListBean> getList() { return list; }

    public static class ListBean implements Serializable {
        /**
         * Nothing here ties type to which of text, attaches or position is filled; the unused ones
         * may be null.
         */
        public int type;
        public String name;
        public List<String> text;
        public List<CommonAttachEntity> attaches;
        public PositionBean position;

        public int getType() { return type; }
        public String getName() { return name; }
        public List<String> getText() { return text; }
        public List<CommonAttachEntity> getAttaches() { return attaches; }
        public PositionBean getPosition() { return position; }
    }

    public static class PositionBean implements Serializable {
        public String address;
        /**
         * lat and lng are strings, so they need parsing before any numeric use.
         */
        public String lat;
        public String lng;

        public String getAddress() { return address; }
        public String getLat() { return lat; }
        public String getLng() { return lng; }
    }
}
