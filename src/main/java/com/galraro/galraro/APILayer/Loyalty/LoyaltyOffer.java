/*
 * Gson model of one reward step in the loyalty details. Its progress is a Double, unlike
 * LoyaltyModel's Integer progress, and data is the same OffersObject type the offers responses
 * carry.
 */
package com.galraro.galraro.APILayer.Loyalty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.APILayer.Offers.OffersObject;

/**
 * A reward on the way: the offer and the percentage of the points it needs.
 */
public class LoyaltyOffer {

    @SerializedName("progress")
    @Expose
    private Double progress;
    @SerializedName("data")
    @Expose
    private OffersObject data;

    public Double getProgress() {
        return progress;
    }

    public OffersObject getData() {
        return data;
    }
}
