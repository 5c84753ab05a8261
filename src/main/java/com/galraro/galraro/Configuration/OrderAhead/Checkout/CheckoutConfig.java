package com.galraro.galraro.Configuration.OrderAhead.Checkout;

import com.galraro.galraroK.enums.TypesOfButtonForCart;

/**
 * Interface constant, so this cart button style is fixed at build time.
 */
public interface CheckoutConfig {

    /**
     * here the cart button style is set to be text between icon
     */

    TypesOfButtonForCart typesOfButtonForCart = TypesOfButtonForCart.TEXT_BETWEEN_ICONS;
}
