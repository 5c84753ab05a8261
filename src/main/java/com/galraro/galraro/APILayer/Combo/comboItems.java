package com.galraro.galraro.APILayer.Combo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one product and variant choice inside a combo item group, which can also travel
 * through a Parcel. writeToParcel and the Parcel constructor must keep the same field order and
 * null encoding, because CREATOR rebuilds items with that constructor.
 */
public class comboItems implements Parcelable {

    @SerializedName("product_id")
    @Expose
    private Integer productID;

    @SerializedName("variant_id")
    @Expose
    private Integer variantId;

    @SerializedName("is_selected")
    @Expose
    private Boolean isSelected;

    /**
     * Mirrors writeToParcel: for each Integer, a presence byte comes first (0 means null), then
     * the int, then one byte for the selected flag.
     */
    protected comboItems(Parcel in) {
        if (in.readByte() == 0) {
            productID = null;
        } else {
            productID = in.readInt();
        }
        if (in.readByte() == 0) {
            variantId = null;
        } else {
            variantId = in.readInt();
        }
        // Decodes the three-state flag: 0 gives null, 1 gives true, and any other byte (2 is
        // written) gives false.
        byte tmpIsSelected = in.readByte();
        isSelected = tmpIsSelected == 0 ? null : tmpIsSelected == 1;
    }

    /**
     * Used by Parcel.createTypedArrayList in comboItemGroups to rebuild whole lists of items.
     */
    public static final Creator<comboItems> CREATOR = new Creator<comboItems>() {
        @Override
        public comboItems createFromParcel(Parcel in) {
            return new comboItems(in);
        }

        @Override
        public comboItems[] newArray(int size) {
            return new comboItems[size];
        }
    };

    public Integer getProductID() {
        return productID;
    }

    public Integer getVariantId() {
        return variantId;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (productID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(productID);
        }
        if (variantId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(variantId);
        }
        // Encodes null as 0, true as 1 and false as 2, so a null selection survives the round trip
        // rather than collapsing to false.
        dest.writeByte((byte) (isSelected == null ? 0 : isSelected ? 1 : 2));
    }
}
