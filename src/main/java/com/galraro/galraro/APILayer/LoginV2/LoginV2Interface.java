/*
 * Declares the Retrofit POST call that sends a LoginV2Request as the JSON body and parses the
 * reply as LoginV2Response. Because the path is an absolute URL, Retrofit uses it instead of the
 * client's base URL. The interface also holds string constants for request tags and confirmation
 * states.
 */
package com.galraro.galraro.APILayer.LoginV2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginV2Interface {

    String LOGIN_REQUEST = "LOGIN_REQUEST";
    String LOGIN_WITH_FB_REQUEST = "LOGIN_WITH_FB_REQUEST";
    String LOGIN_WITH_FB_REQUEST_TYPE = "facebook";
    String AUTO_LOGIN_REQUEST = "AUTO_LOGIN_REQUEST";

    @POST("https://api.payments.example/consumer/v2/login")
    Call<LoginV2Response> Login(@Body LoginV2Request infoObj);

    String LOGIN_UNCONFIRMED = "UNCONFIRMED";
    String LOGIN_CONFIRMED = "CONFIRMED";
}
