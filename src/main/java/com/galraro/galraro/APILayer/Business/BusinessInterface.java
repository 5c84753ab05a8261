/*
 * Declares the Retrofit calls for listing nearby businesses, loading one business with its
 * children, and adding or removing a favourite. Each annotation carries a full URL, which Retrofit
 * uses in place of the base URL; {business_id} is filled from the Path argument, and latitude and
 * longitude become query parameters.
 */
package com.galraro.galraro.APILayer.Business;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BusinessInterface {
    /**
     * Tags that the manager attaches to result and failure events for the favourite calls, so
     * subscribers can tell create from delete.
     */
    String CREATE_FAVOURITE_BUSINESS = "CREATE_FAVOURITE_BUSINESS";
    String DELETE_FAVOURITE_BUSINESS = "DELETE_FAVOURITE_BUSINESS";

    @GET("https://api.vendor.example/consumer/v2/businesses")
    Call<GetBusinessesData> getBusinessData(@Query("latitude") Double latitude,
                                            @Query("longitude") Double longitude);

    @GET("https://api.vendor.example/consumer/v2/businesses/{business_id}")
    Call<GetChildBusinessesData> getChildBusinessData(@Path("business_id") Integer business_id,
                                                      @Query("latitude") Double latitude,
                                                      @Query("longitude") Double longitude);

    @POST("https://api.vendor.example/consumer/v2/businesses/{business_id}/favourite")
    Call<FavouriteBusinessResponse> createFavouriteBusiness(
                                    @Path("business_id") Integer business_id);

    /**
     * The reply body is typed as Object, so the converter parses it without a model class and
     * callers rely on the status.
     */
    @DELETE("https://api.vendor.example/consumer/v2/businesses/{business_id}/favourite")
    Call<Object> deleteFavouriteBusiness(@Path("business_id") Integer business_id);
}
