/*
 * Retrofit contract that PATCHes a JSON body to the phone registration endpoint and parses the
 * reply as a CommonResponseModel.
 */
package com.galraro.galraro.APILayer.ChangePhoneNumber;

import com.google.gson.JsonObject;
import com.galraro.galraro.Pojo.CommonResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PATCH;

public interface ChangePhoneNumberInterface {

    @PATCH("https://api.payments.example/consumer/v2/registration/phone")
    Call<CommonResponseModel> changePhoneNumber(@Body JsonObject jsonObject);
}
