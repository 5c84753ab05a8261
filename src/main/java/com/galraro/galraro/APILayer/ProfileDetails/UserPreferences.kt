/*
 * Marketing opt-in flags under snake_case keys, plus language under its own property name.
 */
package com.galraro.galraro.APILayer.ProfileDetails

import com.google.gson.annotations.SerializedName

data class UserPreferences (@SerializedName("email_marketing") val emailMarketing: Boolean, @SerializedName("sms_marketing") val smsMarketing: Boolean, @SerializedName("push_marketing") val pushMarketing: Boolean, val language: String)
