/*
 * Adds the cached session id to the JSON body of every outgoing request, then forwards the rebuilt
 * request. The id is fetched through SessionManager when setCtx runs and kept in the shared
 * instance, so a session saved later reaches requests only after setCtx is called again. On a JSON
 * error the failure is logged and the original request is sent.
 */
package com.galraro.galraro.APILayer.Interceptors;

import android.content.Context;
import android.util.Log;

import com.galraro.galraro.APILayer.LoginV2.SessionManager;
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

public class SessionInterceptor implements Interceptor {

    public Context ctx;
    private static SessionInterceptor sessionInterceptorInstance;
    /**
     * Lazily creates one shared instance, so every caller reads the same cached session_id.
     */
    public static SessionInterceptor getSessionInterceptorInstance() {
        if(sessionInterceptorInstance == null)
        {
            sessionInterceptorInstance = new SessionInterceptor();
        }
        return sessionInterceptorInstance;
    }
    /**
     * Null until setCtx runs; JSONObject.put with a null value removes the key, so the body then
     * carries no session_id.
     */
    String session_id;

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        try {

            MediaType contentType = MediaType.parse("application/json");
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            String bodyString = buffer.readUtf8();
            JSONObject body = Utilities.bodyStringToJSON(bodyString);
            body.put("session_id", session_id);

            RequestBody newBody = RequestBody.create(contentType, body.toString());

            Request.Builder newRequest = request.newBuilder();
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
        this.session_id = SessionManager.getSessionIDFromSharedPreferences();
    }
}
