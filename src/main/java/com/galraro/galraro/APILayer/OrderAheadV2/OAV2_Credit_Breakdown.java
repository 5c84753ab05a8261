/*
 * Gson model for one entry of a credit breakdown. amount is a Double, so 2 arrives as 2.0, and
 * either field is null when absent.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One credit applied to a cart or order: its name and the amount deducted.
 */
public class OAV2_Credit_Breakdown {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("amount")
    @Expose
    private Double amount;

    public String getName() {
        return name;
    }

    public Double getAmount() {
        return amount;
    }
}
