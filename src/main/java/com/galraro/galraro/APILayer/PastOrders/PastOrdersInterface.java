/*
 * A single Retrofit call that lists the customer's orders, parsed into OAV2_PastOrders_Response
 * and sent with no query parameters.
 */
package com.galraro.galraro.APILayer.PastOrders;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PastOrdersInterface {

    /**
     * Absolute URL, so Retrofit ignores the client's base URL for this call.
     */
    @GET("https://api.orders.example/consumer/v2/orders")
    Call<OAV2_PastOrders_Response> getPastOrders();
}
