/*
 * Gson reads the body's data key into a single NYProduct, and getProduct returns null when that
 * key is missing or null.
 */
package com.galraro.galraro.APILayer.OrderAheadV2.Menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;

/**
 * Answer of the product call: the product with its options under "data".
 */
public class OAProductData {

    @SerializedName("data")
    @Expose
    private NYProduct product;

    public NYProduct getProduct() {
        return product;
    }
}
