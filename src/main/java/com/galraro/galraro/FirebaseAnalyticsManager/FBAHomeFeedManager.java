/*
 * Logs home-feed navigation events. Every method makes a fresh Bundle, fills it with details of
 * the tapped item when one is passed, and hands it with a fixed event name to the shared analytics
 * instance from MyApplication. Methods share no state and need no call order. Those taking no
 * argument log an empty Bundle, so the event carries only its name. Offer, product and combo
 * events read the model's id and name through getters, so the passed object and its nested product
 * or combo must be non-null.
 */
package com.galraro.galraro.FirebaseAnalyticsManager;

import android.os.Bundle;

import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;

public class FBAHomeFeedManager {

    public static void homeFeedOpenLoyaltyEvent() {
        Bundle bundle = new Bundle();
        MyApplication.getFireBaseAnalytics().logEvent("homefeed_open_loyalty", bundle);
    }

    public static void homeFeedOpenOfferEvent(OffersObject offersObject) {
        Bundle bundle = new Bundle();
        // The key is spelled offer_Id with a capital I, the same as in the offer detail events, so
        // reports must match that spelling exactly.
        bundle.putInt("offer_Id", offersObject.getOfferId());
        bundle.putString("offer_name", offersObject.getTitle());
        MyApplication.getFireBaseAnalytics().logEvent("homefeed_open_offer", bundle);
    }

    public static void homeFeedOpenMenuEvent() {
        Bundle bundle = new Bundle();
        MyApplication.getFireBaseAnalytics().logEvent("homefeed_open_menu", bundle);
    }

    public static void homeFeedOpenLocationEvent() {
        Bundle bundle = new Bundle();
        MyApplication.getFireBaseAnalytics().logEvent("homefeed_open_location", bundle);
    }

    public static void homeFeedOpenLocationSwitcherEvent() {
        Bundle bundle = new Bundle();
        MyApplication.getFireBaseAnalytics().logEvent("homefeed_open_locationswitcher", bundle);
    }

    public static void homeFeedOpenScanToPayEvent() {
        Bundle bundle = new Bundle();
        MyApplication.getFireBaseAnalytics().logEvent("homefeed_open_scantopay", bundle);
    }

    public static void homeFeedOpenAccountEvent() {
        Bundle bundle = new Bundle();
        MyApplication.getFireBaseAnalytics().logEvent("homefeed_open_account", bundle);
    }

    public static void homeFeedOpenWebViewEvent() {
        Bundle bundle = new Bundle();
        MyApplication.getFireBaseAnalytics().logEvent("homefeed_open_webview", bundle);
    }

    /**
     * Sends the same two parameters as homeFeedOpenOfferEvent but under its own event name, so
     * opens through a deep link are counted apart from taps in the feed.
     */
    public static void homeFeedOpenDeepLinkOfferEvent(OffersObject offersObject) {
        Bundle bundle = new Bundle();
        bundle.putInt("offer_Id", offersObject.getOfferId());
        bundle.putString("offer_name", offersObject.getTitle());
        MyApplication.getFireBaseAnalytics().logEvent("homefeed_open_deeplink_offer", bundle);
    }

    public static void homeFeedOpenDeepLinkMenuEvent() {
        Bundle bundle = new Bundle();
        MyApplication.getFireBaseAnalytics().logEvent("homefeed_open_deeplink_menu", bundle);
    }

    public static void homeFeedOpenDeepLinkProductEvent(DynamicProduct dynamicProduct) {
        Bundle bundle = new Bundle();
        bundle.putInt("product_id", dynamicProduct.getProductID());
        bundle.putString("product_name", dynamicProduct.getProduct().getProductName());
        MyApplication.getFireBaseAnalytics().logEvent("homefeed_open_deeplink_product", bundle);
    }

    public static void homeFeedOpenComboEvent(DynamicCombo dynamicCombo) {
        Bundle bundle = new Bundle();
        bundle.putInt("combo_id", dynamicCombo.getComboId());
        // Names longer than 100 characters are cut to their first 100: a 130-character name is
        // sent as characters 0 to 99, while a name of exactly 100 passes unchanged. A null name
        // would throw at length().
        if (dynamicCombo.getCombo().getComboName().length() > 100) {
            bundle.putString("combo_name", dynamicCombo.getCombo().getComboName().substring(0, 100));
        } else {
            bundle.putString("combo_name", dynamicCombo.getCombo().getComboName());
        }
        MyApplication.getFireBaseAnalytics().logEvent("homefeed_open_deeplink_combo", bundle);
    }
}
