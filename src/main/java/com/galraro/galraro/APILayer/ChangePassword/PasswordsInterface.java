/*
 * Retrofit declarations for the password endpoints: a PATCH that carries the change-password JSON
 * body and a form-encoded POST for forgot-password.
 */
package com.galraro.galraro.APILayer.ChangePassword;

import com.google.gson.JsonObject;
import com.galraro.galraro.Pojo.CommonResponseModel;
import com.galraro.galraro.Pojo.password.ResponseChangePassword;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PATCH;
import retrofit2.http.POST;

public interface PasswordsInterface {

    // patch request to change password
    @PATCH("https://api.payservice.example/consumer/v2/customer/password")
    Call<ResponseChangePassword> changePassword(@Body JsonObject commonLoginbody);

    //forgot password
    @FormUrlEncoded
    @POST("https://api.payservice.example/consumer/v2/password/forgot")
    Call<CommonResponseModel> forgotPassword(@Field("email") String email,
                                             @Field("source") String source);

}
