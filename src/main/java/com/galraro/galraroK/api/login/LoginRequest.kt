/*
 * Request body for the login endpoint, built by one of three constructors: email and password
 * login, a login without credentials that carries only location and device details, or a Facebook
 * login with a type and an access token. Fields that a constructor doesn't set stay null, and the
 * default Gson converter leaves null fields out of the JSON.
 */
package com.galraro.galraroK.api.login

import com.google.gson.annotations.SerializedName

class LoginRequest {
    var email: String? = null
    var password: String? = null
    /**
     * Coordinates are sent as strings, not numbers.
     */
    var latitude: String? = null
    var longitude: String? = null
    var source: String? = null
    var type: String? = null

    /**
     * Set only by the Facebook constructor, built from the access token.
     */
    var facebook: Facebook? = null

    @SerializedName("platform_id")
    var platformId: Int? = null

    @SerializedName("device_token")
    var deviceToken: String? = null

    constructor(email: String, password: String, latitude: String, longitude: String, source: String, platformId: Int, deviceToken: String) {
        this.email = email
        this.password = password
        this.latitude = latitude
        this.longitude = longitude
        this.source = source
        this.platformId = platformId
        this.deviceToken = deviceToken
    }

    constructor(latitude: String, longitude: String, source: String, platformId: Int, deviceToken: String) {
        this.latitude = latitude
        this.longitude = longitude
        this.source = source
        this.platformId = platformId
        this.deviceToken = deviceToken
    }

    constructor(source: String, platformId: Int, type: String, accessToken: String, deviceToken: String) {
        this.source = source
        this.type = type
        this.facebook = Facebook(accessToken)
        this.platformId = platformId
        this.deviceToken = deviceToken
    }
}
