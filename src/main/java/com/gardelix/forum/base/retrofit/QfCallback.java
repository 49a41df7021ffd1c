/*
 * Base Retrofit callback that routes each outcome to onSuc, onOtherRet or onFail, then calls
 * onAfter. A 200 response with a body, or a non-200 response whose error body parses into the
 * callback's own entity type, goes through handleRet. There, ret 0 means success, and any other
 * code is first passed to NetErrorHandler with the request URL. A missing body or an exception
 * ends in onFail plus a toast showing the HTTP code.
 */
package com.gardelix.forum.base.retrofit;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.gardelix.forum.util.StaticUtil;

import common.base.util.AppContextHolder;
import common.base.log.LogUtil;
import g.app.core.util.ErrorMsgUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description ：网络请求回调
 */
public abstract class QfCallback<T extends BaseEntity> implements Callback<T> {

    public abstract void onSuc(T entity) throws JSONException;

    public abstract void onFail(Call<T> call, Throwable t, int code);

    public abstract void onOtherRet(T entity, int ret);

    public abstract void onAfter();

    public static final int HTTP_SUCCESS = 200;

    public String requestUrl = "";

    private void handleRet(@NonNull T entity) throws JSONException {
        int ret = entity.getRet();
        if (ret == 0) {
            onSuc(entity);
        } else {
            NetErrorHandler.handleRet(entity, requestUrl);
            onOtherRet(entity, ret);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        String requestUrl = call.request().url().toString();
        LogUtil.e(StaticUtil.HttpLog.TAG, "url-->" + requestUrl + "\n" + t.toString());
        onFail(call, t, ErrorMsgUtil.getErrorMessage(t.getMessage(), requestUrl));
        onAfter();
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Stored before handleRet so NetErrorHandler receives the URL of this response.
        requestUrl = call.request().url().toString();

        int httpCode = response.raw().code();
        try {
            if (httpCode == HTTP_SUCCESS) {
                if (response.body() != null) {
                    handleRet(response.body());
                } else {
                    onFail(call, null, httpCode);
                    Toast.makeText(AppContextHolder.getContext(), "接口请求失败" + httpCode, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (response.errorBody() != null) {
                    //通过反射获取实际类型，用于解析errorBody
                    Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                    String jsonString = response.errorBody().string();
                    handleRet(JSON.parseObject(jsonString, type));
                } else {
                    onFail(call, null, httpCode);
                    Toast.makeText(AppContextHolder.getContext(), "接口请求失败" + httpCode, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFail(call, null, httpCode);
            Toast.makeText(AppContextHolder.getContext(), "接口请求失败" + httpCode, Toast.LENGTH_SHORT).show();
        }
        onAfter();
    }

}
