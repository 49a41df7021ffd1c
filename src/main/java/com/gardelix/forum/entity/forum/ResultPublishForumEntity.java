/*
 * The outer class holds nothing; ResultForumEntity carries the new pid, a tips string and the
 * content, each with a plain getter and setter.
 */
package com.gardelix.forum.entity.forum;

/** What the server answers to a published reply. */
public class ResultPublishForumEntity {

    public static class ResultForumEntity {
        private int pid;
        private String tips;
        private String content;

        public int getPid() { return pid; }
        public void setPid(int pid) { this.pid = pid; }
        public String getTips() { return tips; }
        public void setTips(String tips) { this.tips = tips; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }
}
