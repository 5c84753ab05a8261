package com.galraro.galraroK.api

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these from the error body; only message has a public setter, the others are read-only.
 */
class Error {
    var code: String? = null
        private set

    var details: Any? = null
        private set

    @SerializedName("http_code")
    var httpCode: Int? = null
        private set

    var message: String? = null

    var source: Source? = null
        private set
}
