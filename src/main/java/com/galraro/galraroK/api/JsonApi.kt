/*
 * Holds the jsonapi version string that Gson reads from an error body.
 */
package com.galraro.galraroK.api

class JsonApi {
    var version: String? = null
        private set
}
