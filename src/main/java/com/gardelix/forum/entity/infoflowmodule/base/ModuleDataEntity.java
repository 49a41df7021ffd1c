/*
 * Groups two static nested types; the outer class has no fields or methods of its own. DataEntity
 * holds head and feed as lists of ModuleItemEntity, each carrying a type, untyped data and a line
 * value, plus an int cursor and an ExtEntity. ExtEntity carries a type, a content_type, a
 * share_url and a FloatEntrance float_btn. Both nested types are Serializable and use plain
 * accessors that return fields unchanged.
 */
package com.gardelix.forum.entity.infoflowmodule.base;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a module feed: head modules (page 1), feed modules, the cursor of the next page and the column's settings.
 */
public class ModuleDataEntity {

    public static class DataEntity implements Serializable {
        private List<ModuleItemEntity> head;
        private List<ModuleItemEntity> feed;
        /**
         * cursor is an int, so when unset it reads 0.
         */
        private int cursor;
        private ExtEntity ext;

        public List<ModuleItemEntity> getHead() {
            return head;
        }

        public void setHead(List<ModuleItemEntity> head) {
            this.head = head;
        }

        public List<ModuleItemEntity> getFeed() {
            return feed;
        }

        public void setFeed(List<ModuleItemEntity> feed) {
            this.feed = feed;
        }

        public int getCursor() {
            return cursor;
        }

        public void setCursor(int cursor) {
            this.cursor = cursor;
        }

        public ExtEntity getExt() {
            return ext;
        }

        public void setExt(ExtEntity ext) {
            this.ext = ext;
        }
    }

    public static class ExtEntity implements Serializable {
        private int type;
        private int content_type;
        private String share_url;
        /**
         * float_btn has a getter but no setter, so only code that can reach the private field can
         * assign it.
         */
        private FloatEntrance float_btn;

        public FloatEntrance getFloat_btn() {
            return float_btn;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getContent_type() {
            return content_type;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}
