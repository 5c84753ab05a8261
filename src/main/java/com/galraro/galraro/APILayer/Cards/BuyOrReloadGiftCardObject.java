/*
 * Set the amount, and for a reload the card id, then call getJson to get the request body.
 */
package com.galraro.galraro.APILayer.Cards;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a gift card purchase (amount only) or reload (amount and the card to reload).
 */
public class BuyOrReloadGiftCardObject {

    @SerializedName("amount")
    private Integer amount;
    @SerializedName("reload_payment_method_id")
    private Integer reload_payment_method_id;

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setReload_payment_method_id(Integer reload_payment_method_id) {
        this.reload_payment_method_id = reload_payment_method_id;
    }

    public JsonObject getJson() {
        // Gson leaves null fields out, so a purchase with no reload id sends only the amount, for
        // example {"amount":25}.
        return new Gson().toJsonTree(this).getAsJsonObject();
    }
}
