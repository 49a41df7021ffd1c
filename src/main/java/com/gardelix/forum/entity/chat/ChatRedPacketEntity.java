package com.gardelix.forum.entity.chat;

import android.text.TextUtils;

/**
 * A red packet as shown in a chat or on a pai/post: who sent it, its wishes and state (status 0/1 not opened,
 * 2 received, 3/4 failed), the chat message carrying it, and for read-share packets the reads needed.
 */
public class ChatRedPacketEntity {
    public int pid;
    public String eid;
    public int uid;
    public String userName;
    public String userAvatar;
    public String msg;
    public String failureMsg;
    public int status;
    public int needRead;
    public int read_time_max;
    public String read_amt;
    /**
     * Amounts are strings kept as sent; parse them before comparing or adding.
     */
    public String amt;
    public int targetType;
    public int targetId;
    public String emMessageId;

    public int getPid() {
        return pid;
    }

    public String getEid() {
        return eid;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getMsg() {
        return msg;
    }

    public String getFailureMsg() {
        return failureMsg;
    }

    public void setFailureMsg(String failureMsg) {
        this.failureMsg = failureMsg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Status and failure message have setters, so the shown state can change after loading.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getNeedRead() {
        return needRead;
    }

    /**
     * Any positive needRead marks a read-share packet, while 0 or a negative value means none.
     */
    public boolean isNeedRead() {
        return needRead > 0;
    }

    public int getRead_time_max() {
        return read_time_max;
    }

    public String getRead_amt() {
        return read_amt;
    }

    /**
     * This is true for null as well as for an empty string.
     */
    public boolean isReadAmtEmpty() {
        return TextUtils.isEmpty(read_amt);
    }

    public String getAmt() {
        return amt;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getEmMessageId() {
        return emMessageId;
    }
}
