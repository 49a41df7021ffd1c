package common.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardelix.forum.TestApp;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.DynamicTimeOut;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    interface AnyHostApi {
        @GET
        Call<BaseEntity<Map<String, Object>>> get(@Url String url);

        /**
         * The test expects this 1 to end the call after about a second: at least 900 ms and under
         * 5000 ms.
         */
        @DynamicTimeOut(timeout = 1)
        @GET("chat/subscription/list?page=1")
        Call<BaseEntity<Object>> quick();
    }

    @Test public void urlsOfOtherHostsGoToTheForumServer() throws IOException {
        ForumServer server = TestApp.server(new File("stubs/server/forum-data.json"));
        try {
            BaseEntity<Map<String, Object>> answer = ApiClient.getInstance().create(AnyHostApi.class)
                    .get("https://content.example/chat/subscription/list?page=2").execute().body();
            assertEquals(0, answer.getRet());
            assertEquals(2, ((java.util.List<?>) answer.getData().get("list")).size());
        } finally {
            // Stopped in finally so the server ends even when an assertion fails.
            server.stop();
        }
    }

    @Test public void aDynamicTimeOutCutsTheWaitForThatCall() throws IOException {
        // Port 0 binds any free port; the socket listens but never accepts or answers, so the call
        // can only end by timing out.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("forum.server", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            long start = System.currentTimeMillis();
            try {
                ApiClient.getInstance().create(AnyHostApi.class).quick().execute();
                // Reached only if execute() returns instead of throwing.
                throw new AssertionError("a server that never answers was answered");
            } catch (IOException timedOut) {
                long waited = System.currentTimeMillis() - start;
                assertTrue("waited " + waited + " ms", waited >= 900 && waited < 5000);
            }
        }
    }
}
