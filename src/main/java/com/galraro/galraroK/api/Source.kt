/*
 * Gson target for the source of an error, holding the request and its HTTP method.
 */
package com.galraro.galraroK.api

import com.google.gson.annotations.SerializedName

class Source {
    @SerializedName("http_request")
    var httpRequest: String? = null
        private set

    var method: String? = null
        private set
}
