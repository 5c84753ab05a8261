/*
 * Builds the request body for validating a cart. The constructor turns the in-memory cart items
 * into serializable cart entries and fills tip, business and delivery address from the current app
 * state. getValidateCartJSon then turns the object into a JsonObject. Only fields marked @Expose
 * reach the JSON, under the names given in @SerializedName, so a new field without @Expose is left
 * out of the request.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;

import java.util.ArrayList;

public class OAV2_ValidateCart_Request {
    @Expose
    @SerializedName("cart")
    protected ArrayList<OAV2_Cart> cartArrayList = new ArrayList<>();

    @Expose
    @SerializedName("tip")
    protected int tip;

    @Expose
    @SerializedName("business_id")
    protected int business_id;

    @Expose
    @SerializedName("customer_address_id")
    @JsonAdapter(EmptyquantityTypeAdapter.class)
    private int customer_address_id;

    public OAV2_ValidateCart_Request() {
    }


    public OAV2_ValidateCart_Request(int tip, ArrayList<DynamicCartItem> cartObservable) {
        // Only DynamicProduct and DynamicCombo items are converted; any other DynamicCartItem
        // subtype is skipped and does not appear in the request.
        for (DynamicCartItem cartItem : cartObservable) {
            if(cartItem instanceof DynamicProduct) {
                DynamicProduct productCartObject = (DynamicProduct) cartItem;
                OAV2_CartProduct product = new OAV2_CartProduct(productCartObject);
                cartArrayList.add(product);
            }else  if(cartItem instanceof DynamicCombo){
                DynamicCombo comboItem = (DynamicCombo) cartItem;
                // Combo entries carry the combo id taken from the combo's definition as well as
                // the item itself.
                OAV2_CartComboProduct product = new OAV2_CartComboProduct(comboItem.getCombo().getComboId(),comboItem);
                cartArrayList.add(product);
            }
        }
        this.tip = tip;
        // With the parent-child setup the child place's id is sent, otherwise the current place's;
        // if that id is null, business_id keeps its default of 0.
        if(KeysConfig.hasParentChildBusiness) {
            if (BusinessServiceManager.getCurrentChildPlaceData().getId() != null) {
                this.business_id = BusinessServiceManager.getCurrentChildPlaceData().getId();
            }
        }else{
            if (BusinessServiceManager.getCurrentPlaceData().getId() != null) {
                this.business_id = BusinessServiceManager.getCurrentPlaceData().getId();
            }
        }

        // An address id is sent only for DELIVERY_MODE orders with an address selected; any other
        // order type, or delivery without an address, sends 0.
        if(OrderSettingServiceManager.getOrderTypeObservable().getValue().equals("DELIVERY_MODE")) {
            if (OrderSettingServiceManager.getCurrentAddressObservable().getValue() != null) {
                this.customer_address_id = OrderSettingServiceManager.getCurrentAddressObservable().getValue().getCustomer_address_id();
            } else
                this.customer_address_id = 0;
        }else{
            this.customer_address_id = 0;
        }
    }

    public int getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(int business_id) {
        this.business_id = business_id;
    }

    public int getCustomer_address_id() {
        return customer_address_id;
    }

    public void setCustomer_address_id(int customer_address_id) {
        this.customer_address_id = customer_address_id;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public ArrayList<OAV2_Cart> getConfiguredProducts() {
        return cartArrayList;
    }
    public void setConfiguredProducts(ArrayList<OAV2_Cart> product) {
        this.cartArrayList= product;
    }
    public JsonObject getValidateCartJSon() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Limits output to @Expose fields, so fields without the annotation are not sent.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        // Serializing to a string and parsing it back yields a JsonObject with the keys cart, tip,
        // business_id and customer_address_id; for example, tip 150 and business 12 come out as
        // "tip":150 and "business_id":12.
        String jsonOutput = gson.toJson(this, OAV2_ValidateCart_Request.class);
        JsonParser parser = new JsonParser();
        return (JsonObject) parser.parse(jsonOutput);
    }
}
