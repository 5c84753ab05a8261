/*
 * Turns a DynamicProduct into a product cart line, taking the id, selected quantity and
 * configuration at construction. A quantity changed on the product later is therefore not
 * reflected in this line.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.ProductConfiguration;

/**
 * Cart line for a product: its id, quantity and chosen variant and options.
 */
public class OAV2_CartProduct extends OAV2_Cart {

    @Expose
    @SerializedName("product_id")
    private Integer productID;

    @Expose
    @SerializedName("configuration")
    private ProductConfiguration configuration;

    public OAV2_CartProduct(DynamicProduct product) {
        this.productID = product.getProduct().getProductID();
        this.quantity = product.getSelectedQuantity();
        this.configuration = product.asProductConfiguration();
    }
}
