/*
 * Connects the business requests to the UI. The public methods start requests through
 * BusinessServiceManager, whose replies come back as EventBus events. The @Subscribe handlers
 * match each event's tag, store successful lists in the manager's shared state and then emit them
 * through the observables. They also turn error statuses and failures into user messages. Events
 * reach these handlers only while the instance is registered on the bus.
 */
package com.galraro.galraro.APILayer.Business;

import android.app.Application;
import android.content.Context;

import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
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

public class BusinessViewModel extends SmoothViewModel {

    private SingleLiveEvent<List<Place>> businessObservable = new SingleLiveEvent<>();
    private SingleLiveEvent<ArrayList<Place>> childBusinessObservable = new SingleLiveEvent<>();

    public BusinessViewModel(Application application) {
        super(application);
    }

    public void getBusinessData(Context context){
        BusinessServiceManager.getBusinessData(context);
    }

    public void getChildBusinessData(Context context, Integer businessID){
        BusinessServiceManager.getChildBusinessData(context, businessID);
    }

    private void setPlaceArrayList(ArrayList<Place> data){
        BusinessServiceManager.setPlaceArrayList(data);
    }

    /**
     * Updates the shared store before emitting, so observers reading the manager see the same list
     * they receive.
     */
    public void setChildPlaces(ArrayList<Place> data){
        BusinessServiceManager.setChildPlaceArrayList(data);
        childBusinessObservable.setValue(data);
    }


    public SingleLiveEvent<List<Place>> getBusinessObservable() {
        return businessObservable;
    }

    public SingleLiveEvent<ArrayList<Place>> getChildBusinessObservable() {
        return childBusinessObservable;
    }

    /**
     * Statuses 200 to 204 count as success; for example 201 stores the list, while 205 or 401
     * falls through every branch and shows nothing. 400 and 404 show the server's message from the
     * error body when it has one, and 500 shows a fixed string.
     */
    @Subscribe
    public void onEvent(ApiResultEvent event) {

        if (event.getEnd_point().equals("https://api.vendor.example/consumer/v2/businesses")) {
            // The unchecked cast holds because the manager posts this tag only with a
            // GetBusinessesData response.
            Response<GetBusinessesData> response = (Response<GetBusinessesData>) event.getResponse();
            if (response.code()>=200 && response.code()<=204 ) {
                if(response.body() != null) {
                    // The shared store is updated before the observable fires, so observers
                    // reading the manager see the new list and current place.
                    setPlaceArrayList(response.body().getBusinesseData());
                    businessObservable.setValue(response.body().getBusinesseData());
                }
            }else if(response.code()==400 || response.code()==404){
                detailErrorHandler errorHandler  = Utilities.getDetailErrorFromError400And404(response.errorBody());
                if(errorHandler.getErrors().getMessage()!=null){
                    setUserMessage(errorHandler.getErrors().getMessage());
                }
            }else if(response.code()==500) {
                setUserMessage(getApplication().getString(R.string.Error_500));
            }
        }else if (event.getEnd_point().equals("GET_CHILD_BUSINESSES_REQUEST")) {
            Response<GetChildBusinessesData> response = (Response<GetChildBusinessesData>) event.getResponse();
            if (response.code()>=200 && response.code()<=204 ) {
                if(response.body() != null) {
                    // The child list sits inside the parent business object of the reply.
                    setChildPlaces(response.body().getParentBusiness().getChildBusiness());
                }
            }else if(response.code()==400 || response.code()==404){
                detailErrorHandler errorHandler  = Utilities.getDetailErrorFromError400And404(response.errorBody());
                if(errorHandler.getErrors().getMessage()!=null){
                    setUserMessage(errorHandler.getErrors().getMessage());
                }
            }else if(response.code()==500) {
                setUserMessage(getApplication().getString(R.string.Error_500));
            }
        }
    }

    @Subscribe
    public void onFailureEvent(APIFailureEvent event) {
        if(event.getEnd_point().equals("business_fail")){
            setUserMessage(getApplication().getString(R.string.error_fetch_location));
        }
    }

    @Subscribe
    public void onNetworkFailureEvent(NetworkFailureEvent event) {
        setUserMessage(getApplication().getString(R.string.no_network_available));
    }
}
