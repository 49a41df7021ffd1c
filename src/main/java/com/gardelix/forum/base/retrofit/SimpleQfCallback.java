/*
 * Adapts QfCallback so a subclass must implement only onSuccess, which onSuc forwards to. Failure,
 * non-zero ret and after-request hooks do nothing unless overridden.
 */
package com.gardelix.forum.base.retrofit;

import retrofit2.Call;

/**
 * 简单的数据回调
 */
public abstract class SimpleQfCallback<T extends BaseEntity> extends QfCallback<T> {

    public abstract void onSuccess(T baseEntity);

    @Override
    public void onSuc(T baseEntity) {
        onSuccess(baseEntity);
    }

    @Override
    public void onFail(Call<T> call, Throwable ex, int respCode) {

    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onOtherRet(T baseEntity, int ret) {

    }
}
