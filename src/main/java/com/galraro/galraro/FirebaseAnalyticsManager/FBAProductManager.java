/*
 * Logs product and combo detail screen events, each as a fresh Bundle passed with a fixed event
 * name to the analytics instance from MyApplication. Product events take the id from the
 * DynamicProduct and the names from its nested product. Combo events take the id from the
 * DynamicCombo and the name from its nested combo. Open and exit events send identical parameters,
 * so one visit can be paired by id, and the cart and favourite events add the variant name.
 */
package com.galraro.galraro.FirebaseAnalyticsManager;

import android.os.Bundle;

import com.galraro.galraro.MyApplication;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;

public class FBAProductManager {

    public static void productDetailOpenEvent(DynamicProduct dynamicProduct) {
        Bundle bundle = new Bundle();
        bundle.putInt("product_id", dynamicProduct.getProductID());
        bundle.putString("product_name", dynamicProduct.getProduct().getProductName());
        MyApplication.getFireBaseAnalytics().logEvent("product_detail_open", bundle);
    }

    public static void productDetailExitEvent(DynamicProduct dynamicProduct) {
        Bundle bundle = new Bundle();
        bundle.putInt("product_id", dynamicProduct.getProductID());
        bundle.putString("product_name", dynamicProduct.getProduct().getProductName());
        MyApplication.getFireBaseAnalytics().logEvent("product_detail_exit", bundle);
    }

    public static void productAddToCartEvent(DynamicProduct dynamicProduct) {
        Bundle bundle = new Bundle();
        bundle.putInt("product_id", dynamicProduct.getProductID());
        bundle.putString("product_name", dynamicProduct.getProduct().getProductName());
        // variant_name is sent only by the add-to-cart and add-to-favourite events, so open and
        // exit events cannot be split by variant.
        bundle.putString("variant_name", dynamicProduct.getProduct().getVariantName());
        MyApplication.getFireBaseAnalytics().logEvent("product_add_to_cart", bundle);
    }

    public static void productAddToFavouriteEvent(DynamicProduct dynamicProduct) {
        Bundle bundle = new Bundle();
        bundle.putInt("product_id", dynamicProduct.getProductID());
        bundle.putString("product_name", dynamicProduct.getProduct().getProductName());
        bundle.putString("variant_name", dynamicProduct.getProduct().getVariantName());
        MyApplication.getFireBaseAnalytics().logEvent("product_add_to_favourite", bundle);
    }

    public static void comboDetailOpenEvent(DynamicCombo dynamicCombo) {
        Bundle bundle = new Bundle();
        bundle.putInt("combo_id", dynamicCombo.getComboId());
        // The combo name is capped at 100 characters: a 150-character name is sent as its first
        // 100, while one of 100 or fewer goes through as is. The name must be non-null because
        // length() is called on it.
        if (dynamicCombo.getCombo().getComboName().length() > 100) {
            bundle.putString("combo_name", dynamicCombo.getCombo().getComboName().substring(0, 100));
        } else {
            bundle.putString("combo_name", dynamicCombo.getCombo().getComboName());
        }
        MyApplication.getFireBaseAnalytics().logEvent("combo_detail_open", bundle);
    }

    public static void comboDetailExitEvent(DynamicCombo dynamicCombo) {
        Bundle bundle = new Bundle();
        bundle.putInt("combo_id", dynamicCombo.getComboId());
        // Same 100-character cap as comboDetailOpenEvent, so open and exit events carry identical
        // combo_name values for one combo.
        if (dynamicCombo.getCombo().getComboName().length() > 100) {
            bundle.putString("combo_name", dynamicCombo.getCombo().getComboName().substring(0, 100));
        } else {
            bundle.putString("combo_name", dynamicCombo.getCombo().getComboName());
        }
        MyApplication.getFireBaseAnalytics().logEvent("combo_detail_exit", bundle);
    }

    public static void comboAddToCartEvent(DynamicCombo dynamicCombo) {
        Bundle bundle = new Bundle();
        bundle.putInt("combo_id", dynamicCombo.getComboId());
        // The cap is repeated here. Changing the limit means editing all three combo methods in
        // this class and homeFeedOpenComboEvent as well.
        if (dynamicCombo.getCombo().getComboName().length() > 100) {
            bundle.putString("combo_name", dynamicCombo.getCombo().getComboName().substring(0, 100));
        } else {
            bundle.putString("combo_name", dynamicCombo.getCombo().getComboName());
        }
        MyApplication.getFireBaseAnalytics().logEvent("combo_add_to_cart", bundle);
    }
}
