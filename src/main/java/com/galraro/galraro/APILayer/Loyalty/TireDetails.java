/*
 * Gson model of the tier block inside LoyaltyModel. Every field is a String, so a caller drawing
 * the tier must parse the colours and numbers itself and handle null for any key the server omits.
 */
package com.galraro.galraro.APILayer.Loyalty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer's loyalty tier. Colours are "#RRGGBB"; the points are numbers sent as text.
 */
public class TireDetails {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("colour")
    @Expose
    private String colour;
    @SerializedName("next_tier_colour")
    @Expose
    private String nextTierColour;
    /**
     * This arrives as text such as "250", not a number, so parse it before comparing it with point
     * balances.
     */
    @SerializedName("next_tier_points")
    @Expose
    private String nextTierPoints;
    @SerializedName("progress_to_next_tier")
    @Expose
    private String progressToNextTier;

    public String getName() {
        return name;
    }

    public String getColour() {
        return colour;
    }

    public String getNextTierColour() {
        return nextTierColour;
    }

    public String getNextTierPoints() {
        return nextTierPoints;
    }

    public String getProgressToNextTier() {
        return progressToNextTier;
    }
}
