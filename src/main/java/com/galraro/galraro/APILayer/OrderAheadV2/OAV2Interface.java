/*
 * Retrofit service for the order-ahead v2 API: each method returns an unexecuted Call that the
 * caller must enqueue or execute, and the configured converter turns each response body into the
 * given model. Every annotation carries an absolute URL, which Retrofit uses in place of any base
 * URL.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAMenuData;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAProductData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OAV2Interface {
    String OAV2_VALIDATE_CART = "OAV2_VALIDATE_CART";
    String OAV2_VALIDATE_CART_NETWORK_FAILURE = "OAV2_VALIDATE_CART_NETWORK_FAILURE";

    @GET("https://api.orderservice.example/consumer/v2/menu")
    Call<OAMenuData> getMenu(@Query("business_id") Integer business_id, @Query("order_type") String orderType);

    /**
     * Retrofit leaves out a query parameter whose argument is null, so variant_id and
     * default_customization can be passed as null to drop them from the request; price_list fills
     * the include parameter.
     */
    @GET("https://api.orderservice.example/consumer/v2/products/{product_id}")
    Call<OAProductData> getProduct(@Path("product_id") Integer product_id, @Query("business_id") Integer business_id, @Query("include") String price_list, @Query("variant_id") Integer variant_id_optional, @Query("default_customization") Boolean custmoization_optional);

    @GET("https://api.orderservice.example/consumer/v2/menu")
    Call<OAMenuData> getMenuWithTags(@Query("business_id") Integer business_id, @Query("tags") String tags);

    @GET("https://api.orderservice.example/consumer/v2/firebase-token")
    Call<OAV2FirebaseToken> OAV2FirebaseToken();

    @POST("https://api.orderservice.example/consumer/v2/cart/validate")
    Call<OAV2_ValidateCart_Response_Data> oav2ValidateCart(@Body JsonObject offersInCartJSon);

}
