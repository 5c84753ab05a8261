/*
 * Declares three Retrofit calls to one absolute feed URL, which overrides any base URL; they
 * differ only in the query sent: none, tags, or business_id.
 */
package com.galraro.galraro.APILayer.HomeFeed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomeFeedInterface {

    @GET("https://api.shop.example/consumer/v2/feed")
    Call<HomeFeedData> getHomeFeed();

    @GET("https://api.shop.example/consumer/v2/feed")
    Call<HomeFeedData> getHomeFeedWithTags(@Query("tags") String tags);

    @GET("https://api.shop.example/consumer/v2/feed")
    Call<HomeFeedData> getHomeFeedBasedOnBusinessId(@Query("business_id") Integer businessId);
}
