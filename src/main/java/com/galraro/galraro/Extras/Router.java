/*
 * Turns a deep-link string into an app action. performAction parses the URI into an action name
 * and a numeric item id, then dispatches to a screen launch, a service call or a caller callback.
 * Opening the ordering menu needs a current place from BusinessServiceManager, cached in a static
 * field, and a loaded menu; when no menu is loaded it requests one instead of navigating. The
 * pay-in-store route needs a non-guest user and the matching feature flag.
 */
package com.galraro.galraro.Extras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.APILayer.Combo.ComboServiceManager;
import com.galraro.galraro.APILayer.Menu.MenuServiceManager;
import com.galraro.galraro.APILayer.Offers.OffersServiceManager;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.Location.LocationActivity;
import com.galraro.galraro.Activities.OrderAhead.OA_Main;
import com.galraro.galraro.Activities.Pay.ScanToPayActivity;
import com.galraro.galraro.Configuration.Features.FeaturesConfig;
import com.galraro.galraro.DeepLinks.DeepLinksCallbacksRequest;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAHomeFeedManager;
import com.galraro.galraro.MyApplication;
import com.galraro.galraroK.enums.DeeplinkActions;
import com.galraro.galraro.R;

/**
 * Used to route user to any screen
 */

public class Router {

    /**
     * Holds the last non-null current place seen by openOAMain. It persists across calls, so a
     * previously cached place is still used if the current place later becomes null.
     */
    private static Place selectedPlaceData;

    public static void performAction(final Context context, String message, DeepLinksCallbacksRequest request) {
        // itemId stays 0 when the link has no numeric segment. action stays empty when the URI has
        // no host, and an empty action falls through to the invalid-response alert.
        int itemId = 0;
        String action = "";

        Uri uri = Uri.parse(message);

        if (uri.getHost() != null) {
            if (uri.getHost().equals("app")) {
                if (uri.getPathSegments().isEmpty() == false)
                    action = uri.getPathSegments().get(0);
                // Only a numeric segment is parsed, so a segment such as "abc" leaves itemId at 0.
                if (uri.getPathSegments().size() > 1 && Utilities.isNumeric(uri.getPathSegments().get(1))) {
                    itemId = Integer.valueOf(uri.getPathSegments().get(1));
                }
            } else {
                action = uri.getHost();
                if (uri.getPathSegments().isEmpty() == false && Utilities.isNumeric(uri.getPathSegments().get(0))) {
                    itemId = Integer.valueOf(uri.getPathSegments().get(0));
                }
            }
        }

        if (action.equals(DeeplinkActions.BUSINESSES.getAction())) {
            openLocationScreen(context, itemId);
        } else if (action.equals(DeeplinkActions.COMBOS.getAction())) {
            // Combos need the id of the current place; when there is none, the user is told
            // ordering is unavailable.
            if (BusinessServiceManager.getCurrentPlaceData() != null) {
                ComboServiceManager comboServiceManager = ComboServiceManager.getComboServiceManager(MyApplication.getAppContext());
                comboServiceManager.getCombo(context, itemId, BusinessServiceManager.getCurrentPlaceData().getId());
            } else {
                Utilities.showToastMessage(context, context.getString(R.string.notTakingOrders));
            }
        } else if (action.equals(DeeplinkActions.OFFERS.getAction())) {
            OffersServiceManager.getOfferById(context, itemId);
        } else if (action.equals(DeeplinkActions.CATEGORY.getAction()) || action.equals(DeeplinkActions.FAVOURITES.getAction()) || action.equals(DeeplinkActions.ORDER_AHEAD.getAction()) || action.equals(DeeplinkActions.ORDERS.getAction())) {
            openOAMain(context, itemId);
        } else if (action.equals(DeeplinkActions.PAY_IN_STORE.getAction())) {
            openScanToPayScreen(context);
        } else if (action.equals(DeeplinkActions.PRODUCTS.getAction())) {
            // Product links are handed to the caller's callback; when no callback is supplied they
            // are reported as invalid.
            if (request != null) {
                request.productDeepLinkCheck(itemId);
            } else {
                Utilities.showAlerter(context, context.getString(R.string.invalid_response));
            }
        } else {
            Utilities.showAlerter(context, context.getString(R.string.invalid_response));
        }
    }

    /**
     * Logs the analytics event, then opens the location screen with the business id and a fixed
     * "homescreen" source marker.
     */
    private static void openLocationScreen(Context context, int itemID) {

        FBAHomeFeedManager.homeFeedOpenLocationEvent();

        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("FROM", "homescreen");
        intent.putExtra("business_id", itemID);
        context.startActivity(intent);
    }

    /**
     * Uses the current place if there is one, otherwise the cached one. The menu screen opens only
     * when a menu is already loaded; otherwise this call only requests the menu for that place's
     * id.
     */
    private static void openOAMain(Context context, int itemID) {
        if (BusinessServiceManager.getCurrentPlaceData() != null) {
            selectedPlaceData = BusinessServiceManager.getCurrentPlaceData();
        }
        if (selectedPlaceData != null) {
            if (MenuServiceManager.getMenu() != null) {
                FBAHomeFeedManager.homeFeedOpenDeepLinkMenuEvent();

                Intent intent = new Intent(context, OA_Main.class);
                intent.putExtra("category_id", itemID);
                intent.putExtra("cart_item_included_on_bottom_menu", BaseActivity.checkIfThereIsCartItemOnBottomMenu());
                context.startActivity(intent);
            } else {
                MenuServiceManager.getMenuApi(context, selectedPlaceData.getId(), true);
            }
        } else {
            Utilities.showToastMessage(context, context.getString(R.string.notTakingOrders));
        }
    }

    private static void openScanToPayScreen(Context context) {
        // Guests are asked to log in, which requires the context to be an Activity because of the
        // cast. Signed-in users reach the screen only when the feature flag is on; otherwise
        // nothing happens.
        if (ProfileDetailsServiceManager.isGuestUser()) {
            Utilities.askUserToLogIn((Activity) context);
        } else if (FeaturesConfig.isScanToPayAvailable) {
            FBAHomeFeedManager.homeFeedOpenScanToPayEvent();
            Intent intent = new Intent(context, ScanToPayActivity.class);
            intent.putExtra("activity", "home");
            context.startActivity(intent);
        }
    }
}
