/*
 * Retrofit endpoint that fetches one order by ID; the absolute URL in @GET replaces any base URL.
 */
package com.galraro.galraro.APILayer.Order;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface OrderInterface {

    @GET("https://api.orders.example/consumer/v2/orders/{order_id}")
    Call<GetSingleOrderResponse> getSingleOrder(@Path(value = "order_id") Integer orderID);
}
