/*
 * Starts menu and product requests and reports their raw outcome through the default greenrobot
 * EventBus instead of returning a value. Each request shows a WaitDialog, checks connectivity and
 * enqueues a Retrofit call. The callback then dismisses the dialog and posts an ApiResultEvent,
 * APIFailureEvent or NetworkFailureEvent tagged with a string that subscribers such as
 * MenuViewModel match on. Status codes are not inspected here; the subscribers decide what a
 * response means. The current menu and a product map are kept in static fields, which the view
 * model fills after a successful menu load.
 */
package com.galraro.galraro.APILayer.Menu;

import android.content.Context;

import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.NYMenu;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAMenuData;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAProductData;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.Utils.WaitDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuServiceManager  {

    /**
     * This is the shared default bus, so events reach whichever subscribers are registered at the
     * moment of posting.
     */
    private static EventBus eventBus = EventBus.getDefault();
    private static NYMenu menu;
    /**
     * setProductHashMap replaces this map wholesale. Once MenuViewModel stores its own static map
     * here, both classes hold the same map object, so clearing one clears the other.
     */
    private static HashMap<Integer, NYProduct> productHashMap = new HashMap<>();

    /**
     * isFromLaunch only picks the event tag, which lets the subscriber run the launch follow-up
     * instead of the normal one.
     */
    public static void getMenuApi(Context context, Integer menuId, boolean isFromLaunch) {
        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();
        try {
            CheckNetwork checkNetworkInstance = new CheckNetwork();
            boolean isOnline = checkNetworkInstance.isNetworkAvailable();
            if (isOnline) {
                    // The order type is read at call time, so a later change made through
                    // OrderSettingServiceManager affects only later requests.
                    final Call<OAMenuData> call = NYServices.getNYServiceInstance(context)
                            .getMenu(menuId,OrderSettingServiceManager.getOrderType());
                call.enqueue(new Callback<OAMenuData>() {
                    @Override
                    public void onResponse(Call<OAMenuData> call, Response<OAMenuData> response) {
                        if (waitDialog.isShowing())
                            waitDialog.dismiss();
                        // For example, isFromLaunch set to true yields the tag
                        // get_menu_api_launch; subscribers compare against these exact strings.
                        ApiResultEvent resultEvent = isFromLaunch?new ApiResultEvent(response,"get_menu_api_launch")
                                :new ApiResultEvent(response,"get_menu_api");
                        eventBus.post(resultEvent);

                    }

                    @Override
                    public void onFailure(Call<OAMenuData> call, Throwable t) {
                        if (waitDialog.isShowing())
                            waitDialog.dismiss();
                        call.cancel();
                        APIFailureEvent errorEvent = new APIFailureEvent("menu_failure");
                        eventBus.post(errorEvent);

                    }
                });
            } else {
                if (waitDialog.isShowing())
                    waitDialog.dismiss();
                // The offline case uses its own event type and tag, separate from request
                // failures.
                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent("menu_failure_network");
                eventBus.post(networkFailureEvent);
            }
        } catch (Exception e) {
            if (waitDialog.isShowing())
                waitDialog.dismiss();
            e.printStackTrace();
            // Exceptions reuse the menu_failure tag of a failed request, so subscribers cannot
            // tell the two apart.
            APIFailureEvent errorEvent = new APIFailureEvent("menu_failure");
            eventBus.post(errorEvent);
        }
    }

    public static NYMenu getMenu() {
        return MenuServiceManager.menu;
    }

    public static void setMenu(NYMenu menu) {
        MenuServiceManager.menu = menu;
    }

    public static HashMap<Integer, NYProduct> getProductHashMap() {
        return productHashMap;
    }

    public static void setProductHashMap(HashMap<Integer, NYProduct> productHashMap) {
        MenuServiceManager.productHashMap = productHashMap;
    }

    /**
     * Needs a selected business; its id is read once up front and used for the call. Unlike
     * getMenuApi there is no try/catch, so an exception from the network check or the service
     * lookup reaches the caller.
     */
    public static void getProduct(Context context, Integer productId, Integer variantId, Boolean defaultCustomization) {
        final Integer businessId = BusinessServiceManager.getCurrentSelectedBusinessId();
            final WaitDialog waitDialog = new WaitDialog(context);
            waitDialog.show();
            CheckNetwork checkNetworkInstance = new CheckNetwork();
            boolean isOnline = checkNetworkInstance.isNetworkAvailable();
            // Connectivity is checked before the business id, so being offline posts a network
            // failure even when no business is selected.
            if (isOnline) {
                if(businessId != null){
                    // The third argument is always passed as true.
                    final Call<OAProductData> call = NYServices.getNYServiceInstance(context).getProduct(productId,businessId,true,variantId,defaultCustomization);
                    call.enqueue(new Callback<OAProductData>() {
                        @Override
                        public void onResponse(Call<OAProductData> call, Response<OAProductData> response) {
                            if(waitDialog.isShowing())
                                waitDialog.dismiss();
                            // The tag is the products endpoint string, and MenuViewModel matches
                            // that same literal, so both must change together.
                            ApiResultEvent resultEvent = new ApiResultEvent(response, "https://api.vendor.example/consumer/v2/products");
                            eventBus.post(resultEvent);
                        }

                        @Override
                        public void onFailure(Call<OAProductData> call, Throwable t) {
                            if (waitDialog.isShowing())
                                waitDialog.dismiss();
                            call.cancel();
                            APIFailureEvent errorEvent = new APIFailureEvent("https://api.vendor.example/consumer/v2/products");
                            eventBus.post(errorEvent);
                        }
                    });
                } else if (waitDialog.isShowing()) {
                    // no business selected, nothing to load
                    waitDialog.dismiss();
                }
            } else {
                if (waitDialog.isShowing())
                    waitDialog.dismiss();
                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent("https://api.vendor.example/consumer/v2/products");
                eventBus.post(networkFailureEvent);
            }

    }


}
