/*
 * Each test sends a real Retrofit call through ApiClient and passes it a Recorder, a QfCallback
 * subclass that appends every callback it gets to the shared calls list. The asserted list
 * therefore shows both which branch ran and the order, with onAfter last. Where a test starts a
 * ForumServer, the After method stops it. The three cases are a normal answer whose ret is not 0,
 * an HTTP error whose body still carries the envelope, and a connection that is refused.
 */
package com.gardelix.forum.base.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gardelix.forum.TestApp;
import com.gardelix.forum.entity.chat.MyGroupEntity;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import common.base.network.ApiClient;
import core.app.base.api.CommentApi;
import retrofit2.Call;
import retrofit2.http.GET;
import server.ForumServer;

/** QfCallback's branches, on answers of the server stand-in through ApiClient. */
@RunWith(RobolectricTestRunner.class)
public class QfCallbackTest {

    /** An API that the server does not have. */
    interface MissingApi {
        /**
         * No route on the server answers this path, so the call gets an HTTP error response
         * instead of a normal answer.
         */
        @GET("no/such/api")
        Call<BaseEntity<Object>> get();
    }

    /**
     * This stays null in the refused-connection test, which starts no server, so the After method
     * checks it first.
     */
    private ForumServer server;
    /**
     * Recorder is an inner class, so each of its instances writes here. JUnit makes a new test
     * instance for each test method, so the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    @After public void stopServer() {
        if (server != null) server.stop();
    }

    /** Writes down what QfCallback calls; used, as in the app, through a subclass that names T. */
    abstract class Recorder<T extends BaseEntity> extends QfCallback<T> {
        @Override public void onSuc(T entity) { calls.add("suc"); }
        @Override public void onFail(Call<T> call, Throwable t, int code) { calls.add("fail " + code); }
        /**
         * Putting getText into the entry lets the tests check the server's text as well as the ret
         * value, for example "ret 1 page starts at 1".
         */
        @Override public void onOtherRet(T entity, int ret) { calls.add("ret " + ret + " " + entity.getText()); }
        @Override public void onAfter() { calls.add("after"); }
    }

    @Test public void retOtherThanZeroGoesToOnOtherRetAndShowsTheServerText() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        // The trailing {} makes an anonymous subclass, which is needed because Recorder is
        // abstract.
        QfCallback<BaseEntity<MyGroupEntity.MyGroupList>> callback = new Recorder<BaseEntity<MyGroupEntity.MyGroupList>>() {};
        // Page 0 is a value the server refuses, answering ret 1 with the text "page starts at 1"
        // instead of data.
        ApiClient.getInstance().create(CommentApi.class).getSubscriptionList(0).enqueue(callback);
        // enqueue returns before any callback runs, so the assertions wait until TestApp.settle
        // has let the call finish.
        TestApp.settle();
        assertEquals(List.of("ret 1 page starts at 1", "after"), calls);
        assertEquals("page starts at 1", ShadowToast.getTextOfLatestToast());
        // requestUrl holds the full URL of the call, with the page argument as its query.
        assertEquals(server.url() + "chat/subscription/list?page=0", callback.requestUrl);
    }

    @Test public void anHttpErrorWithAnEnvelopeIsReadAsTheEnvelope() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        // The 404 body still holds ret and text, so it arrives at onOtherRet with ret 404 and
        // never at onFail.
        ApiClient.getInstance().create(MissingApi.class).get().enqueue(new Recorder<BaseEntity<Object>>() {});
        TestApp.settle();
        assertEquals(List.of("ret 404 no such API: /no/such/api", "after"), calls);
    }

    @Test public void aFailedConnectionIsANetworkFailure() throws Exception {
        // Port 0 makes the socket take a free port, which is closed again when the try block ends.
        // The base URL set here therefore points at a port where nothing listens.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("forum.server", "http://127.0.0.1:" + free.getLocalPort() + "/");
        }
        ApiClient.getInstance().create(CommentApi.class).getSubscriptionList(1).enqueue(new Recorder<BaseEntity<MyGroupEntity.MyGroupList>>() {});
        TestApp.settle();
        // A refused connection reaches onFail with code 9999, still followed by onAfter, and shows
        // no toast.
        assertEquals(List.of("fail 9999", "after"), calls);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
