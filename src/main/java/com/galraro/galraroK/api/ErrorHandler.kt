package com.galraro.galraroK.api

import com.google.gson.Gson
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

class ErrorHandler {
    private val gson = Gson()

    /**
     * Returns null for a null body or a body that isn't JSON.
     */
    fun getDetailError(body: ResponseBody?): ErrorResponse? {
        return if (null != body) {
            // string() consumes the stream, so the body can't be read again afterwards.
            try {
                val json = JSONObject(body.string())
                gson.fromJson(json.toString(), ErrorResponse::class.java)
            } catch (e: JSONException) {
                null
            }
        } else {
            null
        }
    }
}
