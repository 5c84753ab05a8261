/*
 * Describes one price variant (id, name, price and a default flag), read from JSON by its
 * SerializedName keys and carried as a Parcelable. The Parcel constructor and writeToParcel use
 * the same order: the id with a presence byte, the name, the price with a presence byte, then a
 * three-state default byte. toString and fullDebuggerDescription build the same text.
 */
package com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NYPrice implements Parcelable {
    public static final Creator<NYPrice> CREATOR = new Creator<NYPrice>() {
        @Override
        public NYPrice createFromParcel(Parcel in) {
            return new NYPrice(in);
        }

        @Override
        public NYPrice[] newArray(int size) {
            return new NYPrice[size];
        }
    };
    @SerializedName("variant_id")
    @Expose
    private Integer variantID;
    @SerializedName("name")
    @Expose
    private String variantName;
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("is_default")
    @Expose
    private Boolean isDefault;

    public NYPrice() {
    }

    protected NYPrice(Parcel in) {
        if (in.readByte() == 0) {
            variantID = null;
        } else {
            variantID = in.readInt();
        }
        variantName = in.readString();
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readDouble();
        }
        // 0 restores null, 1 gives true and 2 gives false, matching the codes writeToParcel uses
        // for isDefault.
        byte tmpIsDefault = in.readByte();
        isDefault = tmpIsDefault == 0 ? null : tmpIsDefault == 1;
    }

    public Integer getVariantID() {
        return variantID;
    }

    public String getVariantName() {
        return variantName;
    }

    public Double getPrice() {
        return price;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (variantID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(variantID);
        }
        dest.writeString(variantName);
        if (price == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(price);
        }
        // A plain boolean byte could not carry null, which is why a third code is used.
        dest.writeByte((byte) (isDefault == null ? 0 : isDefault ? 1 : 2));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are joined with " || " after a V prefix, and nulls print as null. For example, id 5,
     * name Large and price 3.5 give V┄5 || Large || 3.5.
     */
    public String toString(){
        return "V┄"+variantID+" || "+variantName+" || "+price;
    }

    public String fullDebuggerDescription() {
        return "V┄"+variantID+" || "+variantName+" || "+price;
    }


}
