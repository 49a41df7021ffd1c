/*
 * Source-only int constants, used like an enum, marking which header variant a web view page
 * shows.
 */
package com.jalnenor.webview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface WebViewTopType {
    /**
     * 没有Top头
     */
    int TYPE_CLASSIFY = 0;
    /**
     * 小程序顶部
     */
    int TYPE_MINIPROGRAM = 1;
}
