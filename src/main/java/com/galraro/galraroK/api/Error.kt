package com.galraro.galraroK.api

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these from the error body; the private setters leave callers read-only access.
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
        private set

    var source: Source? = null
        private set
}
