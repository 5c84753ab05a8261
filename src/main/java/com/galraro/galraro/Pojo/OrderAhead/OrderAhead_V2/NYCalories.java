/*
 * Carries one calorie range (minimum, maximum and unit) for a variant, filled from JSON through
 * the SerializedName keys and passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must stay in step: each nullable number is a presence byte followed by
 * its value, in the order variant id, minimum, maximum, then the unit string. averageCalories
 * reduces the range to a single figure.
 */
package com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NYCalories implements Parcelable {

    /**
     * The platform uses this to rebuild instances; createFromParcel hands the parcel to the
     * protected constructor.
     */
    public static final Creator<NYCalories> CREATOR = new Creator<NYCalories>() {
        @Override
        public NYCalories createFromParcel(Parcel in) {
            return new NYCalories(in);
        }

        @Override
        public NYCalories[] newArray(int size) {
            return new NYCalories[size];
        }
    };
    @SerializedName("variant_id")
    @Expose
    private Integer variantID;
    @SerializedName("min_calories")
    @Expose
    private Double min_calories;
    @SerializedName("max_calories")
    @Expose
    private Double max_calories;
    @SerializedName("calories_unit")
    @Expose
    private String caloriesUnit;

    public NYCalories() {
    }

    public Integer getVariantID() {
        return variantID;
    }

    public Double getMin_calories() {
        return min_calories;
    }

    public Double getMax_calories() {
        return max_calories;
    }

    public String getCaloriesUnit() {
        return caloriesUnit;
    }

    public void setCaloriesUnit(String caloriesUnit) {
        this.caloriesUnit = caloriesUnit;
    }

    protected NYCalories(Parcel in) {
        if (in.readByte() == 0) {
            variantID = null;
        } else {
            variantID = in.readInt();
        }
        if (in.readByte() == 0) {
            min_calories = null;
        } else {
            min_calories = in.readDouble();
        }
        if (in.readByte() == 0) {
            max_calories = null;
        } else {
            max_calories = in.readDouble();
        }
        caloriesUnit = in.readString();

    }

    /**
     * A 0 byte marks a null number and writes nothing after it, so the reader knows whether an int
     * or a double follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (variantID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(variantID);
        }
        if (min_calories == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(min_calories);
        }
        if (max_calories == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(max_calories);
        }
        dest.writeString(caloriesUnit);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A missing bound counts as 0.0. So min 200 and max 400 give 300.0, min 200 with no max gives
     * 100.0, and no range at all gives 0.0.
     */
    public Double averageCalories(){
        Double avg;
        Double minCal = (min_calories == null) ? 0.0 : min_calories;
        Double maxCal = (max_calories == null) ? 0.0 : max_calories;
        avg = (minCal + maxCal) / 2.0;
        return avg;
    }
}
