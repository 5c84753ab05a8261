/*
 * Retrofit contract for the two sign-up calls: checking an email, and creating a customer whose
 * reply is parsed as a login response.
 */
package com.galraro.galraro.APILayer.RegistrationV2;

import com.galraro.galraro.APILayer.LoginV2.LoginV2Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RegistrationV2Interface {

    /**
     * Endpoint tags copied into APIError, so observers of a failure event can tell which call
     * failed.
     */
    String CHECK_EMAIL_REQUEST = "CHECK_EMAIL_REQUEST";
    String REGISTER_REQUEST = "REGISTER_REQUEST";

    /**
     * Absolute URLs: Retrofit uses them as they are, ignoring the client's base URL.
     */
    @POST("https://api.payments.example/consumer/v2/registration/check-email")
    Call<CheckEmailV2Response> checkUserEmailV2(@Body CheckEmailV2Request checkEmailV2Request);

    @POST("https://api.payments.example/consumer/v2/registration")
    Call<LoginV2Response> registerV2Customer(@Body RegistrationV2Request registrationV2Request);
}
