/*
 * Holds the token and new password that Gson serializes as the JSON body of the reset-password
 * POST.
 */
package com.galraro.galraro.APILayer.resetpassword

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResetPasswordRequest(token: String, password: String) {

    @Expose
    @SerializedName("token")
    private var token: String = ""

    @Expose
    @SerializedName("password")
    private var password: String = ""

    /**
     * The constructor parameters are copied into the private exposed fields, so only these two
     * values reach the JSON body.
     */
    init {
        this.token = token
        this.password = password
    }
}
