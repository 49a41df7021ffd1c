/*
 * Serializes any value to JSON bytes with the given SerializeConfig and wraps them in a request
 * body labelled application/json, charset UTF-8.
 */
package com.gardelix.forum.base.retrofit.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public final class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

  public SerializeConfig serializeConfig;

  public FastJsonRequestBodyConverter(SerializeConfig serializeConfig) {
    this.serializeConfig = serializeConfig;
  }

  @Override public RequestBody convert(T value) throws IOException {
    return RequestBody.create(MEDIA_TYPE, JSON.toJSONBytes(value, serializeConfig));
  }
}
