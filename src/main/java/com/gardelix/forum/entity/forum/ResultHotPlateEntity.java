/*
 * Wraps a hot plate answer: data holds a HotPlateEntity, whose attention list gives
 * AttentionEntity rows, each with a forum id fid, a name and a logo address. Because of the three
 * levels of nesting, a caller reads getData().getAttention() and must check each step for null.
 */
package com.gardelix.forum.entity.forum;

import java.util.List;

public class ResultHotPlateEntity {
    /**
     * Null until set; no default object is created.
     */
    private HotPlateEntity data;

    public HotPlateEntity getData() {
        return data;
    }

    public void setData(HotPlateEntity data) {
        this.data = data;
    }

    public static class HotPlateEntity {
        private List<AttentionEntity> attention;

        public List<AttentionEntity> getAttention() {
            return attention;
        }

        public void setAttention(List<AttentionEntity> attention) {
            this.attention = attention;
        }

        public static class AttentionEntity {
            private int fid;
            private String name;
            private String logo;

            public int getFid() {
                return fid;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}
