/*
 * Wraps a list of PrivateMsgContentEntity messages; each message keeps its ids, author data, text
 * and time as strings behind getters only.
 */
package com.gardelix.forum.entity.my;

import java.util.List;

/**
 * One page of a conversation's messages, newest first.
 */
public class RequestPrivateMsgContentEntity {
    /**
     * The list is public with a getter and no setter, and it stays null until assigned, so check
     * it before iterating.
     */
    public List<PrivateMsgContentEntity> list;

    public List<PrivateMsgContentEntity> getList() {
        return list;
    }

    public static class PrivateMsgContentEntity {
        public String pmid;
        public String authorid;
        public String author;
        public String avatar;
        public String message;
        /**
         * dateline is a string, so sorting or formatting by time needs parsing first.
         */
        public String dateline;

        public String getPmid() {
            return pmid;
        }

        public String getAuthorid() {
            return authorid;
        }

        public String getAuthor() {
            return author;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMessage() {
            return message;
        }

        public String getDateline() {
            return dateline;
        }
    }
}
