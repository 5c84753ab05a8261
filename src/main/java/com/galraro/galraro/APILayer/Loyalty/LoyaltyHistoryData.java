/*
 * Gson target for the loyalty history response. The top-level "data" array holds LoyaltyHistory
 * groups, and each group has its own "loyalty_data" array of LoyaltyData entries, so reading every
 * entry takes two nested loops.
 */
package com.galraro.galraro.APILayer.Loyalty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's points history, in groups of entries.
 */
public class LoyaltyHistoryData {

    /**
     * If the key is absent, the list stays the empty default; an explicit JSON null replaces it
     * with null. The same holds for the inner list.
     */
    @SerializedName("data")
    @Expose
    private List<LoyaltyHistory> loyaltyHistoryArrayList = new ArrayList<>();

    public List<LoyaltyHistory> getLoyaltyHistoryArrayList() {
        return loyaltyHistoryArrayList;
    }

    public static class LoyaltyHistory {
        @SerializedName("loyalty_data")
        @Expose
        private List<LoyaltyData> loyaltyDataArrayList = new ArrayList<>();

        public List<LoyaltyData> getLoyaltyDataArrayList() {
            return loyaltyDataArrayList;
        }
    }
}
