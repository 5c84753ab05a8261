/*
 * Fetches one product for the currently selected business and reports the outcome only through the
 * default EventBus, with a wait dialog shown meanwhile. A completed HTTP exchange posts an
 * ApiResultEvent tagged with the caller's product_for, which ProductViewModel routes to a matching
 * observable. Missing network posts a NetworkFailureEvent, and the other failure paths post an
 * APIFailureEvent tagged GET_PRODUCT_FAILURE. getProduct uses the application context stored by
 * the constructor, so the singleton must be created before the first call.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import android.content.Context;

import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAProductData;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductServiceManager {
    static EventBus eventBus = EventBus.getDefault();
    /**
     * Shared by every instance; each construction overwrites it with the application context of
     * the given context.
     */
    static Context ctx;
    private static ProductServiceManager productServiceManager;

    public static ProductServiceManager getProductServiceManager(Context ctx) {

        if (productServiceManager == null) {
            productServiceManager = new ProductServiceManager(ctx);
            return productServiceManager;
        }
        return productServiceManager;
    }

    public ProductServiceManager(Context ctx) {
        this.ctx = ctx.getApplicationContext();
    }

    public static void getProduct(final Context context, final String product_for, final Integer productId, final Integer variantId,
                                  final Boolean defaultCustomization) {
        Integer businessId;
        // A null id means no business is selected; it ends in the GET_PRODUCT_FAILURE path without
        // sending a request.
        businessId = BusinessServiceManager.getCurrentSelectedBusinessId();
        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();

        try {
            // Each branch below dismisses the dialog, if it is still showing, before or as it
            // posts its event.
            if (!new CheckNetwork().isNetworkAvailable()) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                NetworkFailureEvent networkFailureEvent = new NetworkFailureEvent("network_failure");
                eventBus.post(networkFailureEvent);
            } else {
                if (businessId != null) {
                    NYServices mservice = NYServices.getNYServiceInstance(ctx);
                    // Sends the product id with the currently selected business id.
                    Call<OAProductData> prodData = mservice.getProduct(productId, businessId, true, variantId, defaultCustomization);
                    prodData.enqueue(new Callback<OAProductData>() {
                        @Override
                        public void onResponse(Call<OAProductData> call, Response<OAProductData> response) {
                            if (waitDialog.isShowing()) {
                                waitDialog.dismiss();
                            }

                            // Posted for any HTTP status, including 4xx and 5xx; ProductViewModel
                            // checks the status code itself.
                            ApiResultEvent apiResultEvent = new ApiResultEvent(response, product_for);
                            eventBus.post(apiResultEvent);
                        }

                        @Override
                        public void onFailure(Call<OAProductData> call, Throwable t) {
                            if (waitDialog.isShowing()) {
                                waitDialog.dismiss();
                            }

                            // Retrofit calls this when no HTTP response arrives, for example on an
                            // I/O error; the fixed tag is used instead of product_for, so
                            // listeners cannot tell which purpose failed.
                            call.cancel();
                            APIFailureEvent failureEvent = new APIFailureEvent("GET_PRODUCT_FAILURE");
                            eventBus.post(failureEvent);
                        }
                    });
                } else {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    APIFailureEvent failureEvent = new APIFailureEvent("GET_PRODUCT_FAILURE");
                    eventBus.post(failureEvent);
                }
            }
        } catch (Exception e) {
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            APIFailureEvent failureEvent = new APIFailureEvent("GET_PRODUCT_FAILURE");
            eventBus.post(failureEvent);
        }
    }
}
