/*
 * Logs loyalty and offer screen events to the analytics instance from MyApplication. The three
 * offer methods send the same offer_Id and offer_name pair and differ only in event name, so
 * opening, activating and deactivating one offer can be matched by id.
 */
package com.galraro.galraro.FirebaseAnalyticsManager;

import android.os.Bundle;

import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel;
import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.MyApplication;

public class FBAOfferManager {

    public static void loyaltyOpenEvent(LoyaltyModel loyaltyModel) {
        Bundle bundle = new Bundle();
        // The balance is optional: when it is null, loyalty_open is still logged but without
        // current_points_balance; otherwise intValue() narrows it to an int. Each object on the
        // chain through getLoyaltyDetails() and getDetails() must be non-null.
        if (loyaltyModel.getLoyaltyDetails().getDetails().getCurrentPointsBalance() != null) {
            bundle.putInt("current_points_balance", loyaltyModel.getLoyaltyDetails().getDetails().getCurrentPointsBalance().intValue());
        }
        MyApplication.getFireBaseAnalytics().logEvent("loyalty_open", bundle);
    }

    public static void offerDetailOpenEvent(OffersObject offersObject) {
        Bundle bundle = new Bundle();
        bundle.putInt("offer_Id", offersObject.getOfferId());
        bundle.putString("offer_name", offersObject.getTitle());
        MyApplication.getFireBaseAnalytics().logEvent("offer_detail_open", bundle);
    }

    public static void offerActivateEvent(OffersObject offersObject) {
        Bundle bundle = new Bundle();
        bundle.putInt("offer_Id", offersObject.getOfferId());
        bundle.putString("offer_name", offersObject.getTitle());
        MyApplication.getFireBaseAnalytics().logEvent("offer_active", bundle);
    }

    public static void offerDeactivateEvent(OffersObject offersObject) {
        Bundle bundle = new Bundle();
        bundle.putInt("offer_Id", offersObject.getOfferId());
        bundle.putString("offer_name", offersObject.getTitle());
        MyApplication.getFireBaseAnalytics().logEvent("offer_deactive", bundle);
    }
}
