/*
 * Records a timeline of every OkHttp event for one call, one line per event, with the milliseconds
 * elapsed since callStart. It writes the whole timeline to a bug_ file in the app log directory
 * when the call fails or ends after more than five seconds. The class is both the factory and the
 * listener: create hands each call a fresh instance, so the start time and log buffer belong to a
 * single call. Every event override funnels into buildLogWithInfo, and only callFailed adds extra
 * info, the exception text.
 */
package com.gardelix.forum.base.retrofit;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import common.forum.app.util.DirUtils;
import core.forum.app.config.AppPaths;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Protocol;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Request;
import okhttp3.Response;

/***
 * description ：记录每次 HTTP 调用各阶段的耗时明细，失败或耗时过长时写入日志文件
 */
public class QfHttpEventListener extends EventListener implements EventListener.Factory {
    public static final String TAG = "qf_http_event";
    /**
     * Set by the callStart event, which OkHttp reports first, so later events measure from it.
     */
    public long mStartTime;
    /**
     * Accumulates every line of this call, so a written file holds the full history up to the
     * event that triggered it.
     */
    public StringBuilder sbLog = new StringBuilder();

    private void buildLog(String event, Call call) {
        buildLogWithInfo(event, call, "");
    }

    private void buildLogWithInfo(String event, Call call, String info) {
        if ("callStart".equals(event)) {
            mStartTime = System.currentTimeMillis();
        }
        long timeStamp = System.currentTimeMillis() - mStartTime;
        StringBuilder sb = new StringBuilder("event:" + event + "\t" + "url:" + call.request().url().toString() + "\t" + "spend:" + timeStamp + "ms");
        if (!TextUtils.isEmpty(info)) {
            sb.append("\tinfo:").append(info);
        }
        sbLog.append(sb).append("\n");
        // The five-second check recomputes elapsed time instead of reusing timeStamp. A
        // connectFailed event alone writes nothing; only callFailed or a slow callEnd does.
        if ("callFailed".equals(event) || ("callEnd".equals(event) && (System.currentTimeMillis() - mStartTime) > 5000)) {
            // File names carry the local date and time to the second in yyyyMMdd_HHmmss form.
            String fileName = "bug_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".txt";
            DirUtils.writeToFile(sbLog.toString(), AppPaths.LOG_DIR, fileName);
        }
    }

    //复写的事件回调,在需要监听的方法上增加自定义逻辑
    @Override
    public void callStart(Call call) {
        // Resets mStartTime, so the spend values are meaningful only if this is the first event of
        // a call.
        buildLog("callStart", call);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        buildLog("dnsStart", call);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        buildLog("dnsEnd", call);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        buildLog("connectStart", call);
    }

    @Override
    public void secureConnectStart(Call call) {
        buildLog("secureConnectStart", call);
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        buildLog("secureConnectEnd", call);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        buildLog("connectEnd", call);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        buildLog("connectFailed", call);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        buildLog("connectionAcquired", call);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        buildLog("connectionReleased", call);
    }

    @Override
    public void requestHeadersStart(Call call) {
        buildLog("requestHeadersStart", call);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        buildLog("requestHeadersEnd", call);
    }

    @Override
    public void requestBodyStart(Call call) {
        buildLog("requestBodyStart", call);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        buildLog("requestBodyEnd", call);
    }

    @Override
    public void responseHeadersStart(Call call) {
        buildLog("responseHeadersStart", call);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        buildLog("responseHeadersEnd", call);
    }

    @Override
    public void responseBodyStart(Call call) {
        buildLog("responseBodyStart", call);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        buildLog("responseBodyEnd", call);
    }

    @Override
    public void callEnd(Call call) {
        buildLog("callEnd", call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        buildLogWithInfo("callFailed", call, ioe.toString());
    }

    @Override
    public EventListener create(Call call) {
        // A new instance per call keeps concurrent calls from sharing mStartTime and sbLog.
        return new QfHttpEventListener();
    }
}
