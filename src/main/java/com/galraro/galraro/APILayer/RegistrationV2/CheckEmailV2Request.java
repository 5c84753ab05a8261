/*
 * Request body for the email check. Gson writes email and source under the JSON names given in
 * @SerializedName.
 */
package com.galraro.galraro.APILayer.RegistrationV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckEmailV2Request {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("source")
    @Expose
    private String source;

    public CheckEmailV2Request(String email, String source) {
        this.email = email;
        this.source = source;
    }
}
