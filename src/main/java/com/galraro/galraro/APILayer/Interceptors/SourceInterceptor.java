/*
 * Adds a fixed source field to the JSON body of each outgoing request and forwards the rebuilt
 * request. On a JSON error it logs the failure and forwards the original request instead.
 * intercept reads no instance fields, so setCtx has no effect on the result.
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

public class SourceInterceptor implements Interceptor {

    public Context ctx;
    private static SourceInterceptor sourceInterceptorInstance;
    /**
     * Lazily creates one shared instance; later calls return the same object.
     */
    public static SourceInterceptor getSourceInterceptorInstance() {
        if(sourceInterceptorInstance == null)
        {
            sourceInterceptorInstance = new SourceInterceptor();
        }
        return sourceInterceptorInstance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        try {

            // The rebuilt body is always labelled application/json, whatever content type the
            // original body declared.
            MediaType contentType = MediaType.parse("application/json");
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            String bodyString = buffer.readUtf8();
            JSONObject body = Utilities.bodyStringToJSON(bodyString);
            // JSONObject.put overwrites any source value the caller already set.
            body.put("source", "sodexo");

            RequestBody newBody = RequestBody.create(contentType, body.toString());

            Request.Builder newRequest = request.newBuilder();
            // The URL, headers and method are carried over; the request is resent with the
            // rewritten body.
            newRequest.url(request.url());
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
