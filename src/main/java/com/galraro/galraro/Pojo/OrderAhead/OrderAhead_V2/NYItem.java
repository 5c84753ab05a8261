/*
 * Models one menu item as received from JSON, including a price, calorie ranges per variant and a
 * nested list of sub-items of the same type, so a whole option tree is one object. Getters soften
 * missing values for callers: a null maximum pick or price reads as zero, a null image URL as an
 * empty string, and a null availability flag as available. The Parcel constructor and
 * writeToParcel share one field order, with presence bytes before nullable numbers, and recurse
 * into the sub-item and calorie lists so the tree crosses components intact.
 */
package com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NYItem implements Parcelable {
    /**
     * createFromParcel delegates to the protected constructor, which also uses this CREATOR for
     * each nested sub-item.
     */
    public static final Creator<NYItem> CREATOR = new Creator<NYItem>() {
        @Override
        public NYItem createFromParcel(Parcel in) {
            return new NYItem(in);
        }

        @Override
        public NYItem[] newArray(int size) {
            return new NYItem[size];
        }
    };
    @SerializedName("name")
    @Expose
    private String itemName;
    @SerializedName("user_description")
    @Expose
    private String itemDescription;
    @SerializedName("item_id")
    @Expose
    private Integer itemID;
    @SerializedName("parent_id")
    @Expose
    private Integer itemParentID;
    @SerializedName("product_option_id")
    @Expose
    private Integer productOptionID;
    @SerializedName("position")
    @Expose
    private Integer itemPosition;
    @SerializedName("image_url")
    @Expose
    private String itemImageURL;
    @SerializedName("count_as")
    @Expose
    private Double countAs;
    @SerializedName("maximum_pick")
    @Expose
    private Integer qMax;
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("price")
    @Expose
    private Double itemPrice;
    @SerializedName("additional_price")
    @Expose
    private Double additionalPrice;
    @SerializedName("variant_id")
    @Expose
    private Integer variantID;
    /**
     * Starts empty rather than null, though a JSON null or a parcelled null list can still leave
     * it null.
     */
    @SerializedName("sub_items")
    @Expose
    private ArrayList<NYItem> subItemsList = new ArrayList<>();
    @SerializedName("calories")
    @Expose
    private ArrayList<NYCalories> itemCaloriesList = new ArrayList<>();
    /**
     * Left null when the key is absent; isAvailable() then reports true.
     */
    @SerializedName("is_available")
    @Expose
    private Boolean isAvailable;
    @SerializedName("is_default")
    @Expose
    private Boolean isDefault;

    public NYItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; one skipped or reordered read
     * shifts every later value.
     */
    protected NYItem(Parcel in) {
        if (in.readByte() == 0) {
            itemID = null;
        } else {
            itemID = in.readInt();
        }
        if (in.readByte() == 0) {
            itemParentID = null;
        } else {
            itemParentID = in.readInt();
        }
        if (in.readByte() == 0) {
            productOptionID = null;
        } else {
            productOptionID = in.readInt();
        }
        itemName = in.readString();
        itemDescription = in.readString();
        if (in.readByte() == 0) {
            itemPosition = null;
        } else {
            itemPosition = in.readInt();
        }
        itemImageURL = in.readString();
        if (in.readByte() == 0) {
            countAs = null;
        } else {
            countAs = in.readDouble();
        }
        if (in.readByte() == 0) {
            qMax = null;
        } else {
            qMax = in.readInt();
        }
        if (in.readByte() == 0) {
            quantity = null;
        } else {
            quantity = in.readInt();
        }
        if (in.readByte() == 0) {
            itemPrice = null;
        } else {
            itemPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            additionalPrice = null;
        } else {
            additionalPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            variantID = null;
        } else {
            variantID = in.readInt();
        }
        // Each sub-item is rebuilt through this class's own CREATOR, so the nesting goes as deep
        // as what was written.
        subItemsList = in.createTypedArrayList(NYItem.CREATOR);
        itemCaloriesList = in.createTypedArrayList(NYCalories.CREATOR);
        // Any byte other than 0 becomes true, so this field is never null after a round trip.
        isAvailable = in.readByte() != 0;
        byte tmpIsDefault = in.readByte();
        // Byte 2 falls through to false.
        isDefault = tmpIsDefault == 0 ? null : tmpIsDefault == 1;
    }

    public void setQuantity(Integer quantity){
        this.quantity = quantity;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    /**
     * Returns false for a null list as well as for an empty one.
     */
    public boolean hasChildItems() {
        return (subItemsList != null && subItemsList.size() > 0);
    }

    /**
     * A null maximum pick becomes 0, so callers cannot tell an unset limit from a zero one.
     */
    public Integer getqMax() {
        return (qMax != null) ? qMax : 0;
    }

    public Integer getItemID() {
        return itemID;
    }

    public Integer getItemParentID() {
        return itemParentID;
    }

    public Integer getProductOptionID() {
        return productOptionID;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public Integer getItemPosition() {
        return itemPosition;
    }

    /**
     * Null becomes an empty string, and surrounding whitespace is stripped from a set value.
     */
    public String getItemImageURL() {
        return itemImageURL == null ? "" : itemImageURL.trim();
    }

    public Double getCountAs() {
        return countAs;
    }

    public Integer getQuantity() {
        return quantity;
    }

    /**
     * A null price reads as 0.0, unlike getAdditionalPrice, which can return null.
     */
    public Double getItemPrice() {
        return (itemPrice != null) ? itemPrice : 0.0;
    }

    public Double getAdditionalPrice() {
        return additionalPrice;
    }

    public Integer getVariantID() {
        return variantID;
    }

    public ArrayList<NYItem> getSubItemsList() {
        return subItemsList;
    }

    /**
     * When the field is null this returns a new empty list that is not kept, so adding to it does
     * not change the item.
     */
    public ArrayList<NYCalories> getItemCaloriesList() {
        return itemCaloriesList == null ? new ArrayList<>() : itemCaloriesList;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    /**
     * Only an explicit false makes the item unavailable; null and true both count as available.
     */
    public boolean isAvailable() {
        return (isAvailable == null) || isAvailable;
    }

    /**
     * Nullable numbers get a presence byte (0 null, 1 set) before the value, while strings are
     * written directly because writeString accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (itemID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(itemID);
        }
        if (itemParentID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(itemParentID);
        }
        if (productOptionID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(productOptionID);
        }
        dest.writeString(itemName);
        dest.writeString(itemDescription);
        if (itemPosition == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(itemPosition);
        }
        dest.writeString(itemImageURL);
        if (countAs == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(countAs);
        }
        if (qMax == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(qMax);
        }
        if (quantity == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(quantity);
        }
        if (itemPrice == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(itemPrice);
        }
        if (additionalPrice == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(additionalPrice);
        }
        if (variantID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(variantID);
        }
        // Each element is written through its own writeToParcel, so sub-items nest recursively,
        // and the constructor reads them back with the matching CREATORs.
        dest.writeTypedList(subItemsList);
        dest.writeTypedList(itemCaloriesList);
        // Written through isAvailable(), so a null flag goes out as 1 and is read back as true.
        dest.writeByte((byte) (isAvailable() ? 1 : 0));
        // Encodes null as 0, true as 1 and false as 2 so the reader can restore all three states.
        dest.writeByte((byte) (isDefault == null ? 0 : isDefault ? 1 : 2));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
