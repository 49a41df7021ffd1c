/*
 * Carries the values of one content-detail analytics event: content id, user id and level, content
 * type, talk and details text, picture count and video watch length. Each field has a plain getter
 * and setter whose names keep the field's UM_Key_ prefix and casing, so any code that reads these
 * by property name sees exactly those names.
 */
package com.gardelix.forum.entity.umeng.event;

public class UmengContentDetailEntity {
    private String UM_Key_Content_id;
    /**
     * The user id is an int while the content id is a String; an unset int, like the picture count
     * and the long watch length below, reads as 0 rather than as missing.
     */
    private int UM_Key_User_ID;
    private String UM_Key_User_Level;
    private String UM_Key_Content_Type;
    private String UM_Key_Content_talk;
    private String UM_Key_Content_details;
    private int UM_Key_Content_picnum;
    /**
     * No unit is fixed here; the value is stored and returned as given.
     */
    private long UM_Key_Content_Video_Watch_Length;

    public String getUM_Key_Content_id() {
        return UM_Key_Content_id;
    }

    public void setUM_Key_Content_id(String UM_Key_Content_id) {
        this.UM_Key_Content_id = UM_Key_Content_id;
    }

    public int getUM_Key_User_ID() {
        return UM_Key_User_ID;
    }

    public void setUM_Key_User_ID(int UM_Key_User_ID) {
        this.UM_Key_User_ID = UM_Key_User_ID;
    }

    public String getUM_Key_User_Level() {
        return UM_Key_User_Level;
    }

    public void setUM_Key_User_Level(String UM_Key_User_Level) {
        this.UM_Key_User_Level = UM_Key_User_Level;
    }

    public String getUM_Key_Content_Type() {
        return UM_Key_Content_Type;
    }

    public void setUM_Key_Content_Type(String UM_Key_Content_Type) {
        this.UM_Key_Content_Type = UM_Key_Content_Type;
    }

    public String getUM_Key_Content_talk() {
        return UM_Key_Content_talk;
    }

    public void setUM_Key_Content_talk(String UM_Key_Content_talk) {
        this.UM_Key_Content_talk = UM_Key_Content_talk;
    }

    public String getUM_Key_Content_details() {
        return UM_Key_Content_details;
    }

    public void setUM_Key_Content_details(String UM_Key_Content_details) {
        this.UM_Key_Content_details = UM_Key_Content_details;
    }

    public int getUM_Key_Content_picnum() {
        return UM_Key_Content_picnum;
    }

    public void setUM_Key_Content_picnum(int UM_Key_Content_picnum) {
        this.UM_Key_Content_picnum = UM_Key_Content_picnum;
    }

    public long getUM_Key_Content_Video_Watch_Length() {
        return UM_Key_Content_Video_Watch_Length;
    }

    public void setUM_Key_Content_Video_Watch_Length(long UM_Key_Content_Video_Watch_Length) {
        this.UM_Key_Content_Video_Watch_Length = UM_Key_Content_Video_Watch_Length;
    }
}
