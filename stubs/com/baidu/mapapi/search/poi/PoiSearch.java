/*
 * Places come from the forum server's place/search rather than the Baidu service and are posted to
 * the main looper; a failed request or a nonzero ret gives the listener an empty page instead of a
 * result carrying an error, and destroy() only stops later deliveries.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import common.base.network.ApiClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the Baidu search SDK's PoiSearch (not served): a nearby search asks the forum server stand-in
 * (place/search, the app's client sends it there) and hands the page to the listener on the main thread.
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option.keyword == null || option.location == null) return false;
        ApiClient client = ApiClient.getInstance();
        HttpUrl url = client.server.newBuilder().addPathSegments("place/search")
                .addQueryParameter("query", option.keyword)
                .addQueryParameter("location", option.location.latitude + "," + option.location.longitude)
                .addQueryParameter("radius", "" + option.radius)
                .addQueryParameter("sort", option.sortType.name())
                .addQueryParameter("page_num", "" + option.pageNum)
                .addQueryParameter("page_size", "" + option.pageCapacity).build();
        client.retrofit.callFactory().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(new ArrayList<>());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<PoiInfo> pois = new ArrayList<>();
                JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
                if (body.get("ret").getAsInt() == 0) {
                    for (JsonElement e : body.getAsJsonArray("data")) {
                        JsonObject place = e.getAsJsonObject();
                        PoiInfo info = new PoiInfo();
                        info.name = place.get("name").getAsString();
                        info.location = new LatLng(place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
                        pois.add(info);
                    }
                }
                deliver(pois);
            }
        });
        return true;
    }

    private void deliver(final List<PoiInfo> pois) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) listener.onGetPoiResult(new PoiResult(pois));
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
