/*
 * Asks GenericAPICalls to activate or deactivate an offer, then receives the outcome as an
 * EventBus ApiResultEvent. The offer returned by either endpoint is published through a LiveData
 * that the UI observes. Only responses with status 200 to 204 update the LiveData; other statuses,
 * other endpoints and failure events leave it unchanged.
 */
package com.galraro.galraro.Activities.OrderAhead.OAV2Cart;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.Offers.OffersActivateDeActivateResponse;
import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Utils.GenericAPICalls;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class UpdateOfferViewModel extends SmoothViewModel {
    /**
     * Holds the offer last returned by a successful activate or deactivate call.
     */
    private MutableLiveData<OffersObject> offerStatusObservable = new MutableLiveData<>();

    public void deactivateOffer(Context context,int offer_id){
        GenericAPICalls.DeActivateOffer(context,offer_id);
    }

    public void activateOffer(Context context,int offer_id){
        GenericAPICalls.ActivateOffer(context,offer_id);
    }

    public void setOfferStatusObservable(OffersObject offersObject) {
        // setValue must run on the main thread. A plain @Subscribe delivers on the posting thread,
        // so result events have to be posted from the main thread.
        this.offerStatusObservable.setValue(offersObject);
    }

    public MutableLiveData<OffersObject> getOfferStatusObservable() {
        return offerStatusObservable;
    }

    public UpdateOfferViewModel(Application app) {
        super(app);
    }

    @Subscribe
    public void onEvent(ApiResultEvent event) {

        // The endpoint name decides whether the event belongs here. The body is cast to
        // OffersActivateDeActivateResponse in both branches.
        if(event.getEnd_point().equals("ACTIVATE_OFFER")){
            Response response = ((Response)event.getResponse());
            // The range is inclusive at both ends, so a 204 counts as success and a 205 does not.
            if(response.code()>=200 && response.code()<=204){
                setOfferStatusObservable((((OffersActivateDeActivateResponse)response.body()).getOffersObject()));
            }
        }else if(event.getEnd_point().equals("DEACTIVATE_OFFER")){
            Response response = ((Response)event.getResponse());
            if(response.code()>=200 && response.code()<=204){
                setOfferStatusObservable((((OffersActivateDeActivateResponse)response.body()).getOffersObject()));
            }
        }
    }

    @Subscribe
    public void onFailureEvent(APIFailureEvent event) {

    }

    @Subscribe
    public void onNetworkFailureEvent(NetworkFailureEvent event) {

    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Replaces the field with a fresh SingleLiveEvent. Observers attached earlier stay on the
        // old instance, and later getOfferStatusObservable calls return the new one.
        this.offerStatusObservable = new SingleLiveEvent<>();
    }
}
