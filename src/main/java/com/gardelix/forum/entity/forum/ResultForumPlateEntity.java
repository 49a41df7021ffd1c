/*
 * Holds a page of forum threads: list holds ForumPlateEntity rows, each with tid, subject, author,
 * replies, hits, postdate, attnum, show_ad, redpkg, special and a list of ImgsEntity images.
 * Counts and dates are Strings as received, so a caller that sorts or sums them must parse them
 * first. All fields are private with plain getters and setters.
 */
package com.gardelix.forum.entity.forum;

import java.util.List;

public class ResultForumPlateEntity {
    /**
     * Null until set or parsed; no empty default exists.
     */
    private List<ForumPlateEntity> list;

    public List<ForumPlateEntity> getList() {
        return list;
    }

    public void setList(List<ForumPlateEntity> list) {
        this.list = list;
    }

    public static class ForumPlateEntity {
        private int tid;
        private String subject;
        private String author;
        /**
         * Kept as text, so comparing two rows by this field compares strings: "9" sorts after "10"
         * under String.compareTo.
         */
        private String replies;
        private String hits;
        private String postdate;
        /**
         * Kept as a String; it is not checked against the size of imgs.
         */
        private String attnum;
        /**
         * show_ad, redpkg and special are int codes passed through unchanged; this class gives no
         * meaning to their values.
         */
        private int show_ad;
        private int redpkg;
        private int special;
        /**
         * Null until set; no empty default exists.
         */
        private List<ImgsEntity> imgs;

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getReplies() {
            return replies;
        }

        public void setReplies(String replies) {
            this.replies = replies;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getPostdate() {
            return postdate;
        }

        public void setPostdate(String postdate) {
            this.postdate = postdate;
        }

        public String getAttnum() {
            return attnum;
        }

        public void setAttnum(String attnum) {
            this.attnum = attnum;
        }

        public int getShow_ad() {
            return show_ad;
        }

        public void setShow_ad(int show_ad) {
            this.show_ad = show_ad;
        }

        public int getRedpkg() {
            return redpkg;
        }

        public void setRedpkg(int redpkg) {
            this.redpkg = redpkg;
        }

        public int getSpecial() {
            return special;
        }

        public void setSpecial(int special) {
            this.special = special;
        }

        public List<ImgsEntity> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsEntity> imgs) {
            this.imgs = imgs;
        }
    }

    /**
     * Declared directly in ResultForumPlateEntity beside ForumPlateEntity, so it is named
     * ResultForumPlateEntity.ImgsEntity; it holds one attachurl string.
     */
    public static class ImgsEntity {
        private String attachurl;

        public String getAttachurl() {
            return attachurl;
        }

        public void setAttachurl(String attachurl) {
            this.attachurl = attachurl;
        }
    }
}
