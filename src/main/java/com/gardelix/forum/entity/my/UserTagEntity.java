package com.gardelix.forum.entity.my;

import java.io.Serializable;
import java.util.List;

/**
 * The tags shown beside a user's name: group tags and the meet-up mark.
 */
public class UserTagEntity implements Serializable {
    public List<GroupsBean> groups;
    /**
     * An int flag that reads 0 when unset.
     */
    public int is_join_meet;

    public List<GroupsBean> getGroups() { return groups; }
    public int getIs_join_meet() { return is_join_meet; }

    public static class GroupsBean implements Serializable {
        public String text;
        /**
         * bgcolor is kept as a string and must be parsed before use as a colour.
         */
        public String bgcolor;

        public String getText() { return text; }
        public String getBgcolor() { return bgcolor; }
    }
}
