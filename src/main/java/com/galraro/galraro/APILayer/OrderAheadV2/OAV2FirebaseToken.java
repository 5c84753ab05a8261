/*
 * Only the error key is mapped; getError returns null when the server sends none, and any other
 * keys are ignored.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the firebase-token call; its error text is shown to the user.
 */
public class OAV2FirebaseToken {

    @SerializedName("error")
    @Expose
    private String error;

    public String getError() {
        return error;
    }
}
