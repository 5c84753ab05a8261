/*
 * Retrofit calls for reading and changing the customer profile.
 */
package com.galraro.galraro.APILayer.ProfileDetails

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH

interface ProfileDetailsInterface {
    @GET("https://api.payments.example/consumer/v2/customer/profile")
    fun getProfileDetails():Call<ProfileDetailsResponse>

    /**
     * Uses the same absolute URL as the GET, which overrides Retrofit's base URL. It sends only
     * the changes and returns the same response shape.
     */
    @PATCH("https://api.payments.example/consumer/v2/customer/profile")
    fun updateProfileInfo(@Body requestUpdateProfile: RequestUpdateProfile):Call<ProfileDetailsResponse>

}
