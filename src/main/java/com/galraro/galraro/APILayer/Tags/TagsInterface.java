/*
 * Retrofit declarations for listing every tag and for fetching one tag, whose id fills the path
 * placeholder.
 */
package com.galraro.galraro.APILayer.Tags;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TagsInterface {

    @GET("https://api.payments.example/consumer/v2/tags")
    Call<TagsResponse> getTags();

    @GET("https://api.payments.example/consumer/v2/tags/{tag_id}")
    Call<TagDetailsResponse> getTag(@Path("tag_id") int tagId);
}
