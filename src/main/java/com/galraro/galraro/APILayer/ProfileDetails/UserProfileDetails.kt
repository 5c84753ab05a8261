/*
 * Exposes a user's profile as Gson-mapped fields and derives a display form of the birthdate by
 * reparsing the backend date string into another DatePickerUtil format.
 */
package com.galraro.galraro.APILayer.ProfileDetails

import com.google.gson.annotations.SerializedName
import com.galraro.galraro.Fragments.DatePicker.DatePickerUtil

data class UserProfileDetails(
        @SerializedName("first_name") val firstName: String,
        @SerializedName("last_name") val lastName: String,
        @SerializedName("mobile_phone") val mobilePhone: String,
        val email: String,
        val birthdate: String,
        val preferences: UserPreferences) {
    // Falls back to the raw backend value when it cannot be parsed
    val formattedBirthDate: String
        get() {
            return try {
                // Parse errors and a null result from parse both end up in the catch below, so the
                // raw string is returned instead.
                val date = DatePickerUtil.backendDateFormat.parse(birthdate)
                DatePickerUtil.withoutDateFormat.format(date!!)
            } catch (e: Exception) {
                birthdate
            }
        }
}
