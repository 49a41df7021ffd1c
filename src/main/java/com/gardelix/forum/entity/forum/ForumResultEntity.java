/*
 * Nests a forum thread answer down to its master list: ForumThreadEntity holds MasterEntity items,
 * each with a uid, username and icon address. Fields are private with getters only, so only a
 * mapper fills them.
 */
package com.gardelix.forum.entity.forum;

import java.util.List;

public class ForumResultEntity {
    public static class ForumThreadEntity {
        private List<MasterEntity> master;

        public List<MasterEntity> getMaster() {
            return master;
        }

        public static class MasterEntity {
            private int uid;
            private String username;
            private String icon;

            public int getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
