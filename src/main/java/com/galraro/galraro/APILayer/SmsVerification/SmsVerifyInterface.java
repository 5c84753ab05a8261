/*
 * Retrofit declaration for posting a phone confirmation code; the constant tags the resulting
 * events.
 */
package com.galraro.galraro.APILayer.SmsVerification;

import com.galraro.galraro.APILayer.LoginV2.LoginV2Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SmsVerifyInterface {

    // verifySMS
    public static final String SMS_CONFIRMATION_REQUEST = "SMS_CONFIRMATION_REQUEST";

    /**
     * An absolute URL here overrides the client's base URL.
     */
    @POST("https://api.payments.example/consumer/v2/registration/phone/confirmation")
    Call<LoginV2Response> verifySMSV2(@Body SmsVerifyV2Request smsVerifyV2Request);

}
