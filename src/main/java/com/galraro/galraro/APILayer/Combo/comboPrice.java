/*
 * Gson model for a combo price, which pairs a numeric amount with a price type string, and can be
 * read back from a Parcel.
 */
package com.galraro.galraro.APILayer.Combo;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class comboPrice {
    /**
     *
     "price":{
     "amount":1200,
     "type":"fixed_price"
     }

     * This class holds details for combo price
     */

    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Reads a presence byte, where 0 means a null amount, then the double if present, then the
     * type string.
     */
    protected comboPrice(Parcel in) {
        if (in.readByte() == 0) {
            amount = null;
        } else {
            amount = in.readDouble();
        }
        type = in.readString();
    }



    public Double getAmount() {
        return amount;
    }


    public String getType() {
        return type;
    }



}
