/*
 * Gson model for the up-sell response, mapping the JSON "data" array onto a product list that
 * starts out empty rather than null.
 */
package com.galraro.galraro.APILayer.ProductUpSell;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;

import java.util.ArrayList;
import java.util.List;

public class ProductUpSellResponse {

    @SerializedName("data")
    @Expose
    private List<NYProduct> upSellProductList = new ArrayList<>();


    public List<NYProduct> getUpSellProductList() {
        return upSellProductList;
    }
}
