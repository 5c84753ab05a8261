/*
 * Every client comes from build, which layers interceptors over one shared OkHttp base with
 * 30-second timeouts. The public factories only choose whether the session header is sent and
 * which body interceptor, if any, runs first. A request passes the body interceptor, the language
 * interceptor and the session header, then ROOT_INTERCEPTOR redirects it just before it goes out.
 * Callbacks arrive on the main looper, and bodies are converted with a default Gson.
 */
package com.galraro.galraro.APILayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galraro.galraro.APILayer.Interceptors.AnonymousSessionInterceptor;
import com.galraro.galraro.APILayer.Interceptors.LanguageInterceptor;
import com.galraro.galraro.APILayer.Interceptors.SourceInterceptor;
import com.galraro.galraroK.api.interceptors.HeaderInterceptor;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of NYServices. Every call goes to the server root named by the
 * system property galraro.server: the interfaces use absolute URLs on placeholder hosts, and
 * ROOT_INTERCEPTOR swaps their scheme, host and port for the root's. The session token travels in
 * the X-SP-API-Token header (HeaderInterceptor), so GET, PATCH, DELETE and form calls keep their
 * method and body.
 */
public class NYAPIClient {

    public static final String SERVER_PROPERTY = "galraro.server";

    /** Read on every request, so a root set later applies to clients built before. */
    public static HttpUrl root() {
        // With no property set, the loopback default is used; a value HttpUrl cannot parse throws
        // IllegalArgumentException on the request that reads it.
        return HttpUrl.get(System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8080/"));
    }

    public static final Interceptor ROOT_INTERCEPTOR = chain -> {
        HttpUrl root = root();
        Request request = chain.request();
        // Only the scheme, host and port change. A request keeps its path, such as
        // /consumer/v2/customer/loyalty, and its query, and takes the root's scheme, host and
        // port. A path on the root itself, such as /base/, is not applied.
        HttpUrl url = request.url().newBuilder().scheme(root.scheme()).host(root.host()).port(root.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    };

    /**
     * Each client is derived with newBuilder, which copies these timeouts and shares this client's
     * connection pool, so building a client adds interceptors without opening new pools.
     */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    // Callbacks run on the main thread, as Retrofit does on a device
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    /**
     * Config, registration and manual login pass false; authenticated calls pass true and send the
     * session token.
     */
    public static Retrofit NYAPIClientWithHeaderInterceptor(Context ctx, boolean withSession) {
        // No body interceptor is added, so the body goes out exactly as Retrofit built it.
        return build(withSession, null);
    }

    /**
     * withSource adds the source to the body, which is resent as JSON.
     */
    public static Retrofit NYAPIClient(Context ctx, boolean withSession, boolean withSource) {
        return build(withSession, withSource ? SourceInterceptor.getSourceInterceptorInstance() : null);
    }

    /** The new session's body gets the source and platform_id. */
    public static Retrofit NYAPIClientForAnonymousSession(Context ctx) {
        return build(false, AnonymousSessionInterceptor.getAnonymousSessionInterceptorInstance());
    }

    /** The reset body carries the emailed token; withSource adds the source beside it. */
    public static Retrofit NYAPIClientWithHeaderInterceptorForResetPassword(Context ctx, boolean withSource) {
        return build(false, withSource ? SourceInterceptor.getSourceInterceptorInstance() : null);
    }

    private static Retrofit build(boolean withSession, Interceptor bodyInterceptor) {
        OkHttpClient.Builder client = BASE_CLIENT.newBuilder();
        // First, because the body interceptors rebuild the request
        if (bodyInterceptor != null) {
            client.addInterceptor(bodyInterceptor);
        }
        client.addInterceptor(new LanguageInterceptor());
        // The header is added before the root rewrite, so ROOT_INTERCEPTOR sees it already set and
        // touches only the URL.
        if (withSession) {
            client.addInterceptor(HeaderInterceptor.INSTANCE);
        }
        // Added last so the redirect applies to the request every earlier interceptor produced,
        // including one rebuilt by a body interceptor.
        client.addInterceptor(ROOT_INTERCEPTOR);
        // baseUrl is fixed when the client is built, but ROOT_INTERCEPTOR rewrites the host on
        // every request, so only the interceptor decides where calls go.
        return new Retrofit.Builder()
                .baseUrl(root())
                .client(client.build())
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
