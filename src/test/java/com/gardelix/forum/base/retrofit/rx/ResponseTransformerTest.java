/*
 * ResponseTransformer.handleResult is applied to single-item Flowables of BaseEntity, and
 * TestSubscriber checks what comes out. A ret other than 0 turns into a RetException that holds
 * the same entity instance. A ret of 0 emits the data, or a non-null value when there is no data,
 * because RxJava 2 refuses null items.
 */
package com.gardelix.forum.base.retrofit.rx;

import com.gardelix.forum.base.retrofit.BaseEntity;

import io.reactivex.Flowable;

import org.junit.Test;

public class ResponseTransformerTest {

    /**
     * Builds an envelope whose text is derived from the ret value, so, for example, ret 1122 gets
     * the text "text 1122".
     */
    private static BaseEntity<String> entity(int ret, String data) {
        BaseEntity<String> entity = new BaseEntity<>();
        entity.setRet(ret);
        entity.setText("text " + ret);
        entity.setData(data);
        return entity;
    }

    @Test public void retOtherThanZeroBecomesARetExceptionWithTheEntity() {
        BaseEntity<String> failed = entity(1122, null);
        Flowable.just(failed).compose(ResponseTransformer.<String>handleResult()).test()
                .assertError(e -> e instanceof RetException && ((RetException) e).getBaseEntity() == failed);
    }

    @Test public void retZeroPassesTheDataOrAnObjectForNone() {
        Flowable.just(entity(0, "data")).compose(ResponseTransformer.<String>handleResult()).test().assertResult("data");
        BaseEntity<Object> none = new BaseEntity<>();
        // The BaseEntity is created with no data set, yet a non-null item must still be emitted
        // and the stream must complete.
        Flowable.just(none).compose(ResponseTransformer.handleResult()).test().assertValue(value -> value != null).assertComplete();
    }
}
