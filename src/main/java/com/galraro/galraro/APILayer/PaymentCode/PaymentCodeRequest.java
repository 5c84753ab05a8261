/*
 * Gson omits null fields by default, so the no-argument constructor serializes to an empty object
 * {} and the other constructor to a single payment_code key.
 */
package com.galraro.galraro.APILayer.PaymentCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the payment-code call. Empty asks for a new code; with a code it asks for that code's
 * status.
 */
public class PaymentCodeRequest {

    @SerializedName("payment_code")
    @Expose
    private String paymentCode;

    public PaymentCodeRequest() {
    }

    public PaymentCodeRequest(String paymentCode) {
        this.paymentCode = paymentCode;
    }
}
