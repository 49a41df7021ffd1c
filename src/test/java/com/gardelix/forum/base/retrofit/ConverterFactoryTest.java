/*
 * Calls the request and response converters of the Retrofit instance held by ApiClient directly,
 * with no network involved. send converts a value into a RequestBody, checks its JSON content type
 * and reads it back as UTF-8. receive wraps a string in a JSON ResponseBody and converts it to the
 * given type.
 */
package com.gardelix.forum.base.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.gardelix.forum.entity.chat.MyGroupEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.base.network.ApiClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Retrofit;

/** The body rules of the converters, as ApiClient chains them (NullOnEmptyConverterFactory, then CustomGsonConverterFactory). */
@RunWith(RobolectricTestRunner.class)
public class ConverterFactoryTest {

    private static final Annotation[] NONE = new Annotation[0];
    private static final MediaType JSON = MediaType.parse("application/json");
    /**
     * The ApiClient singleton's instance is used, so converter lookup goes through the same
     * factory chain the app uses.
     */
    private final Retrofit retrofit = ApiClient.getInstance().retrofit;

    private <T> String send(Type type, T value) throws Exception {
        RequestBody body = retrofit.<T>requestBodyConverter(type, NONE, NONE).convert(value);
        // Every request body must declare JSON with a UTF-8 charset, whatever the value type.
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    private Object receive(Type type, String body) throws Exception {
        return retrofit.responseBodyConverter(type, NONE).convert(ResponseBody.create(JSON, body));
    }

    @Test public void jsonObjectsAndStringsAreSentAsTheyAreOtherValuesThroughGson() throws Exception {
        JSONObject object = new JSONObject();
        object.put("tid", 7);
        // A JSONObject is written as its own JSON text, a String goes out unchanged, and a typed
        // Map is serialized by Gson.
        assertEquals("{\"tid\":7}", send(JSONObject.class, object));
        assertEquals("{\"raw\":true}", send(String.class, "{\"raw\":true}"));
        assertEquals("{\"page\":2}", send(new TypeToken<Map<String, Integer>>() {}.getType(), Map.of("page", 2)));
    }

    @Test public void stringAndNoBodyAnswersSkipGson() throws Exception {
        assertEquals("{\"ret\":0, \"text\":\"\"}", receive(String.class, "{\"ret\":0, \"text\":\"\"}"));
        // A NoBodyEntity answer converts to null even when the body has content.
        assertNull(receive(NoBodyEntity.class, "{\"ret\":0}"));
    }

    @Test public void anEmptyBodyIsNullAnyOtherIsParsed() throws Exception {
        Type type = new TypeToken<BaseEntity<MyGroupEntity.MyGroupList>>() {}.getType();
        // An empty body converts to null instead of failing to parse. A non-empty body is parsed
        // into the full generic BaseEntity type, nested list included.
        assertNull(receive(type, ""));
        BaseEntity<MyGroupEntity.MyGroupList> entity = (BaseEntity<MyGroupEntity.MyGroupList>)
                receive(type, "{\"ret\":3,\"text\":\"t\",\"data\":{\"list\":[{\"id\":5,\"name\":\"n\"}]}}");
        assertEquals(3, entity.getRet());
        assertEquals("n", entity.getData().getList().get(0).getName());
    }
}
