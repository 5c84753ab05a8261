/*
 * Gson model for one combo from the combos endpoint. JSON keys map onto fields through
 * SerializedName, and the getters add a few defaults. getComboPriceString formats the price for
 * display and adds an override notice when the combo has price overrides and the caller asks for
 * it.
 */
package com.galraro.galraro.APILayer.Combo;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class NYCombo {

    /**
     * Each field carries Expose, so it is also kept by a Gson built to include only exposed
     * fields.
     */
    @Expose
    @SerializedName("id")
    private Integer comboId;

    @Expose
    @SerializedName("business_id")
    private Integer businessId;

    @Expose
    @SerializedName("name")
    private String comboName;

    @Expose
    @SerializedName("position")
    private Integer position;

    @Expose
    @SerializedName("image_url")
    private String comboImageUrl;

    @Expose
    @SerializedName("user_description")
    private String comboDescription;


    @Expose
    @SerializedName("expiry_date")
    private String endTime;

    @Expose
    @SerializedName("is_active")
    private boolean isActive;

    @Expose
    @SerializedName("price")
    private comboPrice comboPrice;

    @Expose
    @SerializedName("combo_availability")
    private ArrayList<Object> comboAvailabilityArrayList;

    @Expose
    @SerializedName("combo_item_groups")
    private ArrayList<comboItemGroups> comboItemGroupsArrayList;

    @Expose
    @SerializedName("combo_price_override")
    private ArrayList<ComboPriceOverride> comboPriceOverrideArrayList;

    @Expose
    @SerializedName("products")
    private ArrayList<NYProduct> selectedproductArrayList;

    /**
     * Gson calls this no-argument constructor, so a key absent from the JSON leaves an empty list,
     * while an explicit null still overwrites it; hence the null checks in some getters.
     */
    public NYCombo() {
        //all variable
        comboAvailabilityArrayList = new ArrayList<>();
        comboItemGroupsArrayList = new ArrayList<>();
        comboPriceOverrideArrayList = new ArrayList<>();
        selectedproductArrayList = new ArrayList<>();

    }

    //all getters

    public Integer getComboId() {
        return comboId;
    }

    public Integer getBusinessId() {
        return businessId;
    }

    public String getComboName() {
        return comboName;
    }

    public Integer getPosition() {
        return position;
    }

    public String getComboImageUrl() {
        // A missing URL becomes the empty string, and surrounding whitespace is removed.
        if (comboImageUrl == null)
            return "";

        return comboImageUrl.trim();
    }

    public String getComboDescription() {
        return comboDescription;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isActive() {
        return isActive;
    }

    public com.galraro.galraro.APILayer.Combo.comboPrice getComboPrice() {
        return comboPrice;
    }

    /**
     * This getter and the products getter have no null fallback, unlike the item-group and
     * override getters.
     */
    public ArrayList<Object> getComboAvailabilityArrayList() {
        return comboAvailabilityArrayList;
    }

    public ArrayList<comboItemGroups> getComboItemGroupsArrayList() {
        if (comboItemGroupsArrayList == null)
            return new ArrayList<>();
        //else
        return comboItemGroupsArrayList;
    }

    public ArrayList<NYProduct> getSelectedproductArrayList() {
        return selectedproductArrayList;
    }

    public ArrayList<ComboPriceOverride> getComboPriceOverrideArrayList() {
        if (comboPriceOverrideArrayList == null)
            return new ArrayList<>();
        //else
        return comboPriceOverrideArrayList;
    }

    public String getComboPriceString(Context ctx, Boolean showNotice) {
        // Only the price types money and dollar are formatted; any other type returns an empty
        // string.
        if (getComboPrice().getType().contentEquals("money") || getComboPrice().getType().contentEquals("dollar")) {
            // The notice prefix needs both at least one override and showNotice set to true.
            if (!getComboPriceOverrideArrayList().isEmpty() && showNotice) {
                // The amount is converted to text and passed to Utilities.roundString with 2 and
                // 2, then joined to the notice by one space.
                return ctx.getString(R.string.combo_price_override_text) + " " + Utilities.roundString(getComboPrice().getAmount().toString(), 2, 2);
            }
            return Utilities.roundString(getComboPrice().getAmount().toString(), 2, 2);
        }
        return "";
    }


}
