/*
 * Asks whether a product is available and reports whether the currently selected business is among
 * those that offer it. Results and errors arrive as EventBus events tagged with a request name.
 * They are republished through two static one-shot LiveData events, so all instances and observers
 * share them.
 */
package com.galraro.galraro.APILayer.CheckAvailability;

import android.app.Application;
import android.content.Context;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CheckAvailabilityViewModel extends SmoothViewModel {

    public CheckAvailabilityViewModel(Application application) {
        super(application);
    }

    public void checkAvailabilityOfProductForBusiness(Context context, Integer productId) {
        // A null productId sends no request and posts no event.
        if(productId!=null) {
            CheckAvailabilityServiceManager.Companion.checkAvailabilityOfProductForBusiness(context, productId);
        }
    }


    /**
     * Static, so a value posted by any instance reaches observers of every other instance.
     */
    private static SingleLiveEvent<Boolean> productForBusinessSuccessResultEvent = new SingleLiveEvent<>();

    public static SingleLiveEvent<Boolean> getProductForBusinessSuccessResultEvent() {
        return productForBusinessSuccessResultEvent;
    }

    private static SingleLiveEvent<APIError> productForBusinessFailEvent = new SingleLiveEvent<>();

    public static SingleLiveEvent<APIError> getProductForBusinessFailEvent() {
        return productForBusinessFailEvent;
    }

    @Subscribe
    public void onApiResultEvent(ApiResultEvent apiEvent) {
        if (apiEvent.getEnd_point().equals("CHECK_PRODUCT_AVAILABILITY_REQUEST")) {
            // Here the event's response is cast straight to the parsed model, not to a Retrofit
            // Response.
            CheckAvailabilityResponse responseModel = (CheckAvailabilityResponse) apiEvent.getResponse();
            boolean response = checkResponseForSelectedBusiness(responseModel);
            // postValue is used so the result can be delivered from a non-main thread.
            if(response){
                productForBusinessSuccessResultEvent.postValue(true);
            }else {
                productForBusinessSuccessResultEvent.postValue(false);
            }
        }
    }

    @Subscribe
    public void onAPIErrorEvent(APIError apiFailureEvent) {
        if (apiFailureEvent.getEnd_point().equals("CHECK_PRODUCT_AVAILABILITY_REQUEST")) {
            productForBusinessFailEvent.postValue(apiFailureEvent);
        }
    }

    private boolean checkResponseForSelectedBusiness(CheckAvailabilityResponse responseModel) {
        // Any missing piece, including no current place, yields false rather than an exception.
        if (responseModel != null && responseModel.getData() != null && responseModel.getData().getBusinessesIDList() != null && BusinessServiceManager.getCurrentPlaceData() != null) {
            List<Integer> idList = responseModel.getData().getBusinessesIDList();
            Integer selectedBusinessId = BusinessServiceManager.getCurrentPlaceData().getId();
            // For example, IDs [3, 7] with selected business 7 give true; with business 5 they
            // give false.
            return idList.contains(selectedBusinessId);
        } else return false;
    }
}
