package com.galraro.galraroK.api

import com.google.gson.Gson
import okhttp3.ResponseBody
import org.json.JSONObject

class ErrorHandler {
    private val gson = Gson()

    /**
     * Returns null for a null body. A body that isn't JSON makes JSONObject throw.
     */
    fun getDetailError(body: ResponseBody?): ErrorResponse? {
        return if (null != body) {
            // string() consumes the stream, so the body can't be read again afterwards.
            val json = JSONObject(body.string())
            gson.fromJson(json.toString(), ErrorResponse::class.java)
        } else {
            null
        }
    }
}
