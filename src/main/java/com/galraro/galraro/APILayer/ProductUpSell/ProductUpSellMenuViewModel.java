/*
 * Loads a restaurant's up-sell products and exposes them to the UI as LiveData. getProductUpSell
 * starts the request and returns nothing. Outcomes are read from EventBus events: the subscriber
 * methods keep only events whose end-point string matches this feature, then publish a product
 * list or call setUserMessage.
 */
package com.galraro.galraro.APILayer.ProductUpSell;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;
import com.galraro.galraro.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class ProductUpSellMenuViewModel extends SmoothViewModel {

    /**
     * Starts with no value, and only a successful response with at least one product ever sets it,
     * so observers may never be called.
     */
    private MutableLiveData<List<NYProduct>> upSellProductList;

    EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();


    public ProductUpSellMenuViewModel(Application application) {
        super(application);
        // EventBus throws if the same subscriber registers twice, hence the guard; registering in
        // the constructor means events posted after the request can reach this instance.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        upSellProductList = new MutableLiveData<>();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregistering here stops the bus from holding a reference to, and delivering events to,
        // a view model that has been cleared.
        if(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)){
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }


    public void getProductUpSell(Context context, Integer restaurantId){

        // The static accessor is called with the Application before the static request call.
        ProductUpSellServiceManager.getProductUpSellServiceManager(getApplication());

        ProductUpSellServiceManager.getProductUpSell(context,restaurantId);
    }

    public MutableLiveData<List<NYProduct>> getUpSellProductList() {
        return upSellProductList;
    }

    /**
     * postValue lets callers run off the main thread; LiveData dispatches on the main thread, and
     * if several posts land before then, only the last value is delivered.
     */
    public void setUpSellProductList(List<NYProduct> upSellProductList) {
        this.upSellProductList.postValue(upSellProductList);
    }


    @Subscribe
    public void onEvent(ApiResultEvent event) {
        if (event.getEnd_point().equals("https://api.galraro.com/consumer/v2/product-upsell")) {

            Response response = (Response) event.getResponse();
            // Codes 200 to 204 count as success. For example, a 200 with an empty or null list
            // leaves the current value untouched, and a code such as 401 or 502 matches no branch
            // and shows nothing.
            if (200 <= response.code() && response.code() <= 204) {
                if(response.body()!=null) {
                    if(((ProductUpSellResponse) response.body()).getUpSellProductList()!=null && ((ProductUpSellResponse) response.body()).getUpSellProductList().size()>0){
                        setUpSellProductList(((ProductUpSellResponse) response.body()).getUpSellProductList());
                    }
                }
            } else if (400 == response.code() || 404 == response.code()) {
                // For 400 and 404 the error body is parsed, and its message is shown only when one
                // is present.
                detailErrorHandler errorMessage = Utilities.getDetailErrorFromError400And404(response.errorBody());
                if (errorMessage.getErrors().getMessage() != null) {
                    setUserMessage(errorMessage.getErrors().getMessage());
                }

            } else if (500 == response.code()) {
                setUserMessage(getApplication().getString(R.string.Error_500));
            }
        }
    }

    @Subscribe
    public void onFailureEvent(APIFailureEvent event){
        if(event.getEnd_point().equals("OAV2_PRODUCT_UP_SELL_FAILURE")){
            setUserMessage(getApplication().getString(R.string.error_up_sell_menu));
        }

    }

    @Subscribe
    public void onNetworkFailureEvent(NetworkFailureEvent event){
        if(event.getEnd_point().equals("OAV2_PRODUCT_UP_SELL_NETWORK_FAILURE")){
            setUserMessage(getApplication().getString(R.string.no_network_available));
        }
    }

}
