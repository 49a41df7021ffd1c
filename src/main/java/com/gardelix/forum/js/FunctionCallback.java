/*
 * Builds JavaScript call strings and runs them in a WebView, so Java can answer a named page-side
 * callback with a status and data. Each method prefixes "javascript:", logs the script through
 * LogUtil, then runs it with evaluateJavascript on API 19 and later and with loadUrl before that.
 * Data goes in one of three ways: as a raw JavaScript expression, as fastjson output, or escaped
 * by escapeJsString inside a single-quoted string.
 */
package com.gardelix.forum.js;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.gardelix.forum.entity.JsReplyData;

import common.base.log.LogUtil;

public class FunctionCallback {
    public static final String TAG = "FunctionCallback";
    /**
     * 根据系统版本调用JS方法
     *
     * @param webView
     * @param status
     * @param data
     * @param callback
     */
    public static void callBack(WebView webView, int status, String data, String callback) {
        if (webView != null) {
            StringBuilder temp = new StringBuilder("javascript:");
            temp.append(callback);
            temp.append("(");
            temp.append(status);
            temp.append(",");
            // Data goes in unquoted, so it must already be valid JavaScript such as JSON; empty or
            // null data becomes the literal null. Example: cb, 1 and {"a":1} give
            // javascript:cb(1,{"a":1});.
            temp.append(TextUtils.isEmpty(data) ? null : data);
            temp.append(");");
            LogUtil.e(TAG, temp + "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  // 4.4
                webView.evaluateJavascript(temp.toString(), null);
            } else {
                webView.loadUrl(temp.toString());
            }
        }
    }

    /**
     * 根据系统版本调用JS方法(JS评论回调)
     *
     * @param webView
     * @param status
     * @param data
     * @param callback
     */
    public static void callBackJsComment(WebView webView, int status, JsReplyData data, String callback) {
        if (webView != null) {
            StringBuilder temp = new StringBuilder("javascript:");
            temp.append(callback);
            temp.append("(");
            temp.append(status);
            temp.append(",");
            temp.append(JSON.toJSONString(data));
            temp.append(");");
            LogUtil.e(TAG, temp + "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  // 4.4
                webView.evaluateJavascript(temp.toString(), null);
            } else {
                webView.loadUrl(temp.toString());
            }
        }
    }


    /**
     * 调用JS方法
     *
     * @param webView
     * @param js
     */
    public static void loadJavaScript(WebView webView, String js) {
        // Callers must pass a non-null WebView here.
        LogUtil.e(TAG, js + "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:" + js, null);
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }

    /**
     * 调用JS方法
     *
     * @param webView
     * @param js
     */
    public static void loadJavaScript(WebView webView, String js,ValueCallback callback) {
        LogUtil.e(TAG, js + "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:" + js, callback);
        } else {
            // The ValueCallback gets a result only on API 19 and later; this branch does not pass
            // it on.
            webView.loadUrl("javascript:" + js);
        }
    }

    /**
     * 根据系统版本调用JS方法
     *
     * @param webView
     * @param data
     * @param callback
     */
    public static void callBack(WebView webView, String data, String callback) {
        if (webView != null) {
            StringBuilder temp = new StringBuilder("javascript:");
            temp.append(callback);
            temp.append("('");
            // Empty data is sent as the quoted string 'null', not as JavaScript null. Example:
            // data it's gives javascript:cb('it\'s');.
            temp.append(escapeJsString(TextUtils.isEmpty(data) ? "null" : data));
            temp.append("');");
            LogUtil.e(TAG, temp + "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(temp.toString(), null);
            } else {
                webView.loadUrl(temp.toString());
            }
        }
    }

    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    // U+2028 and U+2029 are line terminators in older JavaScript and would break
                    // the literal if left as they are.
                    if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }
}
