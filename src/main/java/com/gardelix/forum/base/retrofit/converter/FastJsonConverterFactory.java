/*
 * Plugs FastJson into Retrofit. Request objects are serialized with the SerializeConfig held by
 * the factory, and response bodies are parsed into the exact Type Retrofit asks for. create() uses
 * FastJson's global config.
 */
package com.gardelix.forum.base.retrofit.converter;

import com.alibaba.fastjson.serializer.SerializeConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * FastJson解析工厂
 */
public class FastJsonConverterFactory extends Converter.Factory {

  public final SerializeConfig serializeConfig;

  public FastJsonConverterFactory(SerializeConfig serializeConfig) {
    // Rejected here so that neither converter ever gets a null config.
    if (serializeConfig == null) throw new NullPointerException("serializeConfig == null");
    this.serializeConfig = serializeConfig;
  }

  public static FastJsonConverterFactory create() {
    return create(SerializeConfig.getGlobalInstance());
  }

  public static FastJsonConverterFactory create(SerializeConfig serializeConfig) {
    return new FastJsonConverterFactory(serializeConfig);
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type
                                                                  type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // The target type and annotations are ignored, so every request body of every service method
    // is serialized as JSON with the same config.
    return new FastJsonRequestBodyConverter<>(serializeConfig);
  }
  /**
   * 泛型解析
   */
  @Override public Converter<ResponseBody, ?> responseBodyConverter(
          Type type, Annotation[] annotations, Retrofit retrofit) {
    // Passing the full reflective Type, not a Class, lets generic return types such as a
    // BaseEntity of a List be parsed with their type arguments.
    return new FastJsonResponseBodyConvert<>(type);
  }
}
