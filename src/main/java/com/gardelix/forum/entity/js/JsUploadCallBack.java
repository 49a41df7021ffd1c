package com.gardelix.forum.entity.js;

import java.io.Serializable;

/**
 * One attachment a web page's reply carries (JsReplyData.attaches).
 */
public class JsUploadCallBack implements Serializable {
}
