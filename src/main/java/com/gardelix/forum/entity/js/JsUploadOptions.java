/*
 * Holds upload options as four private int fields, uploadType, uploadNum, picFormat and
 * videoMaxDuration, each with a plain getter and setter that store and return the value unchanged,
 * with no range checks.
 */
package com.gardelix.forum.entity.js;

public class JsUploadOptions implements java.io.Serializable {
    private int uploadType;
    private int uploadNum;
    private int picFormat;
    /**
     * Unset fields read 0, and this class gives videoMaxDuration no unit or limit.
     */
    private int videoMaxDuration;

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public int getUploadNum() {
        return uploadNum;
    }

    public void setUploadNum(int uploadNum) {
        this.uploadNum = uploadNum;
    }

    public int getPicFormat() {
        return picFormat;
    }

    public void setPicFormat(int picFormat) {
        this.picFormat = picFormat;
    }

    public int getVideoMaxDuration() {
        return videoMaxDuration;
    }

    public void setVideoMaxDuration(int videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }
}
