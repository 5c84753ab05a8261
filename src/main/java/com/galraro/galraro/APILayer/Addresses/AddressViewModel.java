/*
 * Turns the address events posted by AddressServiceManager into UI state: LiveData for the address
 * list, single events for create, delete and update, and user messages for errors. Screens call
 * the request methods, which only forward to the manager. The outcome comes back through the
 * EventBus handlers at the bottom, which pick a branch by the event's tag string. A successful
 * fetch also saves the list in the manager's static field and feeds it into
 * HomeFeedViewModel.liveDataMerger.
 */
package com.galraro.galraro.APILayer.Addresses;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.HomeFeed.HomeFeedViewModel;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;
import com.galraro.galraro.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class AddressViewModel extends SmoothViewModel {

    /**
     * Holds the last fetched list; after a non-empty fetch it is also a source of
     * HomeFeedViewModel.liveDataMerger.
     */
    private MutableLiveData<List<AddressObject>> addressObservable= new MutableLiveData<>();

    /**
     * Called on success of the matching request; screens observe them through the getters below.
     */
    private final SingleLiveEvent mCreateAddressEvent= new SingleLiveEvent();
    private final SingleLiveEvent mDeleteAddressEvent= new SingleLiveEvent();
    private final SingleLiveEvent mUpdateAddressEvent= new SingleLiveEvent();
    public AddressViewModel(Application application){
        super(application);
    }
    public void getAddress(Context context){
        AddressServiceManager.getAddress(context);
    }
    public void createAddress(Context context,JsonObject jsonObject){
        AddressServiceManager.createAddress(context,jsonObject);
    }
    /**
     * The second argument is passed on as the address id of AddressServiceManager.updateAddress.
     */
    public void updateAddress(Context context,Integer customerId,JsonObject jsonObject){
        AddressServiceManager.updateAddress(context,customerId,jsonObject);
    }
    public void deleteAddress(Context context,Integer customerId){ AddressServiceManager.deleteAddress(context,customerId);
    }

    /**
     * Writes the manager's static list before the LiveData, so observers that read
     * AddressServiceManager.getAddressObjectList see the new list; setValue must run on the main
     * thread.
     */
    private void setAddress(List<AddressObject> addressObjectList){
        AddressServiceManager.setAddressObjectList(addressObjectList);

        addressObservable.setValue(addressObjectList);
    }

    public LiveData<List<AddressObject>> getObservableAddress() {
        return addressObservable;
    }

    public SingleLiveEvent getCreateAddressEvent() {
        return mCreateAddressEvent;
    }
    private void createAddressEvent(){ mCreateAddressEvent.call(); }

    public SingleLiveEvent getDeleteAddressEvent() {
        return mDeleteAddressEvent;
    }
    private void deleteAddressEvent(){ mDeleteAddressEvent.call(); }

    public SingleLiveEvent getUpdateAddressEvent() {
        return mUpdateAddressEvent;
    }
    private void updateAddressEvent(){ mUpdateAddressEvent.call(); }

    /**
     * With the default posting mode, handlers run on the thread that posted, here whichever runs
     * the Retrofit callback. Each block checks one tag, and codes outside 200–204, 400, 404 and
     * 500, such as 401 or 503, produce no message.
     */
    @Subscribe
    public void onEvent(ApiResultEvent event) {
        if (event.getEnd_point().equals("GET_ADDRESSES")) {
            Response<GetAddressesData> response = (Response<GetAddressesData>) event.getResponse();
            if (response.code() >= 200 && response.code() <= 204) {
                //Success
                if (response.body() != null) {
                        List<AddressObject> addressObjectList=response.body().getData();
                        setAddress(addressObjectList);

                        //Show data to home feed
                    if(addressObjectList.size()>0){
                            addressObservable.setValue(response.body().getData());
                            HomeFeedViewModel.liveDataMerger.addSource(addressObservable,o->HomeFeedViewModel.liveDataMerger.setValue(o));

                    }
                }
            } else if (response.code() == 400 || response.code() == 404) {
                // Parses the error body into a detailErrorHandler; a message is shown only when
                // its errors object carries a non-null message.
                detailErrorHandler Error400N404 = Utilities.getDetailErrorFromError400And404(response.errorBody());
                if (Error400N404.getErrors().getMessage() != null) {
                    setUserMessage(Error400N404.getErrors().getMessage());
                }
            } else if (response.code() == 500) {
                setUserMessage(getApplication().getString(R.string.Error_500));
            }
        }

        if (event.getEnd_point().equals("CREATE_ADDRESS")) {
            Response<Object> response = (Response<Object>) event.getResponse();
            if (response.code() >= 200 && response.code() <= 204) {
                //Success
                if (response.body() != null) {
                    createAddressEvent();
                }
            } else if (response.code() == 400 || response.code() == 404) {
                detailErrorHandler Error400N404 = Utilities.getDetailErrorFromError400And404(response.errorBody());
                if (Error400N404.getErrors().getMessage() != null) {
                    setUserMessage(Error400N404.getErrors().getMessage());
                }
            } else if (response.code() == 500) {
                setUserMessage(getApplication().getString(R.string.Error_500));
            }
        }

        if (event.getEnd_point().equals("DELETE_ADDRESS")) {
            Response<Object> response = (Response<Object>) event.getResponse();
            if (response.code() >= 200 && response.code() <= 204) {
                //Success
                if (response.body() == null) {
                    deleteAddressEvent();
                }
            } else if (response.code() == 400 || response.code() == 404) {
                detailErrorHandler Error400N404 = Utilities.getDetailErrorFromError400And404(response.errorBody());
                if (Error400N404.getErrors().getMessage() != null) {
                    setUserMessage(Error400N404.getErrors().getMessage());
                }
            } else if (response.code() == 500) {
                setUserMessage(getApplication().getString(R.string.Error_500));
            }
        }

        if (event.getEnd_point().equals("UPDATE_ADDRESS")) {
            Response<Object> response = (Response<Object>) event.getResponse();
            if (response.code() >= 200 && response.code() <= 204) {
                //Success
                if (response.body() == null) {
                    updateAddressEvent();
                }
            } else if (response.code() == 400 || response.code() == 404) {
                detailErrorHandler Error400N404 = Utilities.getDetailErrorFromError400And404(response.errorBody());
                if (Error400N404.getErrors().getMessage() != null) {
                    setUserMessage(Error400N404.getErrors().getMessage());
                }
            } else if (response.code() == 500) {
                setUserMessage(getApplication().getString(R.string.Error_500));
            }
        }

    }

    /**
     * Tags are matched exactly, including the four leading spaces of the create tag, so they must
     * stay identical to the strings AddressServiceManager posts.
     */
    @Subscribe
    public void onFailureEvent(APIFailureEvent apiFailureEvent) {

        if (apiFailureEvent.getEnd_point().equals("get_address_failure")) {
            setUserMessage(getApplication().getString(R.string.error_fetch_addresses));
        }

        if (apiFailureEvent.getEnd_point().equals("    create_address_failure")) {
            setUserMessage(getApplication().getString(R.string.error_add_address));
        }

        if (apiFailureEvent.getEnd_point().equals("delete_address_failure")) {
            setUserMessage(getApplication().getString(R.string.error_delete_address));
        }

        if (apiFailureEvent.getEnd_point().equals("update_address_failure")) {
            setUserMessage(getApplication().getString(R.string.error_update_address));
        }

    }

    /**
     * The tag is not checked, so every NetworkFailureEvent on the bus, from any request, shows the
     * no-network message here.
     */
    @Subscribe
    public void onNetworkFailureEvent(NetworkFailureEvent event) {
        setUserMessage(getApplication().getString(R.string.no_network_available));
    }
}
