/*
 * Gson model filled from the order JSON, with read-only getters; each field is null when its key
 * is missing.
 */
package com.galraro.galraro.APILayer.Business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The store address carried by an order.
 */
public class BusinessAddress {

    @SerializedName("line1")
    @Expose
    private String line1;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * The key is zip here, not zip_code as in AddressObject, so the two types cannot read each
     * other's JSON.
     */
    @SerializedName("zip")
    @Expose
    private String zip;
    @SerializedName("country")
    @Expose
    private String country;

    public String getLine1() {
        return line1;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getCountry() {
        return country;
    }
}
