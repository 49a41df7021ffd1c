package com.gardelix.forum.base.retrofit.rx;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxTransformer {
    public static <T>FlowableTransformer<T, T> transform(){
        // Upstream is subscribed on Schedulers.io() and results are observed on the main thread; apply this once
        // per chain.
        return upstream ->  upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
