/*
 * Base Flowable subscriber that turns stream events into four callbacks. onNext goes to onSuccess.
 * onError sorts the failure into onOtherRet, for a server ret or a parsable HTTP error body, or
 * onFail, for everything else. onAfter runs after either error handling or completion.
 */
package com.gardelix.forum.base.retrofit.rx;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.NetErrorHandler;

import common.base.log.LogUtil;

import retrofit2.HttpException;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.Response;

/**
 * Description：RxSubscriber:解析数据
 *  Subscriber订阅器
 */
public abstract class RxSubscriber<T> implements Subscriber<T> {
    public String currentTimeStemp;

    public static final int STATUS_SUCCESS = 200;
    public static final String STATUS_SERVER_MAINTAIN = "5050";
    public static final int OTHER_HTTP_CODE = -100;
    public static final int NO_NETWORK = -1000;
    public static final int ERROR_MSG_MAX_LENGTH = 20;

    /**
     * 加载成功回调
     */
    public abstract void onSuccess(T baseEntity);

    /**
     * 加载失败
     */
    public abstract void onOtherRet(BaseEntity e, int code);

    /**
     * 请求失败
     */
    public abstract void onFail(Throwable e, int code);

    /**
     * 结束
     */
    public abstract void onAfter();

    @Override
    public void onSubscribe(Subscription s) {
        // Requests an unbounded number of items, so this subscriber applies no backpressure.
        s.request(Long.MAX_VALUE);

    }

    @Override
    public void onNext(T t) {
        try {
            onSuccess(t);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown by onSuccess is routed into the failure path, so onFail or
            // onOtherRet and then onAfter run for it.
            onError(e);
        }
    }

    @Override
    public void onError(Throwable t) {
        LogUtil.d("devuser-->onError");
        try {
            if(t instanceof RetException){
                RetException retException =  (RetException)t;
                // A business error from ResponseTransformer has no URL to report, so an empty
                // string is passed.
                handleRet(retException.getBaseEntity(), "");
            }else  if (t instanceof HttpException ) {
                HttpException httpException = (HttpException) t;
                Response<?> response = httpException.response();
                int code;
                if (response != null) {
                    code = response.raw().code();
                    if (response.errorBody() != null) {
                        // An HTTP error whose body parses as a BaseEntity is handled like a server
                        // ret, with the request URL passed along for NetErrorHandler.
                        BaseEntity baseEntity = JSON.parseObject(response.errorBody().string(), BaseEntity.class);
                        handleRet(baseEntity, response.raw().request().url().toString());
                    } else {
                        // With no error body, the raw HTTP status, for example 500, becomes the
                        // failure code.
                        onFail(t, code);
                    }
                } else {
                    onFail(t, OTHER_HTTP_CODE);
                }
            } else {
                onFail(t, OTHER_HTTP_CODE);
            }
            LogUtil.e("请求失败" + t.getMessage());
        } catch (Exception e) {
            // If handling throws, for example because the error body is not JSON, it falls back to
            // onFail with OTHER_HTTP_CODE.
            onFail(t, OTHER_HTTP_CODE);
            e.printStackTrace();
        }
        // Runs after every error branch, including the fallback, so onAfter is called once per
        // onError.
        onAfter();
    }

    @Override
    public void onComplete() {
        onAfter();
        LogUtil.d("devuser-->onComplete");
    }

    /**
     * 自定义异常处理
     * @param baseEntity
     * @param url
     */
    private void handleRet(@NonNull BaseEntity baseEntity, String url) {
        // NetErrorHandler processes the entity first, and only then does the subclass get
        // onOtherRet with the entity's ret code.
        int ret = baseEntity.getRet();
        NetErrorHandler.handleRet(baseEntity,url);
        onOtherRet(baseEntity, ret);
    }
}
