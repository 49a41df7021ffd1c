/*
 * Reads the whole response body as a string and has FastJson parse it into the reflective Type
 * supplied by the factory, generic arguments included.
 */
package com.gardelix.forum.base.retrofit.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class FastJsonResponseBodyConvert<T>
        implements Converter<ResponseBody, T> {

  public Type type;

  public FastJsonResponseBodyConvert(Type type) {
    this.type = type;
  }

  @Override public T convert(ResponseBody value) throws IOException {
    return JSON.parseObject(value.string(), type);
  }
}
