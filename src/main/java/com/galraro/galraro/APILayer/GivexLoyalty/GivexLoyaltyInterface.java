/*
 * Declares the Retrofit call that posts the loyalty JsonObject as the request body.
 */
package com.galraro.galraro.APILayer.GivexLoyalty;

import com.google.gson.JsonObject;
import com.galraro.galraro.Pojo.CommonResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GivexLoyaltyInterface {

    /**
     * An absolute URL here overrides Retrofit's base URL.
     */
    @POST("https://api.payments.example/consumer/v2/customer/loyalty")
    Call<CommonResponseModel> addExternalLoyaltyAccount(@Body JsonObject object);

}
