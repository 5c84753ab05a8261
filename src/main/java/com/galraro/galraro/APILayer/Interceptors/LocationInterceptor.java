/*
 * Adds latitude and longitude to the JSON body of each outgoing request and sends the rebuilt
 * request. The coordinates are read from shared preferences in setCtx and cached in fields of the
 * single shared instance. setCtx must therefore run before requests go out, and later changes to
 * the preferences reach requests only after it runs again. A JSON failure is logged and the
 * unchanged request is sent.
 */
package com.galraro.galraro.APILayer.Interceptors;

import android.content.Context;
import android.content.SharedPreferences;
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

public class LocationInterceptor implements Interceptor {

    public Context ctx;
    private static LocationInterceptor locationInterceptorInstance;
    public static LocationInterceptor getLocationInterceptorInstance() {
        if(locationInterceptorInstance == null)
        {
            locationInterceptorInstance = new LocationInterceptor();
        }
        return locationInterceptorInstance;
    }
    /**
     * Kept as strings, so the coordinates go out as JSON strings, not numbers; both stay null
     * until setCtx runs.
     */
    String longitude;
    String latitude;

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        try {

            MediaType contentType = MediaType.parse("application/json");
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            String bodyString = buffer.readUtf8();
            JSONObject body = Utilities.bodyStringToJSON(bodyString);
            // If setCtx has not run, these values are null, and JSONObject.put with a null value
            // removes the key instead of adding it.
            body.put("latitude", latitude);
            body.put("longitude", longitude);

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
        // Mode 0 is Context.MODE_PRIVATE. When no coordinates have been saved, the fixed default
        // strings below are used instead.
        SharedPreferences spw = context.getSharedPreferences("credentialsodexoProduction",0);
        longitude = spw.getString("longitude", "-79.3800697");
        latitude = spw.getString("latitude", "43.6562488");
    }
}
