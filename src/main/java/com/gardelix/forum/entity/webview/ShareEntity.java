/*
 * Bundles the values a share needs. The longer constructor fills everything the shorter one does
 * and then sets id and redPacketStatus, so a share built with the shorter one keeps both at 0.
 * Most fields are read-only after construction; only the image url, share word, webview url and wx
 * params have setters.
 */
package com.gardelix.forum.entity.webview;

/**
 * What a share sheet shares: the thread/link, its texts and picture, where it comes from (from 3: a web page) and
 * its red-packet status (0 none, 1 has one, 2 all taken).
 */
public class ShareEntity {
    private String tid, title, link, content, imageUrl, direct, shareWord, webviewUrl, userName, userAvatar;
    /**
     * userName, userAvatar and isUser are neither constructor parameters nor given setters, so
     * nothing in this class assigns them and they read null or 0.
     */
    private int from, id, redPacketStatus, shareType, isUser;
    private Object wxParams;

    public ShareEntity(String tid, String title, String link, String content, String imageUrl, int from, int id, int redPacketStatus, int shareType, String direct) {
        // Delegates first so the shared fields are set in one place; id and redPacketStatus are
        // its only additions.
        this(tid, title, link, content, imageUrl, from, shareType, direct);
        this.id = id;
        this.redPacketStatus = redPacketStatus;
    }

    public ShareEntity(String tid, String title, String link, String content, String imageUrl, int from, int shareType, String direct) {
        this.tid = tid;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.from = from;
        this.shareType = shareType;
        this.direct = direct;
        // webviewUrl starts out as the link and can then be changed on its own with setWebviewUrl,
        // leaving link as it was.
        this.webviewUrl = link;
    }

    public String getTid() { return tid; }
    public String getTitle() { return title; }
    public String getLink() { return link; }
    public String getContent() { return content; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getDirect() { return direct; }
    public String getShareWord() { return shareWord; }
    public void setShareWord(String shareWord) { this.shareWord = shareWord; }
    public String getWebviewUrl() { return webviewUrl; }
    public void setWebviewUrl(String webviewUrl) { this.webviewUrl = webviewUrl; }
    public String getUserName() { return userName; }
    public String getUserAvatar() { return userAvatar; }
    public int getFrom() { return from; }
    public int getId() { return id; }
    public int getRedPacketStatus() { return redPacketStatus; }
    public int getShareType() { return shareType; }
    public int getIsUser() { return isUser; }
    public Object getWxParams() { return wxParams; }
    public void setWxParams(Object wxParams) { this.wxParams = wxParams; }
}
