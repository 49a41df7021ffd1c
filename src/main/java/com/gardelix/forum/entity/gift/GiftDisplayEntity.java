/*
 * Carries what one given-gift row shows: the giver (avatar, userName), the gift (giftName,
 * giftCover) and the giftCount and gold figures. All are plain fields with getters and setters.
 */
package com.gardelix.forum.entity.gift;

public class GiftDisplayEntity {
    private String avatar;
    private String userName;
    private String giftName;
    private String giftCover;
    /**
     * giftCount and gold are separate ints and nothing here ties one to the other, so any total is
     * just the value passed to setGold, and it reads 0 if never set.
     */
    private int giftCount;
    private int gold;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftCover() {
        return giftCover;
    }

    public void setGiftCover(String giftCover) {
        this.giftCover = giftCover;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
