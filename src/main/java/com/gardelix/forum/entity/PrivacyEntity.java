/*
 * Holds two int privacy settings and is Serializable, so an instance can be written to a
 * serialized stream as it is.
 */
package com.gardelix.forum.entity;

import java.io.Serializable;

public class PrivacyEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps already serialized instances readable after compatible class
     * changes; changing the value makes them fail to deserialize.
     */
    public static final long serialVersionUID = -1408372978426486075L;
    public int user_list_how_long; // 0:用户列表只显示所在省，1:用户列表完整显示到市级，2:用户列表根据经纬度匹配显示公里数
    public int user_list_who; //0:禁止别人搜索我的手机号，1:允许别人搜索我的手机号

    public int getUser_list_how_long() {
        return user_list_how_long;
    }

    public void setUser_list_how_long(int user_list_how_long) {
        this.user_list_how_long = user_list_how_long;
    }

    public int getUser_list_who() {
        return user_list_who;
    }

    public void setUser_list_who(int user_list_who) {
        this.user_list_who = user_list_who;
    }
}
