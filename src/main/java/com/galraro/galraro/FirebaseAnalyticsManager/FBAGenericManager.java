/*
 * Static helpers that each build a Bundle of parameters and log one named event through the
 * analytics instance returned by MyApplication.getFireBaseAnalytics(). They keep no state, so
 * calls need no order and do not affect each other.
 */
package com.galraro.galraro.FirebaseAnalyticsManager;

import android.os.Bundle;

import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.MyApplication;

public class FBAGenericManager {

    public static void businessSelectedForOrderEvent(Place place) {
        Bundle bundle = new Bundle();
        bundle.putInt("business_id", place.getId());
        bundle.putString("business_name", place.getName());
        MyApplication.getFireBaseAnalytics().logEvent("business_selected_for_order", bundle);
    }

    public static void addPaymentMethodEvent() {
        Bundle bundle = new Bundle();
        MyApplication.getFireBaseAnalytics().logEvent("add_payment_method", bundle);
    }
}
