/*
 * Builds Firebase Analytics bundles and logs them through MyApplication's shared analytics
 * instance. cartBundle fills the four common fields. orderBundle adds the three order flags on
 * top. cartOpenEvent adds the three offer counts, and orderSubmitFailureEvent adds error_code. The
 * checkout, submit and success events share one bundle shape and differ only in the event name.
 */
package com.galraro.galraro.FirebaseAnalyticsManager;

import android.os.Bundle;

import com.galraro.galraro.MyApplication;

/**
 * Cart, checkout and order submission events. Each sends business_id, order_type and the counts of
 * products and combos; a flag not yet known (null) is sent as false.
 */
public class FBAOrderManager {

    public static void cartOpenEvent(Integer placeId, String orderType, int products, int combos,
                                     int autoRedeemOffers, int activatedOffers, int notActivatedOffers) {
        Bundle bundle = cartBundle(placeId, orderType, products, combos);
        // The offer counts go only on cart_open; the order events never carry them.
        bundle.putInt("auto_redeem_offers", autoRedeemOffers);
        bundle.putInt("activated_offers", activatedOffers);
        bundle.putInt("not_activated_offers", notActivatedOffers);
        MyApplication.getFireBaseAnalytics().logEvent("cart_open", bundle);
    }

    public static void checkoutOpenEvent(Integer placeId, String orderType, int products, int combos,
                                         Boolean orderForLater, Boolean payOnArrival, Boolean hasPaymentMethod) {
        MyApplication.getFireBaseAnalytics().logEvent("checkout_open",
                orderBundle(placeId, orderType, products, combos, orderForLater, payOnArrival, hasPaymentMethod));
    }

    public static void orderSubmitEvent(Integer placeId, String orderType, int products, int combos,
                                        Boolean orderForLater, Boolean payOnArrival, Boolean hasPaymentMethod) {
        MyApplication.getFireBaseAnalytics().logEvent("order_submit",
                orderBundle(placeId, orderType, products, combos, orderForLater, payOnArrival, hasPaymentMethod));
    }

    public static void orderSubmitSuccessEvent(Integer placeId, String orderType, int products, int combos,
                                               Boolean orderForLater, Boolean payOnArrival, Boolean hasPaymentMethod) {
        MyApplication.getFireBaseAnalytics().logEvent("order_submit_success",
                orderBundle(placeId, orderType, products, combos, orderForLater, payOnArrival, hasPaymentMethod));
    }

    public static void orderSubmitFailureEvent(Integer placeId, String orderType, int products, int combos,
                                               Boolean orderForLater, Boolean payOnArrival, Boolean hasPaymentMethod,
                                               int errorCode) {
        Bundle bundle = orderBundle(placeId, orderType, products, combos, orderForLater, payOnArrival, hasPaymentMethod);
        // error_code is added after the shared fields and appears only on the failure event.
        bundle.putInt("error_code", errorCode);
        MyApplication.getFireBaseAnalytics().logEvent("order_submit_failure", bundle);
    }

    private static Bundle cartBundle(Integer placeId, String orderType, int products, int combos) {
        Bundle bundle = new Bundle();
        // putInt takes an int, so placeId is unboxed here and callers must pass a non-null id.
        bundle.putInt("business_id", placeId);
        bundle.putString("order_type", orderType);
        bundle.putInt("no_of_product", products);
        bundle.putInt("no_of_combo", combos);
        return bundle;
    }

    private static Bundle orderBundle(Integer placeId, String orderType, int products, int combos,
                                      Boolean orderForLater, Boolean payOnArrival, Boolean hasPaymentMethod) {
        Bundle bundle = cartBundle(placeId, orderType, products, combos);
        // Each flag is always written, so every order event has all three keys. Only Boolean.TRUE
        // gives true; both false and null give false.
        bundle.putBoolean("order_for_later", Boolean.TRUE.equals(orderForLater));
        bundle.putBoolean("pay_on_arrival", Boolean.TRUE.equals(payOnArrival));
        bundle.putBoolean("has_payment_method", Boolean.TRUE.equals(hasPaymentMethod));
        return bundle;
    }
}
