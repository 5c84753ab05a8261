/*
 * Retrofit declarations for creating, fetching and deleting favourite products. The string
 * constants are event tags that pair EventBus results with requests; they are not HTTP paths.
 */
package com.galraro.galraro.APILayer.Favourite;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface OAV2FavouriteInterface {

    String GET_FAVOURITE_PRODUCTS_REQUEST = "GET_FAVOURITE_PRODUCTS_REQUEST";
    String CREATE_FAVOURITE_PRODUCTS_REQUEST = "CREATE_FAVOURITE_PRODUCTS_REQUEST";
    String DELETE_FAVOURITE_PRODUCT_REQUEST = "DELETE_FAVOURITE_PRODUCT_REQUEST";

    /**
     * Absolute URLs on create and delete replace Retrofit's base URL, while the GET path is
     * resolved against the base URL.
     */
    @POST("https://api.ordering.example/consumer/v2/favourite-products")
    Call<favResponse> createFavouriteProduct(@Body JsonObject Data);

    @GET("consumer/v2/favourite-products")
    Call<GetFavProductsResponse> getFavouriteProducts();

    @DELETE("https://api.ordering.example/consumer/v2/favourite-products/{favourite_id}")
    Call<Void> deleteFavouriteProduct(@Path("favourite_id") int Id);


}
