/*
 * Connects the past-orders request to the UI. getPastOrders starts the call, and the EventBus
 * handlers turn the posted outcome into LiveData values. Successful results are filtered, passed
 * to PastOrdersServiceManager and then published. Errors become either errorMessage or the base
 * class's user message. The handlers receive events only while this instance is registered with
 * EventBus.
 */
package com.galraro.galraro.APILayer.PastOrders;

import android.app.Application;
import android.content.Context;

import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class PastOrdersViewModel extends SmoothViewModel {

    private SingleLiveEvent<List<Order>> getPastOrdersResponseMutableLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<String> errorMessage = new SingleLiveEvent<>();

    public PastOrdersViewModel(Application application) {
        super(application);
    }

    public void getPastOrders(Context context) {
        PastOrdersServiceManager.getPastOrders(context);
    }

    public SingleLiveEvent<List<Order>> getGetPastOrdersResponseMutableLiveData() {
        return getPastOrdersResponseMutableLiveData;
    }

    public SingleLiveEvent<String> getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage.setValue(errorMessage);
    }

    @Subscribe
    public void onEvent(final ApiResultEvent apiResultEvent) {
        // Only events tagged for the past-orders request are handled here, and their payload is
        // the full Retrofit Response.
        if (apiResultEvent.getEnd_point().equals("GET_PAST_ORDER_REQUEST")) {
            Response res = (Response) apiResultEvent.getResponse();
            // No value is produced for status codes outside the three bands handled here, or for a
            // 2xx body whose data is null.
            if (res.code() >= 200 && res.code() <= 299) {
                if (((OAV2_PastOrders_Response) res.body()).getData() != null) {

                    // Orders with no products are dropped; for example, three returned orders
                    // where one has an empty product list give a list of two.
                    ArrayList<Order> pastOrders = new ArrayList<>();
                    for (Order order : ((OAV2_PastOrders_Response) res.body()).getData()) {
                        if (!order.getOrderProducts().isEmpty()) {
                            pastOrders.add(order);
                        }
                    }
                    // Called before publishing, so the manager's flag and current-order list are
                    // already updated when observers run.
                    PastOrdersServiceManager.setOAV2PastOrderList(pastOrders);
                    getPastOrdersResponseMutableLiveData.setValue(pastOrders);
                }
            } else if (res.code() >= 400 && res.code() <= 499) {
                // 4xx messages go to errorMessage, while 5xx errors, call failures and offline go
                // through setUserMessage instead.
                detailErrorHandler detailErrorHandler = Utilities.getDetailErrorFromError400And404(res.errorBody());
                if (detailErrorHandler.getErrors().getMessage() != null) {
                    setErrorMessage(detailErrorHandler.getErrors().getMessage());
                }
            } else if (res.code() >= 500 && res.code() <= 599) {
                setUserMessage(getApplication().getString(R.string.Error_500));
            }
        }
    }

    @Subscribe
    public void onFailureEvent(APIFailureEvent failureEvent) {
        if (failureEvent.getEnd_point().equals("GET_PAST_ORDER_REQUEST")) {
           setUserMessage(getApplication().getString(R.string.error_getfav));
        }
    }

    @Subscribe
    public void onNetworkFailureEvent(NetworkFailureEvent failureEvent) {
        // Reacts to every NetworkFailureEvent without checking its tag.
        setUserMessage(getApplication().getString(R.string.no_network_available));
    }
}
