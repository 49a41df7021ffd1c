package com.gardelix.forum.base.retrofit;

import java.io.Serializable;

/**
 * Generic response envelope. ret is the result code, which QfCallback treats as success when it is
 * 0. text carries the message, and data holds the typed payload.
 */
public class BaseEntity<T> implements Serializable {
    public int ret;
    public String text;
    public T data;

    public T getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }
}
