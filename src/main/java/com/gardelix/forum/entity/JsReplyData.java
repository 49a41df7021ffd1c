/*
 * Carries a reply's title, text, uploaded attachments, location and two int flags as public
 * fields, with no accessors and no defaults.
 */
package com.gardelix.forum.entity;

import com.gardelix.forum.entity.js.JsUploadCallBack;

import java.util.List;

public class JsReplyData {
    public String title;

    public String content;

    public List<JsUploadCallBack> attaches;

    public String lng;//经度

    public String lat;//纬度

    public String address;//所在位置

    public int has_filter;//选择内嵌网页返回，是否需要过滤数据


    public int hide_user;//权限
}
