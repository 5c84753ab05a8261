/*
 * Gson model of an offer's conditions. Neither list has a default, so each stays null when its key
 * is absent; check for null before testing whether a variant id is contained.
 */
package com.galraro.galraro.APILayer.Offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Variant ids an offer applies to: the variants that make a product eligible and those it
 * discounts.
 */
public class Conditions {

    @SerializedName("eligible_variants")
    @Expose
    private ArrayList<Integer> eligibleVariants;
    @SerializedName("discounted_variants")
    @Expose
    private ArrayList<Integer> discountedVariants;

    public ArrayList<Integer> getEligibleVariants() {
        return eligibleVariants;
    }

    public ArrayList<Integer> getDiscountedVariants() {
        return discountedVariants;
    }
}
