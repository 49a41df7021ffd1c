/*
 * Carries share details in public fields: the constructor fills the first seven, while the report
 * and video fields are filled later through their setters.
 */
package com.gardelix.forum.entity.webview;

public class LocalShareEntity {
    public String tid;
    public String link;
    public int from;
    public int pid;
    public int redPacketStatus;
    public int collected;
    /**
     * extra is an untyped Object; callers must cast it back to whatever type they stored.
     */
    public Object extra;
    /**
     * The report and video fields start at 0 or null until their setters run.
     */
    public int reportUid;
    public int reportType;
    public int reportBelongId;
    public String videoUrl;
    public int videoAllow;

    public LocalShareEntity(String tid, String link, int from, int pid, int redPacketStatus, int collected, Object extra) {
        this.tid = tid;
        this.link = link;
        this.from = from;
        this.pid = pid;
        this.redPacketStatus = redPacketStatus;
        this.collected = collected;
        this.extra = extra;
    }

    /**
     * Overwrites the pid given to the constructor.
     */
    public void setPid(int pid) { this.pid = pid; }
    public void setReportUid(int reportUid) { this.reportUid = reportUid; }
    public void setReportType(int reportType) { this.reportType = reportType; }
    public void setReportBelongId(int reportBelongId) { this.reportBelongId = reportBelongId; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public void setVideoAllow(int videoAllow) { this.videoAllow = videoAllow; }
}
