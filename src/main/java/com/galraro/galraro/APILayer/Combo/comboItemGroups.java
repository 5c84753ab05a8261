/*
 * Gson model for one group in a combo, mapped from JSON keys such as "combo_item_group_id",
 * "is_required" and "combo_items". Each group holds a label, a quantity, a required flag, a
 * position and its list of comboItems. The group can also be rebuilt from a Parcel, reading the
 * nested items through comboItems.CREATOR.
 */
package com.galraro.galraro.APILayer.Combo;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class comboItemGroups {

    /**
     * "combo_item_group_id":1,
     * "label":"Item Group 1",
     * "quantity":1,
     * "is_required":true,
     * "position":1,
     * "combo_items":[
     * {
     * "product_id":1,
     * "variant_id":1,
     * "is_selected":true
     * }
     * ]
     */

    @SerializedName("combo_item_group_id")
    @Expose
    private Integer comboItemGroupId;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("is_required")
    @Expose
    private boolean isRequired;
    @SerializedName("position")
    @Expose
    private Integer position;
    @SerializedName("combo_items")
    @Expose
    private ArrayList<comboItems> comboItemsList = new ArrayList<>();

    /**
     * Reads in a fixed order: label, quantity, required flag, position, then the typed item list.
     * Whatever wrote the Parcel must have used the same order and encodings, or every later field
     * is misread.
     */
    protected comboItemGroups(Parcel in) {
        label = in.readString();
        // A 0 byte marks a null Integer, and any other byte means an int follows; for example,
        // bytes 1 then 3 give a quantity of 3.
        if (in.readByte() == 0) {
            quantity = null;
        } else {
            quantity = in.readInt();
        }
        // Any non-zero byte reads as true.
        isRequired = in.readByte() != 0;
        if (in.readByte() == 0) {
            position = null;
        } else {
            position = in.readInt();
        }
        comboItemsList = in.createTypedArrayList(comboItems.CREATOR);
    }

    public Integer getComboItemGroupId() {
        return comboItemGroupId;
    }

    public String getLabel() {
        return label;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public Integer getPosition() {
        return position;
    }

    public ArrayList<comboItems> getComboItems() {
        return comboItemsList;
    }



}
