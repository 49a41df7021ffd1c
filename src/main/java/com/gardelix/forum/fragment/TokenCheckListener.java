/*
 * Runs once the base setting is available and decides how the fragment gets its token. A stored
 * token that has not expired is passed straight to fetchBaiduContent; otherwise a new token is
 * requested and AccessTokenCallback carries on with the same fragment and page.
 */
package com.gardelix.forum.fragment;

import common.base.network.ApiClient;
import common.base.util.prefs.PreferenceHelper;
import common.app.main.api.NetworkApi;
import common.app.main.callback.BaseSettingListener;

import java.util.Date;

public class TokenCheckListener implements BaseSettingListener {

    public final BaiduNewsInfoFlowFragment fragment;
    public final int page;

    public TokenCheckListener(BaiduNewsInfoFlowFragment fragment, int page) {

        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onBaseSettingReceived(boolean isFromCache) {
        // The stored expiry in seconds is turned into milliseconds for comparison. When nothing is
        // stored the default 0 gives 0 ms, which is never later than now, so a new token is
        // requested.
        long expire = PreferenceHelper.getInstance().getLong("expire", 0L) * 1000L; //缓存过期时间
        long currentTime = new Date().getTime();             //当前时间
        boolean isChecked = expire > currentTime;
        if (isChecked) {
            // The token is used without further checks once the expiry test passes; the "" default
            // only applies if the two keys get out of step.
            String token = PreferenceHelper.getInstance().getString("token", "");
            fragment.fetchBaiduContent(page, token);
        } else {
            ApiClient.getInstance().create(NetworkApi.class).getAccessToken("https://api.example/app/tool/access-token").enqueue(new AccessTokenCallback(TokenCheckListener.this));
        }


    }
}
