/*
 * Builds the business id plus cart payload that is sent for offers in a cart. The constructor
 * turns each client cart item into its wire form and fills business_id from the current place.
 * getOffersInCartJSon then turns the result into the JsonObject body that the validate-cart call
 * accepts.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;

import java.util.ArrayList;

public class OAV2_OffersInCart_Request {

    /**
     * business id
     */
    @Expose
    @SerializedName("business_id")
    protected int business_id;


    @Expose
    @SerializedName("cart")
    protected ArrayList<OAV2_Cart> cartArrayList = new ArrayList<>();

    /**
     * Leaves business_id at 0 and the cart empty; callers using it set both through the setters.
     */
    public OAV2_OffersInCart_Request() {

    }

    public OAV2_OffersInCart_Request(ArrayList<DynamicCartItem> oav2ProductArrayList) {
        // DynamicProduct items become OAV2_CartProduct, and DynamicCombo items become
        // OAV2_CartComboProduct keyed by their combo id; any other DynamicCartItem type is
        // skipped, so the cart can come out shorter than the input.
        for (DynamicCartItem product : oav2ProductArrayList) {
            if (product instanceof DynamicProduct) {
                DynamicProduct tempProduct = (DynamicProduct) product;
                OAV2_CartProduct tempCartItem = new OAV2_CartProduct(tempProduct);
                this.cartArrayList.add(tempCartItem);
            } else if (product instanceof DynamicCombo) {
                DynamicCombo dynamicCombo = (DynamicCombo) product;
                OAV2_CartComboProduct cartComboProduct = new OAV2_CartComboProduct(dynamicCombo.getCombo().getComboId(), dynamicCombo);
                this.cartArrayList.add(cartComboProduct);
            }
        }
        // With parent-child businesses enabled, the id comes from the selected child place;
        // otherwise it comes from the current place.
        if (KeysConfig.hasParentChildBusiness) {
            this.business_id = BusinessServiceManager.getCurrentChildPlaceData().getId();
        } else {
            this.business_id = BusinessServiceManager.getCurrentPlaceData().getId();
        }
    }

    public int getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(int business_id) {
        this.business_id = business_id;
    }

    public ArrayList<OAV2_Cart> getConfiguredProducts() {
        return cartArrayList;
    }

    public void setConfiguredProducts(ArrayList<OAV2_Cart> configuredProducts) {
        this.cartArrayList = configuredProducts;
    }

    /**
     * The Expose filter keeps only business_id and cart; reparsing the string gives a JsonObject
     * tree for the Retrofit body.
     */
    public JsonObject getOffersInCartJSon() {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = builder.create();
        String jsonInString = gson.toJson(this, OAV2_OffersInCart_Request.class);
        JsonParser parser = new JsonParser();
        return (JsonObject) parser.parse(jsonInString);

    }

}
