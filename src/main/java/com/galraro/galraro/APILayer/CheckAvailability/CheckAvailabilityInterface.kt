package com.galraro.galraro.APILayer.CheckAvailability

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/*This Interface is made to declare the business APIs which are used in REST service call*/

interface CheckAvailabilityInterface {
    /**
     * A full URL here overrides the Retrofit base URL, and {product_id} is filled from productId.
     */
    @GET("https://api.vendor.example/consumer/v2/products/{product_id}/businesses")
    fun checkAvailabilityOfProductForBusiness(@Path("product_id") productId: Int): Call<CheckAvailabilityResponse>
}
