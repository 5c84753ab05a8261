/*
 * Gson reads the answer as an object under data, whose business_ids list lands in Data; either
 * getter returns null when its key is missing.
 */
package com.galraro.galraro.APILayer.CheckAvailability;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The businesses that sell a product.
 */
public class CheckAvailabilityResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Static so Gson can create it without an outer instance.
     */
    public static class Data {
        @SerializedName("business_ids")
        @Expose
        private List<Integer> businessesIDList;

        public List<Integer> getBusinessesIDList() {
            return businessesIDList;
        }
    }
}
