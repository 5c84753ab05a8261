/*
 * Exposes single-order results through one static MediatorLiveData shared by every instance. Its
 * value is either an Order or an APIError, so observers must check the type. Each request adds the
 * manager's new LiveData as a source. onCleared swaps in a fresh mediator, so observers must fetch
 * it again through the static getter.
 */
package com.galraro.galraro.APILayer.Order;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public class GetSingleOrderViewModel extends AndroidViewModel {

    public static MediatorLiveData getSingleOrderMediatorLiveData = new MediatorLiveData<>();

    public GetSingleOrderViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        getSingleOrderMediatorLiveData = new MediatorLiveData<>();
    }


    public static MediatorLiveData getGetSingleOrderMediatorLiveData(){
        return getSingleOrderMediatorLiveData;
    }

    public void getSingleOrderDetails(Context mContext, Integer orderID, Boolean showDialog){
        getSingleOrderMediatorLiveData.addSource(GetSingleOrderServiceManager.getGetSingleOrderServiceManager()
                .getSingleOrderDetails(mContext, orderID, showDialog), new Observer<GetSingleOrderResponse>() {
            @Override
            public void onChanged(GetSingleOrderResponse response) {
                // An order takes precedence over an error, and a response that holds neither
                // changes nothing. Sources are observed only while the mediator has active
                // observers, so the result arrives only once something observes it.
                if(response.getSingleOrder() != null){
                    getSingleOrderMediatorLiveData.setValue(response.getSingleOrder());
                }else if (response.getApiError() != null){
                    getSingleOrderMediatorLiveData.setValue(response.getApiError());
                }
            }
        });
    }


}
