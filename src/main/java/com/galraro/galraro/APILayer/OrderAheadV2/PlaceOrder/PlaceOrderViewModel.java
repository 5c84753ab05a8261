/*
 * Bridges the order-placing request to the UI: placeOrder hands the request body to
 * PlaceOrderServiceManager, and the outcome comes back as EventBus events that the two @Subscribe
 * handlers filter by endpoint string. A successful response goes to a per-instance single-shot
 * event read through getPlaceOrderResponse. Errors go to a static event shared by every instance
 * and by any caller of getPlaceOrderFailEvent.
 */
package com.galraro.galraro.APILayer.OrderAheadV2.PlaceOrder;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_PlaceOrder_Response;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;

import org.greenrobot.eventbus.Subscribe;

public class PlaceOrderViewModel extends SmoothViewModel {
  /**
   * Static, so a failure set by any instance reaches every observer of getPlaceOrderFailEvent,
   * whichever instance they got it through.
   */
  private static SingleLiveEvent<APIError> placeOrderFailEvent = new SingleLiveEvent<>();
  private SingleLiveEvent<OAV2_PlaceOrder_Response> oav2PlaceOrderResponseObserver = new SingleLiveEvent<>();

  public PlaceOrderViewModel(@NonNull Application application) {
    super(application);
  }

  @Override public void onCleared() {
    super.onCleared();
    // Swaps in a new response event for this instance only; other instances keep their own.
    oav2PlaceOrderResponseObserver = new SingleLiveEvent<>();
  }

  public static SingleLiveEvent<APIError> getPlaceOrderFailEvent() {
    return placeOrderFailEvent;
  }

  public LiveData<OAV2_PlaceOrder_Response> getPlaceOrderResponse() {
    return oav2PlaceOrderResponseObserver;
  }

  public void placeOrder(Context context, JsonObject requestBody) {
    PlaceOrderServiceManager.Companion.placeOrder(context, requestBody);
  }

  @Subscribe public void onApiResultEvent(ApiResultEvent event) {
    if (event.getEnd_point()
             .equals("https://api.orderservice.example/consumer/v2/orders")) {
      OAV2_PlaceOrder_Response oav2PlaceOrderResponse
          = (OAV2_PlaceOrder_Response) event.getResponse();
      if (oav2PlaceOrderResponse != null) {
        // postValue hands the value over to the main thread, so this handler may run on any
        // thread; a null response is dropped and observers see nothing.
        oav2PlaceOrderResponseObserver.postValue(oav2PlaceOrderResponse);
      }
    }
  }

  @Subscribe public void onAPIErrorEvent(APIError event) {
    if (event.getEnd_point()
             .equals("https://api.orderservice.example/consumer/v2/orders")) {
      placeOrderFailEvent.setValue(event);
    }
  }
}
