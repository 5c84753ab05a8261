/*
 * Callback for a combo screen to react to taps on a product group card, and to requests to update
 * or change a group's selected product. Each call passes the group's index along.
 */
package com.galraro.galraro.Adapters.OrderAhead.combos;

import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicComboProductItemGroup;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;

/**
 * Each method takes the index of the combo item group it concerns as an `Integer`.
 */
public interface ComboProductItemGroupCardClickCallback {
    void onComboProductItemGroupCardClick(DynamicComboProductItemGroup dynamicComboProductItemGroup, Integer comboItemgroupPostion);
    void onComboSelectedProductUpdateClick(DynamicProduct dynamicProduct, Integer comboItemgroupPostion);
    void onComboSelectedProductChangeClick(DynamicComboProductItemGroup dynamicComboProductItemGroup, Integer comboItemgroupPostion);

}
