/*
 * Holds one file's path, an int type, a modified time, a duration and a video id, each behind
 * plain accessors, and implements Serializable.
 */
package com.gardelix.forum.entity.photo;

public class FileEntity implements java.io.Serializable {
    private String path;
    private int type;
    /**
     * dateModified, duration and videoId are longs that default to 0 when unset, and this class
     * does not fix their units.
     */
    private long dateModified;
    private long duration;
    private long videoId;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
