package com.galraro.galraro.APILayer.OrderAheadV2.PlaceOrder

import com.google.gson.JsonObject
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_PlaceOrder_Response
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

// An interface with the list of API actions, we'll be using in this class.

interface PlaceOrderInterface
{
    // A full URL here overrides the Retrofit base URL, so this call always goes to this host
    // whatever base URL the service was built with.
    @POST("https://api.orderservice.example/consumer/v2/orders")
    fun OAV2PLACE_ORDER(@Body jsonObject: JsonObject):Call<OAV2_PlaceOrder_Response>
}
