/*
 * Rewrites the JSON body of each outgoing OkHttp request so it also carries a fixed source value
 * and a platform_id of 2, then passes the rebuilt request down the chain. The static getter
 * supplies one shared instance, and setCtx only stores a context that intercept never reads. If
 * the body cannot be parsed or extended as JSON, the error is logged and the original request
 * proceeds unchanged.
 */
package com.galraro.galraro.APILayer.Interceptors;

import android.content.Context;
import android.util.Log;

import com.galraro.galraro.Extras.Utilities;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class AnonymousSessionInterceptor implements Interceptor {

    public Context ctx;
    private static AnonymousSessionInterceptor anonymousSessionInterceptor;
    /**
     * Lazily creates one shared instance on the first call; later calls return that same object,
     * so every client that adds it shares the same state.
     */
    public static AnonymousSessionInterceptor getAnonymousSessionInterceptorInstance() {
        if(anonymousSessionInterceptor == null)
        {
            anonymousSessionInterceptor = new AnonymousSessionInterceptor();
        }
        return anonymousSessionInterceptor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        try {

            MediaType contentType = MediaType.parse("application/json");
            Buffer buffer = new Buffer();
            // Copies the body bytes into an in-memory buffer so they can be read as a UTF-8 string
            // before anything is sent.
            request.body().writeTo(buffer);
            String bodyString = buffer.readUtf8();
            JSONObject body = Utilities.bodyStringToJSON(bodyString);
            // JSONObject.put replaces an existing mapping, so a body that already has source or
            // platform_id has those values overwritten.
            body.put("source", "sodexo");
            body.put("platform_id", 2);

            RequestBody newBody = RequestBody.create(contentType, body.toString());

            Request.Builder newRequest = request.newBuilder();
            newRequest.url(request.url());
            // The rebuilt request keeps the original URL, headers and method, with the new body.
            newRequest.method(request.method(), newBody);
            Request newRequestWithBody = newRequest.build();

            return chain.proceed(newRequestWithBody);
        } catch (JSONException e) {
            Log.d("request not processed", e.toString());
        }
        // fall back to the unmodified request
        return chain.proceed(request);
    }

    public void setCtx(Context context) {
        this.ctx = context;
    }
}
