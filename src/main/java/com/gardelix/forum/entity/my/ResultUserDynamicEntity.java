/*
 * Holds a list of UserDynamicEntity entries, each with an id, a source code, a date split into
 * year, month and day strings, and content. Both classes are plain mutable beans whose setters
 * store values as given and whose getters return them unchanged.
 */
package com.gardelix.forum.entity.my;

import java.util.List;

public class ResultUserDynamicEntity {
    private List<UserDynamicEntity> data;

    public List<UserDynamicEntity> getData() {
        return data;
    }

    public void setData(List<UserDynamicEntity> data) {
        this.data = data;
    }

    public static class UserDynamicEntity {
        /**
         * tid is a long, so narrowing it to an int can overflow for ids above Integer.MAX_VALUE.
         */
        private long tid;
        /**
         * source is an int that defaults to 0 when it is unset.
         */
        private int source;
        /**
         * The date is kept as three separate strings. Building a full date needs all three, and
         * any of them may be null when unset.
         */
        private String date_year;
        private String date_month;
        private String date_day;
        private String content;

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getDate_year() {
            return date_year;
        }

        public void setDate_year(String date_year) {
            this.date_year = date_year;
        }

        public String getDate_month() {
            return date_month;
        }

        public void setDate_month(String date_month) {
            this.date_month = date_month;
        }

        public String getDate_day() {
            return date_day;
        }

        public void setDate_day(String date_day) {
            this.date_day = date_day;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
