package com.gardelix.forum.entity.my;

/**
 * A badge a user wears: its image and its slot (1-based) in the badge grid.
 */
public class UserBadgeEntity {
    /**
     * 1-based per the class comment, so slot 1 is grid index 0.
     */
    public int position;
    public String badge;

    public int getPosition() {
        return position;
    }

    public String getBadge() {
        return badge;
    }
}
