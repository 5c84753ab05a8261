/*
 * Holds the two lists of variant ids that Gson fills from an offer's conditions and carries them
 * across a Parcel. writeToParcel writes the eligible list and then the discounted list. The Parcel
 * constructor, which CREATOR calls, reads them back in that same order.
 */
package com.galraro.galraro.APILayer.Offers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Variant ids an offer applies to: the variants that make a product eligible and those it
 * discounts. It travels through a Parcel inside its OffersObject.
 */
public class Conditions implements Parcelable {

    @SerializedName("eligible_variants")
    @Expose
    private ArrayList<Integer> eligibleVariants;
    @SerializedName("discounted_variants")
    @Expose
    private ArrayList<Integer> discountedVariants;

    protected Conditions(Parcel in) {
        // Reads in the order writeToParcel writes, so swapping either pair would put eligible ids
        // in the discounted list. The Integer class loader is what lets readArrayList restore the
        // boxed ids.
        eligibleVariants = in.readArrayList(Integer.class.getClassLoader());
        discountedVariants = in.readArrayList(Integer.class.getClassLoader());
    }

    public static final Creator<Conditions> CREATOR = new Creator<Conditions>() {
        @Override
        public Conditions createFromParcel(Parcel in) {
            return new Conditions(in);
        }

        @Override
        public Conditions[] newArray(int size) {
            return new Conditions[size];
        }
    };

    public ArrayList<Integer> getEligibleVariants() {
        return eligibleVariants;
    }

    public ArrayList<Integer> getDiscountedVariants() {
        return discountedVariants;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(eligibleVariants);
        dest.writeList(discountedVariants);
    }
}
