package com.danikula.videocache;

import android.content.Context;

/** Stands in for AndroidVideoCache's HttpProxyCacheServer (not served): plays the url directly, without a local cache. */
public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
