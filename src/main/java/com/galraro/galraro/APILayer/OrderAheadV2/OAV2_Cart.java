/*
 * Subclasses set quantity in their constructors, and it is serialized beside their own fields as
 * quantity.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of the "cart" array sent to cart/validate, offers and orders: a product or a combo.
 */
public abstract class OAV2_Cart {

    @Expose
    @SerializedName("quantity")
    protected Integer quantity;
}
