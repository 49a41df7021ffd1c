/*
 * Wraps a list of PrivateMsgEntity conversations; each one exposes its public fields through
 * getters only.
 */
package com.gardelix.forum.entity.my;

import java.util.List;

/**
 * One page of the user's private conversations, latest first.
 */
public class ResultPrivateMsgEntity {
    /**
     * The list is null until it is assigned directly, because there is no setter.
     */
    public List<PrivateMsgEntity> list;

    public List<PrivateMsgEntity> getList() {
        return list;
    }

    /** A conversation: the other user and the last message. */
    public static class PrivateMsgEntity {
        public String plid;
        /**
         * touid is a string, so comparing it with an int user id needs a conversion.
         */
        public String touid;
        public String username;
        public String avatar;
        public String lastmessage;
        public String dateline;
        /**
         * count is the only int field and defaults to 0; the others, including the ids and
         * dateline, are strings that default to null.
         */
        public int count;

        public String getPlid() {
            return plid;
        }

        public String getTouid() {
            return touid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLastmessage() {
            return lastmessage;
        }

        public String getDateline() {
            return dateline;
        }

        public int getCount() {
            return count;
        }
    }
}
