package com.gardelix.forum.entity.baiduflow;

/**
 * The content service's answer: ret, text and the data.
 */
public class BaseResult<T> {
    public int ret;
    public String text;
    /**
     * This is null until filled, since no default is given.
     */
    public T data;
}
