/*
 * Carries the outcome of a validate-cart call as either an error or the parsed "data" payload. The
 * APIError constructor hands the error to SmoothAPIError and leaves the payload null, while the
 * payload constructor passes null as the error.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.SmoothAPIError;

public class OAV2_ValidateCart_Response_Data extends SmoothAPIError{

    @Expose
    @SerializedName("data")
    private OAV2ValidateCartResponse oav2ValidateCartResponse;


    public OAV2_ValidateCart_Response_Data(APIError e) {
        super(e);
        this.oav2ValidateCartResponse = null;
    }


    public OAV2_ValidateCart_Response_Data(OAV2ValidateCartResponse oav2ValidateCartResponse) {
        super(null);
        this.oav2ValidateCartResponse = oav2ValidateCartResponse;
    }



    public OAV2ValidateCartResponse getOav2ValidateCartResponse() {
        return oav2ValidateCartResponse;
    }

    public void setOav2ValidateCartResponse(OAV2ValidateCartResponse oav2ValidateCartResponse) {
        this.oav2ValidateCartResponse = oav2ValidateCartResponse;
    }
}
