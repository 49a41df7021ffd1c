/*
 * Handles the reply to an access-token request made by TokenCheckListener. On HTTP 200 it saves
 * the token and its expiry in preferences, then has the fragment fetch content with that token for
 * the page the listener carries. A non-200 reply shows a failure on the loading view, and a
 * transport failure marks the list load as failed.
 */
package com.gardelix.forum.fragment;

import com.gardelix.forum.entity.baiduflow.AccessTokenModel;

import common.base.util.prefs.PreferenceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccessTokenCallback implements Callback<AccessTokenModel> {
    public final TokenCheckListener listener;

    public AccessTokenCallback(TokenCheckListener listener) {

        this.listener = listener;
    }

    @Override
    public void onFailure(Call<AccessTokenModel> apiCall, Throwable throwable) {
        listener.fragment.pullRefreshRecycleView.onLoadFailed(200);
    }

    @Override
    public void onResponse(Call<AccessTokenModel> apiCall, Response<AccessTokenModel> apiResponse) {
        if (apiResponse.code() == 200) {
            AccessTokenModel baseEntity = apiResponse.body();
            String token = baseEntity.getData().getToken();
            long expire = baseEntity.getData().getExpire();
            // The expiry is stored as received; TokenCheckListener multiplies it by 1000 and
            // compares it with the current millisecond time, so it is read as seconds.
            PreferenceHelper.getInstance().putLong("expire", expire);
            PreferenceHelper.getInstance().putString("token", token);
            listener.fragment.fetchBaiduContent(listener.page,token);
        } else {
            listener.fragment.loadingView.showFailureByCode(0);
        }
    }
}
