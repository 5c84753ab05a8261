/*
 * Declares the up-sell request for one business; a null businessId makes Retrofit drop the
 * business_id query.
 */
package com.galraro.galraro.APILayer.ProductUpSell;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OAV2ProductUpSellInterface {

    /**
     * Absolute URL, so Retrofit ignores the client's base URL for this call.
     */
    @GET("https://api.galraro.com/consumer/v2/product-upsell")
    Call<ProductUpSellResponse> getProductUpSell(@Query("business_id") Integer businessId);
}
