/*
 * Request body holding the SMS code the user typed, written by Gson under the verification_code
 * key.
 */
package com.galraro.galraro.APILayer.SmsVerification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmsVerifyV2Request {

    @SerializedName("verification_code")
    @Expose
    private String verificationCode;

    public SmsVerifyV2Request(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
