/*
 * Retrofit declarations for the loyalty account and its history. The two account calls share one
 * path and differ only by the business_id query. When built through NYAPIClient, these absolute
 * URLs are moved to the configured server.
 */
package com.galraro.galraro.APILayer.Loyalty;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoyaltyInterface {

    @GET("https://api.wallet.example/consumer/v2/customer/loyalty")
    Call<LoyaltyModelData> getLoyalty();

    /**
     * Retrofit leaves the query out when the id is null.
     */
    @GET("https://api.wallet.example/consumer/v2/customer/loyalty")
    Call<LoyaltyModelData> getLoyaltyBasedOnBusinessId(@Query("business_id") Integer businessId);

    /**
     * Also the event tag LoyaltyHistoryServiceManager posts.
     */
    @GET("https://api.wallet.example/consumer/v2/customers/loyalty/history")
    Call<LoyaltyHistoryData> getLoyaltyHistory();
}
