/*
 * Holds one Retrofit client for the forum server and builds a new one whenever the configured
 * address changes. Every request first passes an application interceptor. It points the request at
 * the server's scheme, host and port, keeping the path and query. It then applies per-method
 * timeouts from a DynamicTimeOut annotation, read through Retrofit's Invocation tag. A network
 * interceptor then logs each exchange. Callbacks run on the main thread, and
 * NullOnEmptyConverterFactory sees each response before the Gson converter.
 */
package common.base.network;

import android.os.Handler;
import android.os.Looper;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.base.retrofit.CustomGsonConverterFactory;
import com.gardelix.forum.base.retrofit.DynamicTimeOut;
import com.gardelix.forum.base.retrofit.NullOnEmptyConverterFactory;
import com.gardelix.forum.base.retrofit.QfHttpEventListener;
import com.gardelix.forum.base.retrofit.RequestResponseLogHelp;
import com.gardelix.forum.util.StaticUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Invocation;
import retrofit2.Retrofit;

/**
 * Builds the app's API services on one Retrofit client. The forum server's address is the system property
 * forum.server, else the string resource forum_server; requests that the code addresses to other hosts are
 * sent to that server too.
 */
public class ApiClient {

    /**
     * getInstance replaces this when the server changes; services created from an older client
     * keep using that client.
     */
    private static ApiClient instance;

    public final HttpUrl server;
    public final Retrofit retrofit;

    private ApiClient(HttpUrl server) {
        this.server = server;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .eventListenerFactory(new QfHttpEventListener())
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Only scheme, host and port are swapped, so a whole url given with @Url keeps
                    // its path and query but loses its own host.
                    HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                    request = request.newBuilder().url(url).build();
                    // Retrofit tags each request with the Invocation of its service method, which
                    // gives access to that method's annotations; a request made outside Retrofit
                    // has no tag.
                    Invocation invocation = request.tag(Invocation.class);
                    DynamicTimeOut timeOut = invocation == null ? null : invocation.method().getAnnotation(DynamicTimeOut.class);
                    // Without the annotation the client's 15-second connect and read timeouts
                    // apply.
                    if (timeOut == null) return chain.proceed(request);
                    // Connect, read and write timeouts all take the annotated value in seconds,
                    // for this call only.
                    return chain.withConnectTimeout(timeOut.timeout(), TimeUnit.SECONDS)
                            .withReadTimeout(timeOut.timeout(), TimeUnit.SECONDS)
                            .withWriteTimeout(timeOut.timeout(), TimeUnit.SECONDS).proceed(request);
                })
                .addNetworkInterceptor(chain -> new RequestResponseLogHelp(chain.request(), chain.proceed(chain.request()),
                        chain.connection()).showLogWithTag(StaticUtil.HttpLog.TAG))
                .build();
        // Posting callbacks to the main looper lets callers touch views directly in their
        // callbacks.
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Retrofit asks converter factories in the order they are added, so
        // NullOnEmptyConverterFactory is asked before the Gson converter.
        retrofit = new Retrofit.Builder()
                .baseUrl(server)
                .client(client)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build();
    }

    /**
     * The client for the current forum.server setting; a changed setting gets a new client.
     */
    public static synchronized ApiClient getInstance() {
        // The address is read on every call, so a changed forum.server property takes effect on
        // the next getInstance; HttpUrl.get throws on a malformed address.
        HttpUrl server = HttpUrl.get(System.getProperty("forum.server", MyApplication.mContext.getString(R.string.forum_server)));
        // HttpUrl equality compares the canonical url, so an unchanged address keeps the existing
        // client.
        if (instance == null || !instance.server.equals(server)) {
            instance = new ApiClient(server);
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
