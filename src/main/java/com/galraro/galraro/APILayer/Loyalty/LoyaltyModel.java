/*
 * Gson model of the loyalty account answer. Credit totals and progress sit at the top and the tier
 * is in TireDetails. Under loyalty_details are the program type and a Details block with point
 * totals, the next and final LoyaltyOffer, and the linked GivexData. Every value is boxed or an
 * object, so any key the server leaves out reads back as null, and callers must check before
 * unboxing or descending; nothing here validates or computes.
 */
package com.galraro.galraro.APILayer.Loyalty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer's loyalty account. loyalty_details.type is "points_program" or "spend_and_get".
 */
public class LoyaltyModel {

    /**
     * These are two separate credit totals read from different keys; this class does not derive
     * one from the other.
     */
    @SerializedName("credits_available")
    @Expose
    private Double creditsAvailable;
    @SerializedName("loyalty_credits_available")
    @Expose
    private Double loyaltyCreditsAvailable;
    /**
     * Percent, 0 to 100.
     */
    @SerializedName("progress")
    @Expose
    private Integer progress;
    @SerializedName("tier_details")
    @Expose
    private TireDetails tireDetails;
    @SerializedName("loyalty_details")
    @Expose
    private LoyaltyDetails loyaltyDetails;

    public Double getCreditsAvailable() {
        return creditsAvailable;
    }

    public Double getLoyaltyCreditsAvailable() {
        return loyaltyCreditsAvailable;
    }

    public Integer getProgress() {
        return progress;
    }

    public TireDetails getTireDetails() {
        return tireDetails;
    }

    public LoyaltyDetails getLoyaltyDetails() {
        return loyaltyDetails;
    }

    /**
     * Only type says how Details should be read; the class holds the same fields whatever the
     * type.
     */
    public static class LoyaltyDetails {
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("details")
        @Expose
        private Details details;

        public String getType() {
            return type;
        }

        public Details getDetails() {
            return details;
        }
    }

    /**
     * next_offer is null once every reward is reached; final_offer is the last reward.
     */
    public static class Details {
        /**
         * Point totals are Double, so a whole number such as 120 arrives as 120.0 and needs
         * formatting before it is shown.
         */
        @SerializedName("current_points_balance")
        @Expose
        private Double currentPointsBalance;
        @SerializedName("lifetime_points_earned")
        @Expose
        private Double lifetimePointsEarned;
        @SerializedName("lifetime_points_redeemed")
        @Expose
        private Double lifetimePointsRedeemed;
        @SerializedName("next_offer")
        @Expose
        private LoyaltyOffer next_offer;
        @SerializedName("final_offer")
        @Expose
        private LoyaltyOffer final_offer;
        /**
         * This is null when the answer carries no external card block, and getGivexData passes
         * that null through.
         */
        @SerializedName("givex_data")
        @Expose
        private GivexData givexData;

        public Double getCurrentPointsBalance() {
            return currentPointsBalance;
        }

        public Double getLifetimePointsEarned() {
            return lifetimePointsEarned;
        }

        public Double getLifetimePointsRedeemed() {
            return lifetimePointsRedeemed;
        }

        public LoyaltyOffer getNext_offer() {
            return next_offer;
        }

        public LoyaltyOffer getFinal_offer() {
            return final_offer;
        }

        public GivexData getGivexData() {
            return givexData;
        }
    }

    /**
     * The linked external loyalty card; status "REGISTERED" once linked.
     */
    public static class GivexData {
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("loyalty_number")
        @Expose
        private String loyaltyNumber;
        /**
         * These are Long, so Gson accepts 150 but rejects a fractional 150.5 with a parse error
         * that fails the whole response.
         */
        @SerializedName("current_loyalty_balance")
        @Expose
        private Long currentLoyaltyBalance;
        @SerializedName("program_threshold")
        @Expose
        private Long programThreshold;
        /**
         * Unlike the two balances above, this is Double and keeps fractions such as 4.75.
         */
        @SerializedName("credit_balance")
        @Expose
        private Double creditBalance;

        public String getStatus() {
            return status;
        }

        public String getLoyaltyNumber() {
            return loyaltyNumber;
        }

        public Long getCurrentLoyaltyBalance() {
            return currentLoyaltyBalance;
        }

        public Long getProgramThreshold() {
            return programThreshold;
        }

        public Double getCreditBalance() {
            return creditBalance;
        }
    }
}
