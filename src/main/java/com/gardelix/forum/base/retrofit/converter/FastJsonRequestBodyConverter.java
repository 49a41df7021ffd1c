package com.gardelix.forum.base.retrofit.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.io.IOException;

import q.d0;
import q.i0;

import t.h_2;

public final class FastJsonRequestBodyConverter<T> implements h_2<T, i0> {
  /**
   * Content type is fixed to JSON in UTF-8 for every request body.
   */
  public static final d0 MEDIA_TYPE = d0.d("application/json; charset=UTF-8");

  public SerializeConfig serializeConfig;

  public FastJsonRequestBodyConverter(SerializeConfig serializeConfig) {
    this.serializeConfig = serializeConfig;
  }

  @Override public i0 convert(T value) throws IOException {
    return i0.create(MEDIA_TYPE, JSON.toJSONBytes(value, serializeConfig));
  }
}
