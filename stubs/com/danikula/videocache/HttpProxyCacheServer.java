package com.danikula.videocache;

/** Stands in for AndroidVideoCache's HttpProxyCacheServer (not served): plays the url directly, without a local cache. */
public class HttpProxyCacheServer {
    public String getProxyUrl(String url) {
        return url;
    }
}
