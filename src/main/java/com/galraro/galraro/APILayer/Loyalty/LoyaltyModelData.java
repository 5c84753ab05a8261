/*
 * Gson fills loyalty from "data", and the String constructor fills error. When both end up null,
 * LoyaltyViewModel emits nothing.
 */
package com.galraro.galraro.APILayer.Loyalty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Each constructor sets one of loyalty or error; callers test loyalty first, then error.
 */
public class LoyaltyModelData {

    @SerializedName("data")
    @Expose
    private LoyaltyModel loyalty;
    private String error;

    public LoyaltyModelData(LoyaltyModel loyalty) {
        this.loyalty = loyalty;
    }

    public LoyaltyModelData(String error) {
        this.error = error;
    }

    public LoyaltyModel getLoyalty() {
        return loyalty;
    }

    public String getError() {
        return error;
    }
}
