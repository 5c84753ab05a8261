/*
 * Rewrites each outgoing JSON request body so that string values under marked keys become typed
 * JSON values before the request is sent. Keys without a leading asterisk are copied as they are.
 * Keys starting with *number*, *bool*, *signedBool* or *array* are converted and stored under the
 * key with the marker removed. Any other key that starts with an asterisk matches no branch and is
 * dropped from the new body. If parsing or conversion fails, the error is logged and the original
 * request proceeds.
 */
package com.galraro.galraro.APILayer.Interceptors;

import android.content.Context;
import android.util.Log;

import com.galraro.galraro.Extras.Utilities;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONTypeFormattingInterceptor implements Interceptor {

    public Context ctx;
    private static JSONTypeFormattingInterceptor jsonTypeFormattingInterceptor;
    /**
     * Lazily creates one shared instance; every later call returns the same object.
     */
    public static JSONTypeFormattingInterceptor getJSONTypeFormattingInterceptorInstance() {
        if(jsonTypeFormattingInterceptor == null)
        {
            jsonTypeFormattingInterceptor = new JSONTypeFormattingInterceptor();
        }
        return jsonTypeFormattingInterceptor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        try {

            MediaType contentType = MediaType.parse("application/json");
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            String bodyString = buffer.readUtf8();
            JSONObject body = Utilities.bodyStringToJSON(bodyString);

            // A separate object is built so marked keys can be renamed without changing body while
            // its keys are being iterated. If a plain key and a marked key reduce to the same
            // name, whichever is visited later overwrites the other.
            JSONObject tempBody = new JSONObject();

            // keys prefixed with a type marker are converted to that type and stripped of the marker
            Iterator<?> keys = body.keys();
            while( keys.hasNext() ){
                String key = (String)keys.next();
                if( !key.startsWith("*") ){
                    tempBody.put(key, body.get(key));
                }else{
                    if(key.startsWith("*number*")){
                        // String.replace removes every occurrence of the marker, not only the
                        // prefix. For example, "*number*amount" with value "12.5" is stored as
                        // "amount": 12.5.
                        String newKey = key.replace("*number*", "");
                        // A value that is not a number throws NumberFormatException, and the
                        // request is then sent unchanged.
                        double value = Double.parseDouble(body.getString(key));
                        tempBody.put(newKey, value);
                    }else if(key.startsWith("*bool*")){
                        String newKey = key.replace("*bool*", "");
                        // Only the exact text "true" gives true; "True", "1" or any other text
                        // gives false.
                        boolean value= body.getString(key).contentEquals("true")? true:false;
                        tempBody.put(newKey, value);
                    }else if(key.startsWith("*signedBool*")){
                        String newKey = key.replace("*signedBool*", "");
                        // Maps to an integer rather than a boolean: "true" becomes 1 and anything
                        // else becomes -1, so 0 is never produced.
                        int value = body.getString(key).contentEquals("true")? 1: -1;
                        tempBody.put(newKey, value);
                    }else if(key.startsWith("*array*")){
                        String newKey = key.replace("*array*", "");
                        String array = body.getString(key);
                        // The value must be JSON array text such as "[1,2]"; otherwise JSONArray
                        // throws JSONException and the whole rewrite is abandoned.
                        JSONArray arrayJSON = new JSONArray(array);
                        tempBody.put(newKey, arrayJSON);
                    }
                }
            }

            RequestBody newBody = RequestBody.create(contentType, tempBody.toString());
            Request.Builder newRequest = request.newBuilder();
            // The URL, headers and method are carried over, with the rewritten body.
            newRequest.url(request.url());
            newRequest.method(request.method(), newBody);
            Request newRequestWithBody = newRequest.build();

            return chain.proceed(newRequestWithBody);
        } catch (JSONException | NumberFormatException e) {
            Log.d("request not processed", e.toString());
        }
        // fall back to the unmodified request
        return chain.proceed(request);
    }

    public void setCtx(Context context) {
        this.ctx = context;
    }
}
