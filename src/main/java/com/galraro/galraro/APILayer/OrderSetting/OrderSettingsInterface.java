/*
 * Retrofit declarations for the order-settings and ordering-hours endpoints; the absolute URLs in
 * @GET override any base URL.
 */
package com.galraro.galraro.APILayer.OrderSetting;

import com.galraro.galraro.APILayer.Addresses.GetOrderSettings;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderSettingsInterface
{
    @GET("https://api.ordering.example/consumer/v2/businesses/{business_id}/ordering-hours")
    Call<Object> getFutureOrderingHours(@Path("business_id") Integer business_id, @Query("date") String date);

    /**
     * The delivery and business lookups share one URL and differ only in which query parameter
     * carries the id.
     */
    @GET("https://api.ordering.example/consumer/v2/order/settings")
    Call<GetOrderSettings> getOrderSettingsForDelivery(@Query("customer_address_id") Integer customer_address_id);

    @GET("https://api.ordering.example/consumer/v2/order/settings")
    Call<GetOrderSettings> getOrderSettingsForBusiness(@Query("business_id") Integer business_id);
}
