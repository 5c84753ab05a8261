/*
 * Reply to a password reset. Gson fills message, and the setter lets code build or change one
 * locally.
 */
package com.galraro.galraro.APILayer.resetpassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPasswordResponse {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
