/*
 * Holds a change-password reply's message, either filled from the JSON message field or passed to
 * the constructor, and returns it unchanged.
 */
package com.galraro.galraro.Pojo.password;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseChangePassword {

    @SerializedName("message")
    @Expose
    private String message;

    public ResponseChangePassword(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
