/*
 * Gson fills this option tree from JSON, and Parcelable lets it pass between screens. Each option
 * holds its items and its nested sub-options, and both lists are written and read recursively
 * through their CREATORs. writeToParcel and the Parcel constructor must list the fields in exactly
 * the same order, because a parcel stores values without names. Boxed Integers go through
 * writeInteger and readInteger, so null survives the round trip.
 */
package com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Product option from JSON: pick limits, how many picks are included in the price, its items and
 * nested sub_options, so options form a tree like NYItem.
 */
public class NYOptions implements Parcelable {
    public static final Creator<NYOptions> CREATOR = new Creator<NYOptions>() {
        @Override
        public NYOptions createFromParcel(Parcel in) {
            return new NYOptions(in);
        }

        @Override
        public NYOptions[] newArray(int size) {
            return new NYOptions[size];
        }
    };
    @SerializedName("option_id")
    @Expose
    private Integer optionID;
    @SerializedName("parent_id")
    @Expose
    private Integer optionParentID;
    @SerializedName("name")
    @Expose
    private String optionName;
    @SerializedName("user_description")
    @Expose
    private String optionDescription;
    @SerializedName("action_text")
    @Expose
    private String optionActionText;
    @SerializedName("minimum_pick")
    @Expose
    private Integer minPick;
    @SerializedName("maximum_pick")
    @Expose
    private Integer maxPick;
    @SerializedName("included")
    @Expose
    private Integer included;
    @SerializedName("items")
    @Expose
    private ArrayList<NYItem> items = new ArrayList<>();
    /**
     * Options of the same type nested below this one, parcelled recursively; hasChildOptions
     * treats null and empty alike.
     */
    @SerializedName("sub_options")
    @Expose
    private ArrayList<NYOptions> subOptions = new ArrayList<>();

    /**
     * Reads in writeToParcel's order; each Integer follows a presence byte (0 for null).
     */
    protected NYOptions(Parcel in) {
        // Example: an option with optionID 5 and no parent is parcelled as byte 1, int 5, then
        // byte 0, and is read back here as 5 and null.
        optionID = readInteger(in);
        optionParentID = readInteger(in);
        optionName = in.readString();
        optionDescription = in.readString();
        optionActionText = in.readString();
        minPick = readInteger(in);
        maxPick = readInteger(in);
        included = readInteger(in);
        items = in.createTypedArrayList(NYItem.CREATOR);
        // This reuses the same CREATOR, so each sub-option rebuilds its own items and sub-options.
        // A null list written by writeTypedList reads back as null.
        subOptions = in.createTypedArrayList(CREATOR);
    }

    private static Integer readInteger(Parcel in) {
        // The presence byte always comes first, so each Integer takes one byte, plus an int when
        // present.
        return in.readByte() == 0 ? null : in.readInt();
    }

    private static void writeInteger(Parcel dest, Integer value) {
        // Flag 1 is followed by the value. Flag 0 stands alone, and readInteger reads no int after
        // it.
        if (value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(value);
        }
    }

    public boolean hasChildOptions() {
        // True only when at least one sub-option exists; null and empty both give false.
        return subOptions != null && subOptions.size() > 0;
    }

    public Integer getOptionID() {
        return optionID;
    }

    public Integer getOptionParentID() {
        return optionParentID;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getOptionDescription() {
        return optionDescription;
    }

    public String getOptionActionText() {
        return optionActionText;
    }

    public Integer getMinPick() {
        return minPick;
    }

    public Integer getMaxPick() {
        return maxPick;
    }

    public Integer getIncluded() {
        return included;
    }

    public ArrayList<NYItem> getItems() {
        return items;
    }

    public ArrayList<NYOptions> getSubOptions() {
        return subOptions;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeInteger(dest, optionID);
        writeInteger(dest, optionParentID);
        dest.writeString(optionName);
        dest.writeString(optionDescription);
        dest.writeString(optionActionText);
        writeInteger(dest, minPick);
        writeInteger(dest, maxPick);
        writeInteger(dest, included);
        dest.writeTypedList(items);
        dest.writeTypedList(subOptions);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
