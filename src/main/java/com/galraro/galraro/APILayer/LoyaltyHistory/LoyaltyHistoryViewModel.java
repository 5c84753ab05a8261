/*
 * Starts the history fetch through LoyaltyHistoryServiceManager, then waits for the ApiResultEvent
 * tagged with the history URL. The handler casts that event's payload, stores it in the manager
 * singleton and then fires the one-shot event.
 */
package com.galraro.galraro.APILayer.LoyaltyHistory;

import android.app.Application;
import android.content.Context;

import com.galraro.galraro.APILayer.Loyalty.LoyaltyHistoryData;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fetches the loyalty history through LoyaltyHistoryServiceManager, stores it there and then
 * announces it, so observers read the flattened list from the manager.
 */
public class LoyaltyHistoryViewModel extends SmoothViewModel {

    /**
     * This must equal the tag on the posted event, the same URL as in LoyaltyInterface; if the two
     * drift apart, results are silently ignored.
     */
    private static final String LOYALTY_HISTORY = "https://api.wallet.example/consumer/v2/customers/loyalty/history";
    private final SingleLiveEvent<LoyaltyHistoryData> loyaltyHistoryDataSingleLiveEvent = new SingleLiveEvent<>();

    public LoyaltyHistoryViewModel(Application application) {
        super(application);
    }

    public SingleLiveEvent<LoyaltyHistoryData> loyaltyHistoryDataSingleLiveEvent() {
        return loyaltyHistoryDataSingleLiveEvent;
    }

    public void getLoyaltyHistory(Context context) {
        LoyaltyHistoryServiceManager.getOrderHistory(context);
    }

    /**
     * With the default thread mode this runs on the posting thread. Every ApiResultEvent reaches
     * it, and only the endpoint check filters them.
     */
    @Subscribe
    public void onApiResultEvent(ApiResultEvent event) {
        if (event.getEnd_point().equals(LOYALTY_HISTORY)) {
            LoyaltyHistoryData loyaltyHistoryData = (LoyaltyHistoryData) event.getResponse();
            // The data is stored before setValue so that an observer reading the manager on
            // notification already finds it.
            LoyaltyHistoryServiceManager.INSTANCE.setLoyaltyHistoryData(loyaltyHistoryData);
            loyaltyHistoryDataSingleLiveEvent.setValue(loyaltyHistoryData);
        }
    }
}
