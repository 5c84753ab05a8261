/*
 * Response model for a cart validation: Gson fills it from the JSON body by matching each
 * @SerializedName key, and callers read the priced totals plus the combos, products and credit
 * breakdown through the getters. It has no setters, so its values come only from deserialization.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.APILayer.Combo.NYCombo;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;

import java.util.ArrayList;

public class OAV2ValidateCartResponse {

    @SerializedName("subtotal")
    @Expose
    private Double subtotal;
    @SerializedName("total_credit_applied")
    @Expose
    private Double total_credit_applied;
    @SerializedName("credit_breakdown")
    @Expose
    private ArrayList<OAV2_Credit_Breakdown> oav2CreditBreakdowns = new ArrayList<>();

    @SerializedName("tax")
    @Expose
    private Double tax;
    @SerializedName("tip")
    @Expose
    private Double tip;
    @SerializedName("total")
    @Expose
    private Double total;
    @SerializedName("fees")
    @Expose
    private Double fees;
    @SerializedName("combos")
    @Expose
    private ArrayList<NYCombo> comboArrayList = new ArrayList<>();
    @SerializedName("products")
    @Expose
    private ArrayList<NYProduct> productArrayList = new ArrayList<>();

    /**
     * Gson builds this type through the no-argument constructor, so a body that omits "combos" or
     * "products" leaves empty lists rather than null; an explicit JSON null still replaces them
     * with null. The Double totals stay null when their keys are absent.
     */
    public OAV2ValidateCartResponse() {
        this.comboArrayList = new ArrayList<>();
        this.productArrayList = new ArrayList<>();
    }

    public Double getSubtotal() {
        return subtotal;
    }

    public Double getTotal_credit_applied() {
        return total_credit_applied;
    }

    public Double getTax() {
        return tax;
    }

    public Double getTip() {
        return tip;
    }

    public Double getTotal() {
        return total;
    }

    public Double getFees() {
        return fees;
    }

    public ArrayList<OAV2_Credit_Breakdown> getOav2CreditBreakdowns() {
        return oav2CreditBreakdowns;
    }

    public ArrayList<NYCombo> getComboArrayList() {
        return comboArrayList;
    }

    public ArrayList<NYProduct> getProductArrayList() {
        return productArrayList;
    }
}
