/*
 * Gson target for an error body: an errors object plus jsonapi metadata.
 */
package com.galraro.galraroK.api

import com.google.gson.annotations.SerializedName

class ErrorResponse {
    var errors: Error? = null
        private set

    @SerializedName("jsonapi")
    var jsonApi: JsonApi? = null
        private set
}
