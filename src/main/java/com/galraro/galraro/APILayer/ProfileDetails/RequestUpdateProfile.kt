/*
 * PATCH body for a profile update, with snake_case JSON keys.
 */
package com.galraro.galraro.APILayer.ProfileDetails

import com.google.gson.annotations.SerializedName

/**
 * Every field is null by default, and Gson's default settings leave null fields out. So the
 * request sends only the fields that were set.
 */
data class RequestUpdateProfile(
        @SerializedName("first_name")
        var firstName:String? = null,
        @SerializedName("last_name")
        var lastName:String? = null,
        @SerializedName("mobile_phone")
        var mobilePhone:String? = null,
        @SerializedName("email_marketing")
        var emailMarketing:Boolean? = null,
        @SerializedName("sms_marketing")
        var smsMarketing:Boolean? = null,
        @SerializedName("push_marketing")
        var pushMarketing:Boolean? = null,
        @SerializedName("birth_date")
        var birthDate: String? = null
)
