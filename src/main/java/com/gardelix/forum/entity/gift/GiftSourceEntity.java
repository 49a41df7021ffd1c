package com.gardelix.forum.entity.gift;

public class GiftSourceEntity implements java.io.Serializable {
    /** The type of a gift to a pai post (targetId: the post's id); 0 is a gift to the user alone. */
    public static final int TYPE_PAI = 1;
    private int toUid;
    private int type;
    private int targetId;

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
