/*
 * Hands the implementer the DynamicProduct of a tapped combo product.
 */
package com.galraro.galraro.Adapters.OrderAhead.combos;

import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;

public interface ComboProductClickCallback {
    void onComboProductClick(DynamicProduct dynamicProduct);
}
