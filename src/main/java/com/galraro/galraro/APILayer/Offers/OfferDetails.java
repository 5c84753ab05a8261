/*
 * Holds the numeric and textual terms of one offer as parsed by Gson from the offer_details JSON,
 * and carries them between Android components as a Parcelable. Gson fills the fields by their
 * serialized names. writeToParcel and the Parcel constructor move the same fields by hand in one
 * fixed order, so the two must stay in step. Nullable numbers travel behind a presence byte, and
 * the loyalty tier list always goes last.
 */
package com.galraro.galraro.APILayer.Offers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OfferDetails implements Parcelable {

    /**
     * Held as text rather than a number, so any arithmetic on the discount is left to callers.
     */
    @SerializedName("discount")
    @Expose
    private String discount;

    @SerializedName("points_cost")
    @Expose
    private Integer pointsCost;

    @SerializedName("discount_type")
    @Expose
    private String discountType;

    @SerializedName("apply_multiple")
    @Expose
    private String applyMultiple;

    @SerializedName("loyalty_tier")
    @Expose
    private ArrayList<Integer> loyaltyTier = new ArrayList<>();

    @SerializedName("days_available")
    @Expose
    private Integer daysAvailable;

    @SerializedName("max_discount")
    @Expose
    private Double maxDiscount;

    @SerializedName("total_amount")
    @Expose
    private Double totalAmount;

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them, so
     * reordering either side shifts every later read. Each nullable number is preceded by a byte:
     * 0 means null, and any other value means the number follows.
     */
    protected OfferDetails(Parcel in) {
        discount = in.readString();
        if (in.readByte() == 0) {
            pointsCost = null;
        } else {
            pointsCost = in.readInt();
        }
        discountType = in.readString();
        applyMultiple = in.readString();
        if (in.readByte() == 0) {
            daysAvailable = null;
        } else {
            daysAvailable = in.readInt();
        }
        if (in.readByte() == 0) {
            maxDiscount = null;
        } else {
            maxDiscount = in.readDouble();
        }
        if (in.readByte() == 0) {
            totalAmount = null;
        } else {
            totalAmount = in.readDouble();
        }
        // A fresh list is created before readList because readList appends into the list it is
        // given. The Integer class loader is passed so the boxed values can be rebuilt.
        loyaltyTier = new ArrayList<Integer>();
        in.readList(loyaltyTier, Integer.class.getClassLoader());
    }

    /**
     * Used by the framework to recreate OfferDetails objects, and arrays of them, from a Parcel.
     */
    public static final Creator<OfferDetails> CREATOR = new Creator<OfferDetails>() {
        @Override
        public OfferDetails createFromParcel(Parcel in) {
            return new OfferDetails(in);
        }

        @Override
        public OfferDetails[] newArray(int size) {
            return new OfferDetails[size];
        }
    };

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public Integer getPointsCost() {
        return pointsCost;
    }

    public void setPointsCost(Integer pointsCost) {
        this.pointsCost = pointsCost;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getApplyMultiple() {
        return applyMultiple;
    }

    public void setApplyMultiple(String applyMultiple) {
        this.applyMultiple = applyMultiple;
    }

    public ArrayList<Integer> getLoyaltyTier() {
        return loyaltyTier;
    }

    public void setLoyaltyTier(ArrayList<Integer> loyaltyTier) {
        this.loyaltyTier = loyaltyTier;
    }

    public Integer getDaysAvailable() {
        return daysAvailable;
    }

    public void setDaysAvailable(Integer daysAvailable) {
        this.daysAvailable = daysAvailable;
    }

    public Double getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(Double maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes loyaltyTier last even though it is declared earlier, which is where the constructor
     * reads it. For example, a pointsCost of 250 is written as byte 1 then int 250, while a null
     * pointsCost is written as byte 0 alone.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(discount);
        if (pointsCost == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pointsCost);
        }
        dest.writeString(discountType);
        dest.writeString(applyMultiple);
        if (daysAvailable == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(daysAvailable);
        }
        if (maxDiscount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(maxDiscount);
        }
        if (totalAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(totalAmount);
        }
        dest.writeList(loyaltyTier);
    }
}
