/*
 * Retrofit contract for applying a promo code. The body is a raw JsonObject, so the caller builds
 * its fields and nothing here checks them.
 */
package com.galraro.galraro.APILayer.promocode;

import com.google.gson.JsonObject;
import com.galraro.galraro.Pojo.CommonResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PromoCodeInterface {

    /**
     * Absolute URL, so Retrofit ignores the client's base URL for this call.
     */
    @POST("https://api.payments.example/consumer/v2/coupons/apply")
    Call<CommonResponseModel> applyPromoCode(@Body JsonObject jsonObject);
}
