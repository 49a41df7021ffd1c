/*
 * Groups two lists of the same item type inside DataEntity; the outer class has no members of its
 * own.
 */
package com.gardelix.forum.entity.reward;

import java.util.List;

/**
 * The reward ranking of a post: who rewarded it in cash and who in gold.
 */
public class RewardListEntity {

    public static class DataEntity {
        /**
         * cash and gold have no setters and no initializer, so they stay null unless filled by
         * means outside these methods; check them before iterating.
         */
        private List<RewardListItem> cash;
        private List<RewardListItem> gold;

        public List<RewardListItem> getCash() {
            return cash;
        }

        public List<RewardListItem> getGold() {
            return gold;
        }

        public static class RewardListItem {
            /**
             * Every item field is read-only here except followed, which setFollowed can change
             * after the item is loaded.
             */
            private int uid;
            private String username;
            private String avatar;
            private String sign;
            private int floor;
            private int followed;

            public int getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getSign() {
                return sign;
            }

            public int getFloor() {
                return floor;
            }

            public int getFollowed() {
                return followed;
            }

            public void setFollowed(int followed) {
                this.followed = followed;
            }
        }
    }
}
