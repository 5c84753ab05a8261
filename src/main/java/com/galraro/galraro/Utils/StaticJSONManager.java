/*
 * Loads the asset as a Gson JsonObject via JsonUtil and the application context, then reparses its
 * text with org.json.
 */
package com.galraro.galraro.Utils;

import com.galraro.galraro.MyApplication;
import com.galraro.galraroK.util.JsonUtil;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a JSON asset into an org.json object; null when the asset is missing or not an object.
 */
public class StaticJSONManager {

    public static JSONObject loadJSONObjectFromAsset(String assetFileName) {
        JsonObject json = JsonUtil.Companion.getJsonFromAsset(MyApplication.getAppContext(), assetFileName, JsonObject.class);
        try {
            return json == null ? null : new JSONObject(json.toString());
        } catch (JSONException e) {
            // A parse failure is not rethrown; callers see null, as they do for a missing object.
            return null;
        }
    }
}
