/*
 * Gson fills the exists flag from the check-email reply. A missing field leaves it false, which
 * leads to registration.
 */
package com.galraro.galraro.APILayer.RegistrationV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Tells whether an account already uses the checked email.
 */
public class CheckEmailV2Response {

    @SerializedName("exists")
    @Expose
    private boolean exists;

    public boolean isExists() {
        return exists;
    }
}
