/*
 * Gson model of one favourite; favouriteId is a primitive, so a missing key reads as 0, while name
 * and product stay null.
 */
package com.galraro.galraro.APILayer.Favourite;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;

/**
 * A saved favourite: its id, the name the customer gave it and the configured product.
 */
public class GetFavProductsObject {

    @SerializedName("favourite_id")
    @Expose
    private int favouriteId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("product")
    @Expose
    private NYProduct favouriteProduct;

    public int getFavouriteId() {
        return favouriteId;
    }

    public String getName() {
        return name;
    }

    public NYProduct getfavouriteProduct() {
        return favouriteProduct;
    }
}
