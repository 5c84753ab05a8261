/*
 * Builds a combo cart line from a DynamicCombo; the caller supplies the id, which is not taken
 * from the combo.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.ConfiguredProduct;

import java.util.ArrayList;

/**
 * Cart line for a combo: its id and the product chosen in each item group, as configured products.
 */
public class OAV2_CartComboProduct extends OAV2_Cart {

    @Expose
    @SerializedName("combo_id")
    private Integer comboID;

    @Expose
    @SerializedName("products")
    private ArrayList<ConfiguredProduct> products;

    public OAV2_CartComboProduct(Integer comboID, DynamicCombo combo) {
        this.comboID = comboID;
        // Always 1 here; the constructor reads no quantity from the combo.
        this.quantity = 1;
        // The products list is whatever getComboConfiguredProduct returns, including null.
        this.products = combo.getComboConfiguredProduct();
    }
}
