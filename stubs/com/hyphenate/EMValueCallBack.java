package com.hyphenate;

/**
 * Stand-in for the Hyphenate 3.x value callback (not served): the answer of an asynchronous call, or its error.
 */
public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
