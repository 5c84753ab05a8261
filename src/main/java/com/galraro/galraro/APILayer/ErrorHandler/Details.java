/*
 * Gson model for the details part of an error response. It carries the server's replacement cart,
 * parsed as an OAV2_ValidateCart_Request, a list of cart change descriptions and a single
 * invalid-change string, all exposed through read-only getters.
 */
package com.galraro.galraro.APILayer.ErrorHandler;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_ValidateCart_Request;

import java.util.ArrayList;

public class Details {

    @SerializedName("new_cart")
    @Expose
    private OAV2_ValidateCart_Request newCart;
    @SerializedName("cart_changes")
    @Expose
    private ArrayList<String> cartChangesList = new ArrayList<>();
    @SerializedName("invalid_change")
    @Expose
    private String invalidChange;


    public OAV2_ValidateCart_Request getNewCart() {
        return newCart;
    }

    public ArrayList<String> getCartChangesList() {
        return cartChangesList;
    }

    public String getInvalidChange() {
        return invalidChange;
    }
}
