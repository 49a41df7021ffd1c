package com.gardelix.forum.base.retrofit;

import java.io.Serializable;
import java.util.List;

/**
 * Payload wrapper holding a list of items in the field list.
 */
public class BaseListEntity<T> implements Serializable {

    public List<T> list;
}
