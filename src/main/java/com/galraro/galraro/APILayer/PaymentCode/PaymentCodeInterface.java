/*
 * Retrofit declaration of the payment-code call: the request is serialized as the POST body, and
 * the reply is parsed into PaymentCodeResponse.
 */
package com.galraro.galraro.APILayer.PaymentCode;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PaymentCodeInterface {

    @POST("https://api.payments.example/consumer/v2/payment-code")
    Call<PaymentCodeResponse> getPaymentCode(@Body PaymentCodeRequest request);
}
