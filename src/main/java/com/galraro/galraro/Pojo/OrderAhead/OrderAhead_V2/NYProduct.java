/*
 * Holds one order-ahead product as Gson parses it from JSON, and carries it between Android
 * components as a Parcelable. The parcel constructor reads fields in the same order that
 * writeToParcel writes them, with a presence byte before each nullable number, so the two must
 * always change together. Variant lookups search the price list by variant id or by the default
 * flag. setNYProductVariantDetailsFromEligibleVariantsList copies the chosen price entry's id,
 * name and price into this product's own fields. getCalorieForVariant turns the matching calorie
 * entry into display text with a unit.
 */
package com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class NYProduct implements Parcelable {

    @Expose
    @SerializedName("product_id")
    private Integer productID;

    @Expose
    @SerializedName("name")
    private String productName;

    @Expose
    @SerializedName("user_description")
    private String productDescription;

    @Expose
    @SerializedName("image_url")
    private String productImageURL;

    @Expose
    @SerializedName("start_time")
    private String startTime;

    @Expose
    @SerializedName("end_time")
    private String endTime;

    @Expose
    @SerializedName("tag")
    private String productTag;

    /**
     * Has no JSON annotations and no setter in this class, so it only gets a value when the object
     * is rebuilt from a parcel.
     */
    private String productIdentifier;

    @Expose
    @SerializedName("is_group_based")
    private boolean isGroupBased;

    @Expose
    @SerializedName("is_featured")
    private boolean isFeatured;

    @Expose
    @SerializedName("is_product_available")
    private boolean isProductAvailable;

    /**
     * Defaults to false, so a response without this key reads as false; a null that Gson writes
     * here is also read back as false by the getter and by the parcel code.
     */
    @Expose
    @SerializedName("has_valid_configuration")
    private Boolean hasValidConfiguration = false;

    @Expose
    @SerializedName("price")
    private Double price;

    @Expose
    @SerializedName("variant_id")
    private Integer variantID;

    @Expose
    @SerializedName("variant_name")
    private String variantName;

    @Expose
    @SerializedName("quantity")
    private Integer quantity;

    @Expose
    @SerializedName("prices")
    private ArrayList<NYPrice> productPriceList = new ArrayList<>();

    @Expose
    @SerializedName("calories")
    private ArrayList<NYCalories> productCalorisList = new ArrayList<>();

    @Expose
    @SerializedName("is_partial")
    private boolean is_partial;

    @Expose
    @SerializedName("options")
    private ArrayList<NYOptions> productOptions = new ArrayList<>();

    @Expose
    @SerializedName("tags")
    private ArrayList<Integer> tagsList = new ArrayList<>();

    public NYProduct() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side without the other shifts every later read.
     */
    protected NYProduct(Parcel in) {
        // A presence byte of 0 marks a null number; any other byte means the value follows. This
        // matches the 0/1 byte written before productID, price, variantID and quantity.
        if (in.readByte() == 0) {
            productID = null;
        } else {
            productID = in.readInt();
        }
        productName = in.readString();
        productDescription = in.readString();
        productImageURL = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        productTag = in.readString();
        productIdentifier = in.readString();
        isGroupBased = in.readByte() != 0;
        isFeatured = in.readByte() != 0;
        isProductAvailable = in.readByte() != 0;
        // A null hasValidConfiguration was written as 0, so it comes back as false rather than
        // null.
        hasValidConfiguration = in.readByte() != 0;
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readDouble();
        }
        if (in.readByte() == 0) {
            variantID = null;
        } else {
            variantID = in.readInt();
        }
        variantName = in.readString();
        if (in.readByte() == 0) {
            quantity = null;
        } else {
            quantity = in.readInt();
        }
        productPriceList = in.createTypedArrayList(NYPrice.CREATOR);
        productCalorisList = in.createTypedArrayList(NYCalories.CREATOR);
        is_partial = in.readByte() == 0 ? false : true;
        // tagsList is neither written nor read, so a copy rebuilt here keeps the empty list from
        // its field initializer.
        productOptions = in.createTypedArrayList(NYOptions.CREATOR);
    }

    public static final Creator<NYProduct> CREATOR = new Creator<NYProduct>() {
        @Override
        public NYProduct createFromParcel(Parcel in) {
            return new NYProduct(in);
        }

        @Override
        public NYProduct[] newArray(int size) {
            return new NYProduct[size];
        }
    };

    public Integer getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    /**
     * Never returns null: a missing URL becomes an empty string, and surrounding whitespace is
     * trimmed.
     */
    public String getProductImageURL() {
        return productImageURL == null ? "" : productImageURL.trim();
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getProductTag() {
        return productTag;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public boolean isGroupBased() {
        return isGroupBased;
    }

    public boolean isFeatured() {
        return isFeatured;
    }


    public boolean isProductAvailable() {
        return isProductAvailable;
    }

    public boolean isHasValidConfiguration() {
        return hasValidConfiguration == null ? false : hasValidConfiguration;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getVariantID() {
        return variantID;
    }

    public String getVariantName() {
        return variantName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public ArrayList<NYPrice> getProductPriceList() {
        return productPriceList;
    }

    /**
     * Picks the first price entry whose default flag is Boolean.TRUE, where a null flag does not
     * match. Otherwise it returns the first entry, and with an empty list a new blank NYPrice
     * instead of null.
     */
    public NYPrice getDefaultVariant() {
        for (NYPrice item : productPriceList) {
            if (Boolean.TRUE.equals(item.getDefault())) {
                return item;
            }
        }
        // return first item
        if (productPriceList.isEmpty())
            return new NYPrice();
        else
            return productPriceList.get(0);
    }

    /**
     * Returns the entry with the given variant id and falls back like getDefaultVariant, to the
     * first entry or a blank NYPrice, so callers never get null.
     */
    public NYPrice getSelectedVariant(int variantId) {
        for (NYPrice item : productPriceList) {
            if (item.getVariantID().equals(variantId)) {
                return item;
            }
        }

        if (productPriceList.isEmpty())
            return new NYPrice();
        else
            return productPriceList.get(0);
    }

    /**
     * Unlike getSelectedVariant, this returns null when no entry has the id;
     * setNYProductVariantDetailsFromEligibleVariantsList relies on that null to move on to the
     * next id.
     */
    public NYPrice findVariant(Integer VariantID) {
        for (NYPrice item : productPriceList) {
            if (item.getVariantID().equals(VariantID)) {
                return item;
            }
        }
        return null;
    }

    public ArrayList<NYCalories> getProductCalorisList() {
        return productCalorisList;
    }

    public boolean isIs_partial() {
        return is_partial;
    }

    public ArrayList<NYOptions> getProductOptions() {
        return productOptions;
    }

    public ArrayList<Integer> getTagsList() {
        return tagsList;
    }

    public void setTagsList(ArrayList<Integer> tagsList) {
        this.tagsList = tagsList;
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
        dest.writeString(productName);
        dest.writeString(productDescription);
        dest.writeString(productImageURL);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(productTag);
        dest.writeString(productIdentifier);
        dest.writeByte((byte) (isGroupBased ? 1 : 0));
        dest.writeByte((byte) (isFeatured ? 1 : 0));
        dest.writeByte((byte) (isProductAvailable ? 1 : 0));
        // A null flag is written as a lone 0 byte with no value after it, whereas for the numeric
        // fields the 0 byte means null.
        if (hasValidConfiguration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) (hasValidConfiguration ? 1 : 0));
        }
        if (price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(price);
        }
        if (variantID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(variantID);
        }
        dest.writeString(variantName);
        if (quantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(quantity);
        }
        // The typed lists are read back with each element type's CREATOR in this same order:
        // prices, calories, then options after is_partial.
        dest.writeTypedList(productPriceList);
        dest.writeTypedList(productCalorisList);
        dest.writeByte((byte) (is_partial ? 1 : 0));
        dest.writeTypedList(productOptions);
    }

    /**
     * Builds the calorie text for the first calorie entry whose variant id equals VariantID, or
     * returns an empty string when none matches.
     */
    public String getCalorieForVariant(Integer VariantID) {
        for (NYCalories item : productCalorisList) {
            if (item.getVariantID().equals(VariantID)) {
                // When min and max are equal the number is shown once; the entry's own unit is
                // used when non-empty, else the cals string resource.
                if (item.getMax_calories().equals(item.getMin_calories())) {
                    StringBuilder calString = new StringBuilder(String.valueOf(item.getMin_calories()));
                    // Keeps the text before the first '.', so a value printed as 250.0 becomes
                    // 250.
                    String result = calString.substring(0, calString.indexOf("."));

                    if (item.getCaloriesUnit() != null && !item.getCaloriesUnit().isEmpty()) {
                        return result + " " + item.getCaloriesUnit();
                    } else {
                        return result + " " + MyApplication.getAppContext().getResources().getString(R.string.cals);
                    }
                } else {
                    // When min and max differ, both are cut at the '.' in the same way, and the
                    // returned text is built from minresult and the unit.
                    StringBuilder mincalString = new StringBuilder(String.valueOf(item.getMin_calories()));
                    String minresult = mincalString.substring(0, mincalString.indexOf("."));

                    StringBuilder maxCalString = new StringBuilder(String.valueOf(item.getMax_calories()));
                    String maxresult = maxCalString.substring(0, maxCalString.indexOf("."));
                    if (item.getCaloriesUnit() != null && !item.getCaloriesUnit().isEmpty()) {
                        return minresult + " " + item.getCaloriesUnit();
                    } else {
                        return minresult + " " + MyApplication.getAppContext().getResources().getString(R.string.cals);
                    }
                }

            }
        }
        return "";
    }

    /**
     * Walks the ids in the caller's order and stops at the first one this product offers. If none
     * match, or the list is empty, variantID, variantName and price are left unchanged.
     */
    public void setNYProductVariantDetailsFromEligibleVariantsList(ArrayList<Integer> eligibleVariantsList) {
        for (Integer variantID : eligibleVariantsList) {
            // use the first eligible variant that this product offers
            NYPrice nyPrice = findVariant(variantID);

            if (nyPrice != null) {
                this.variantID = nyPrice.getVariantID();
                this.variantName = nyPrice.getVariantName();
                this.price = nyPrice.getPrice();
                break;
            }
        }
    }
}
