/*
 * Takes the profile out of the JSON response's "data" wrapper.
 */
package com.galraro.galraro.APILayer.ProfileDetails

import com.google.gson.annotations.SerializedName

data class ProfileDetailsResponse(@SerializedName("data") val userProfileDetails: UserProfileDetails)
