/*
 * Describes one gift choice as plain mutable fields, each with a getter and setter. Nothing is
 * validated, so ints default to 0 and strings to null when a value is never set.
 */
package com.gardelix.forum.entity.gift;

public class GiftDialogEntity {
    private int gid;
    private String name;
    private String cover;
    private int type;
    /**
     * gold is a whole int but cash is kept as a String, so a cash amount keeps whatever text form
     * it was given and must be parsed before any arithmetic.
     */
    private int gold;
    private String cash;
    private int hot;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }
}
