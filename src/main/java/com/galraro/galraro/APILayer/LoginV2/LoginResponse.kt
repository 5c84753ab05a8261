/*
 * Maps the login payload's token, status, phone number and last location, renaming the snake_case
 * JSON keys to Kotlin properties.
 */
package com.galraro.galraro.APILayer.LoginV2

import com.google.gson.annotations.SerializedName

data class LoginResponse(val token: String, val status: String, @SerializedName("phone_number") val phoneNumber: String, @SerializedName("last_location") val lastLocation: LastLocation)
