/*
 * Restores the last placed order from shared preferences and turns event-bus results and failures
 * into user messages. retrievePlaceOrderFromSharedPreference publishes the restored order both
 * into OrderServiceManager's static slot and into lastOrderObservable. The @Subscribe methods
 * react to events on the bus.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;
import com.galraro.galraro.R;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class OrderViewModel extends SmoothViewModel {

    private SingleLiveEvent<OAV2_Last_Order> lastOrderObservable = new SingleLiveEvent<>();

    public OrderViewModel(Application application) {
        super(application);
    }

    public void retrievePlaceOrderFromSharedPreference(Context context) {
        SharedPreferences pref = context.getSharedPreferences("credentialsodexoProduction", 0);
        GsonBuilder builder = new GsonBuilder();
        // Registered so that any DynamicCartItem values in the saved JSON are built by
        // DynamicCartItemDeserializer rather than by Gson's default reflection.
        builder.registerTypeAdapter(DynamicCartItem.class, new DynamicCartItemDeserializer());
        Gson gson = builder.create();
        String value = pref.getString("currentOrder", "");
        if (value != "") {
            OAV2_Last_Order currentOrderService = gson.fromJson(value, OAV2_Last_Order.class);
            // A stored order is restored only for a signed-in user whose profile email matches the
            // order's email; a different email clears both the static slot and the observable, and
            // for a guest nothing is changed.
            if (!ProfileDetailsServiceManager.isGuestUser()) {
                if (currentOrderService.getUserEmail().equals(ProfileDetailsServiceManager.getUserProfileDetails().getEmail())) {
                    OrderServiceManager.setOAV2LastOrder(currentOrderService);
                    setLastOrderObservable(currentOrderService);
                } else {
                    OrderServiceManager.setOAV2LastOrder(null);
                    setLastOrderObservable(null);
                }
            }
        } else {
            // With no saved order only the static slot is cleared; lastOrderObservable keeps
            // whatever it last held.
            OrderServiceManager.setOAV2LastOrder(null);
        }

    }

    public void setLastOrderObservable(OAV2_Last_Order lastOrderObservable) {
        this.lastOrderObservable.setValue(lastOrderObservable);
    }

    public SingleLiveEvent<OAV2_Last_Order> getLastOrderObservable() {
        return lastOrderObservable;
    }

    @Subscribe
    public void onEvent(ApiResultEvent apiResultEvent) {
        switch (apiResultEvent.getEnd_point()) {

            // For the firebase-token endpoint result, the error text from the response body
            // becomes the user message.
            case "https://api.orderservice.example/consumer/v2/firebase-token":
                Response<OAV2FirebaseToken> firebaseTokenResponse = (Response<OAV2FirebaseToken>) apiResultEvent.getResponse();
                setUserMessage(firebaseTokenResponse.body().getError());
                break;

        }
    }

    @Subscribe
    public void onFailureEvent(APIFailureEvent apiFailureEvent) {
        switch (apiFailureEvent.getEnd_point()) {
            // Each failure tag maps to its own string resource; other tags are ignored.
            case "ova_past_order_fail":
                setUserMessage(getApplication().getString(R.string.error_past_orders));
                break;

            case "ova2_fetch_token_fail":
                setUserMessage(getApplication().getString(R.string.error_fetch_token));
                break;
        }
    }

    @Subscribe
    public void onNetworkFailureEvent(NetworkFailureEvent networkFailureEvent) {
        // Any network failure event on the bus, whatever its tag, shows the no-network message.
        setUserMessage(getApplication().getString(R.string.no_network_available));
    }
}
