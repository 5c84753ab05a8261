/*
 * Request body for the phone number change, filled through the two setters and turned into JSON by
 * Gson.
 */
package com.galraro.galraro.APILayer.ChangePhoneNumber;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the phone number change.
 */
public class ChangePhoneNumberPOJO {

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    /**
     * Boxed, so a body built without setPlatformId leaves platform_id out of Gson's output.
     */
    @SerializedName("platform_id")
    @Expose
    private Integer platformId;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }
}
