/*
 * A static fetch checks connectivity first, then enqueues the call and turns each outcome into an
 * EventBus post. It posts a NetworkFailureEvent when offline, an ApiResultEvent with the Response
 * for any HTTP answer, and an APIFailureEvent when the call itself fails. Subscribers tell these
 * apart by type and tag.
 */
package com.galraro.galraro.APILayer.ProductUpSell;

import android.content.Context;

import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Network.CheckNetwork;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the products suggested for a business's cart. The whole Response is posted on the
 * default EventBus tagged with the endpoint URL; failures carry their own tags.
 */
public class ProductUpSellServiceManager {

    private static ProductUpSellServiceManager productUpSellServiceManager;
    static EventBus eventBus = EventBus.getDefault();

    /**
     * Lazily creates the single instance; getProductUpSell is static and does not need it.
     */
    public static ProductUpSellServiceManager getProductUpSellServiceManager(Context context) {
        if (productUpSellServiceManager == null) {
            productUpSellServiceManager = new ProductUpSellServiceManager();
        }
        return productUpSellServiceManager;
    }

    public static void getProductUpSell(Context context, Integer businessId) {
        if (!new CheckNetwork().isNetworkAvailable()) {
            // Returns without sending a request, so no result or failure event follows for this
            // attempt.
            eventBus.post(new NetworkFailureEvent("OAV2_PRODUCT_UP_SELL_NETWORK_FAILURE"));
            return;
        }
        NYServices.getNYServiceInstance(context).getProductUpSell(businessId).enqueue(new Callback<ProductUpSellResponse>() {
            @Override
            public void onResponse(Call<ProductUpSellResponse> call, Response<ProductUpSellResponse> response) {
                // Retrofit calls onResponse for error statuses too, so subscribers must check
                // isSuccessful. This tag must match the one subscribers compare against.
                eventBus.post(new ApiResultEvent(response, "https://api.galraro.com/consumer/v2/product-upsell"));
            }

            @Override
            public void onFailure(Call<ProductUpSellResponse> call, Throwable t) {
                call.cancel();
                eventBus.post(new APIFailureEvent("OAV2_PRODUCT_UP_SELL_FAILURE"));
            }
        });
    }
}
