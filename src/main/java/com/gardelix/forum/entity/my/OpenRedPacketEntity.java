/*
 * Groups the result of opening a red packet into three nested holders: RedPacketContentEntity
 * carries the flags and ids, and points to an ItemEntity and a ShareEntity. The outer class has no
 * fields or methods of its own, so callers work only with the nested types. Each holder stores
 * what its setters are given and returns it through its getters, with no checks and no copies.
 */
package com.gardelix.forum.entity.my;

/**
 * What opening a red packet gave: the reward item (or the text of an empty packet) and how to share it.
 */
public class OpenRedPacketEntity {

    /**
     * The two flags have different types. has_item is an int that defaults to 0, while
     * has_new_envelope is a boolean that defaults to false until it is set.
     */
    public static class RedPacketContentEntity {
        private int has_item;
        private boolean has_new_envelope;
        private String desc;
        private int packetId;
        private int user_envelope_id;
        /**
         * item and share stay null until their setters run, so a call such as
         * getItem().getSponsor() needs a null check first.
         */
        private ItemEntity item;
        private ShareEntity share;

        public int getHas_item() { return has_item; }
        public void setHas_item(int has_item) { this.has_item = has_item; }
        public boolean isHas_new_envelope() { return has_new_envelope; }
        public void setHas_new_envelope(boolean has_new_envelope) { this.has_new_envelope = has_new_envelope; }
        public String getDesc() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }
        public int getPacketId() { return packetId; }
        public void setPacketId(int packetId) { this.packetId = packetId; }
        public int getUser_envelope_id() { return user_envelope_id; }
        public void setUser_envelope_id(int user_envelope_id) { this.user_envelope_id = user_envelope_id; }
        public ItemEntity getItem() { return item; }
        public void setItem(ItemEntity item) { this.item = item; }
        public ShareEntity getShare() { return share; }
        public void setShare(ShareEntity share) { this.share = share; }

        /**
         * ItemEntity and ShareEntity are static nested classes, so they can be built without an
         * enclosing RedPacketContentEntity.
         */
        public static class ItemEntity {
            private String virtual_name;
            private String real_name;
            private String sponsor;
            private String notice;

            public String getVirtual_name() { return virtual_name; }
            public void setVirtual_name(String virtual_name) { this.virtual_name = virtual_name; }
            public String getReal_name() { return real_name; }
            public void setReal_name(String real_name) { this.real_name = real_name; }
            public String getSponsor() { return sponsor; }
            public void setSponsor(String sponsor) { this.sponsor = sponsor; }
            public String getNotice() { return notice; }
            public void setNotice(String notice) { this.notice = notice; }
        }

        /**
         * All five fields are plain strings, including url and direct, so no link format is
         * checked here.
         */
        public static class ShareEntity {
            private String title;
            private String url;
            private String content;
            private String logo;
            private String direct;

            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public String getUrl() { return url; }
            public void setUrl(String url) { this.url = url; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public String getLogo() { return logo; }
            public void setLogo(String logo) { this.logo = logo; }
            public String getDirect() { return direct; }
            public void setDirect(String direct) { this.direct = direct; }
        }
    }
}
