/*
 * Starts the promo-code call through PromoCodeServiceManager and waits for the result on EventBus.
 * Both handlers compare the event's endpoint with APPLY_PROMO_CODE. That string equals the URL in
 * PromoCodeInterface, and the two must stay identical or every result is ignored.
 */
package com.galraro.galraro.APILayer.promocode;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;

import org.greenrobot.eventbus.Subscribe;

/**
 * Applies a promo code through PromoCodeServiceManager. The result events are static, so every
 * screen observing them hears the outcome.
 */
public class PromoCodeViewModel extends SmoothViewModel {

    private static final String APPLY_PROMO_CODE = "https://api.payments.example/consumer/v2/coupons/apply";
    private static SingleLiveEvent<Boolean> applyPromoCodeSuccessResultEvent = new SingleLiveEvent<>();
    private static SingleLiveEvent<APIError> applyPromoCodeFailEvent = new SingleLiveEvent<>();

    public PromoCodeViewModel(Application application) {
        super(application);
    }

    public static SingleLiveEvent<Boolean> getApplyPromoCodeSuccessResultEvent() {
        return applyPromoCodeSuccessResultEvent;
    }

    public static SingleLiveEvent<APIError> getApplyPromoCodeFailEvent() {
        return applyPromoCodeFailEvent;
    }

    public void applyPromoCode(Context context, JsonObject jsonObject) {
        // Static call with no return value; the outcome comes back through the subscribers below.
        PromoCodeServiceManager.applyPromoCode(context, jsonObject);
    }

    @Subscribe
    public void onApiResultEvent(ApiResultEvent event) {
        if (event.getEnd_point().equals(APPLY_PROMO_CODE)) {
            // Only success is reported, as true; the response body is not passed on.
            applyPromoCodeSuccessResultEvent.setValue(true);
        }
    }

    @Subscribe
    public void onApiErrorEvent(APIError apiError) {
        if (apiError.getEnd_point().equals(APPLY_PROMO_CODE)) {
            // Errors tagged with any other endpoint are ignored here.
            applyPromoCodeFailEvent.setValue(apiError);
        }
    }
}
