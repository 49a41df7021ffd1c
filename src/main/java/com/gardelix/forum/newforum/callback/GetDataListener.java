/*
 * Callback interface that hands one value of type E back to its caller.
 */
package com.gardelix.forum.newforum.callback;

public interface GetDataListener<E> {
    // 回传实体类数据
    void getData(E e);

}
