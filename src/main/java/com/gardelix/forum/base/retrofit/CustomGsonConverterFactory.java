/*
 * Retrofit converter factory that special-cases a few types and otherwise falls back to Gson.
 * Request bodies of type fastjson JSONObject or String are sent as their text with a JSON media
 * type, and any other type is serialized by a Gson TypeAdapter. Responses declared as NoBodyEntity
 * are discarded and yield null, String responses return the raw body text, and every other type is
 * parsed by Gson. The type checks use == or equals, so only the exact classes match, not
 * subclasses or parameterized types.
 */
package com.gardelix.forum.base.retrofit;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * description :自定义Factory，JSONObject与String直接作为请求体，String与NoBodyEntity的返回值不经过Gson解析
 */

public final class CustomGsonConverterFactory extends Converter.Factory {

    /**
     * 创建一个默认Gson的{@link CustomGsonConverterFactory}实例
     *
     * @return {@link CustomGsonConverterFactory}
     */
    public static CustomGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * 创建一个CustomGsonConverterFactory.
     *
     * @param gson 不能为null
     * @return {@link CustomGsonConverterFactory}.
     */
    public static CustomGsonConverterFactory create(Gson gson) {
        return new CustomGsonConverterFactory(gson);
    }

    public final Gson gson;

    public CustomGsonConverterFactory(Gson gson) {
        // Fails fast on null, since every fallback converter dereferences gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == JSONObject.class) {
            return new Converter<JSONObject, RequestBody>() {
                public final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");


                @Override
                public RequestBody convert(JSONObject value) throws IOException {
                    // The JSONObject's toString output goes out unchanged as the body text.
                    return RequestBody.create(MEDIA_TYPE, value.toString());
                }
            };
        } else if (type == String.class) {
            return new Converter<String, RequestBody>() {
                public final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

                @Override
                public RequestBody convert(String value) throws IOException {
                    return RequestBody.create(MEDIA_TYPE, value);
                }
            };
        } else {
            // Gson looks up or builds the adapter for the declared type when Retrofit asks for
            // this converter.
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new GsonRequestBodyConverter<>(gson, adapter);
        }
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        if (NoBodyEntity.class.equals(type)) {
            return new Converter<ResponseBody, NoBodyEntity>() {
                @Override
                public NoBodyEntity convert(ResponseBody responseBody) throws IOException {
                    // Closing releases the connection without reading the body, and callers
                    // receive null for this type.
                    responseBody.close();
                    return null;
                }
            };
        } else if (type == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody responseBody) throws IOException {
                    // string() reads the whole body into memory and closes it.
                    return responseBody.string();
                }
            };
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }


    public static class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        /**
         * Shared by all instances. It sets the Content-Type of every body these converters build.
         */
        public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;

        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            // The writer and JsonWriter stream into an okio Buffer rather than building an
            // intermediate String.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the OutputStreamWriter's pending chars into the buffer. Reading the
            // ByteString before this could lose the tail of the JSON.
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

    public static class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;

        }

        @Override
        public T convert(ResponseBody responseBody) throws IOException {
            // charStream decodes with the charset from the response's Content-Type, falling back
            // to UTF-8.
            JsonReader jsonReader = gson.newJsonReader(responseBody.charStream());
            try {
                return adapter.read(jsonReader);
            } finally {
                // The body is closed even when parsing throws, so a malformed response still frees
                // the connection.
                responseBody.close();
            }
        }
    }
}
