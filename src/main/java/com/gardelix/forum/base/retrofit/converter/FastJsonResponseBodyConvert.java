package com.gardelix.forum.base.retrofit.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import q.k0;

import t.h_2;

public final class FastJsonResponseBodyConvert<T>
        implements h_2<k0, T> {

  public Type type;

  public FastJsonResponseBodyConvert(Type type) {
    this.type = type;
  }

  @Override public T convert(k0 value) throws IOException {
    // The whole body is read into one string before parsing.
    return JSON.parseObject(value.T(), type);
  }
}
