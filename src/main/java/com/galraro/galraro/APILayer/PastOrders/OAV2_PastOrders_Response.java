/*
 * Gson reads the body's data array into an ArrayList of Order; the field has no default, so it is
 * null if the key is absent.
 */
package com.galraro.galraro.APILayer.PastOrders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.APILayer.Order.Order;

import java.util.ArrayList;

/**
 * The customer's orders, newest first as the server lists them, under "data".
 */
public class OAV2_PastOrders_Response {

    @SerializedName("data")
    @Expose
    private ArrayList<Order> data;

    public ArrayList<Order> getData() {
        return data;
    }
}
