/*
 * Feeds offers into the shared HomeFeedViewModel.liveDataMerger. Each fetch registers the service
 * manager's LiveData as a source, stores delivered lists in OffersServiceManager, and forwards
 * either the list or the error value to the merger. Single-offer results arrive as ApiResultEvent
 * objects through an EventBus subscriber that fills singleOfferByIdObservable or sets a user
 * message. offersSource tracks the current fetch source so it can be swapped on the next fetch and
 * removed in onCleared.
 */
package com.galraro.galraro.APILayer.Offers;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.HomeFeed.HomeFeedViewModel;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;
import com.galraro.galraro.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class OffersViewModel extends SmoothViewModel {

    public static MediatorLiveData offerLiveDataMerger = new MediatorLiveData();
    private MutableLiveData<List<OffersObject>> offersObservable = new MutableLiveData<>();
    private MutableLiveData<OffersObject> singleOfferByIdObservable = new MutableLiveData<>();
    /**
     * Source added by the latest fetch; kept so the next fetch or onCleared can detach it from the
     * static merger.
     */
    private LiveData<OffersModel> offersSource;

    public OffersViewModel(Application application) {
        super(application);
    }

    /**
     * Returns the shared HomeFeedViewModel.liveDataMerger, not a dedicated offers stream. Its
     * observers receive offers lists and error values on the same stream and must tell them apart.
     * Each call adds a new LiveData as a source in place of the previous call's.
     */
    public LiveData<OffersModel> getOffers(Context context) {

        MediatorLiveData theLiveData = HomeFeedViewModel.liveDataMerger;
        if (offersSource != null) theLiveData.removeSource(offersSource);
        // Going through getOffersServiceInstance first makes sure the manager's static application
        // context is set before the static fetch reads it.
        offersSource = OffersServiceManager.getOffersServiceInstance(getApplication()).getOffers(context);
        theLiveData.addSource(offersSource, new Observer<OffersModel>() {
            @Override
            public void onChanged(OffersModel offersModel) {
                if (offersModel.getData() != null) {
                    OffersServiceManager.getOffersServiceInstance(getApplication()).setOffersList(offersModel.getData());
                    offersObservable.setValue(offersModel.getData());
                    // offersObservable then becomes a merger source that forwards each list it
                    // holds into the merger.
                    HomeFeedViewModel.liveDataMerger.addSource(offersObservable, value -> HomeFeedViewModel.liveDataMerger.setValue(value));
                } else if (offersModel.getError() != null) {
                    HomeFeedViewModel.liveDataMerger.setValue(offersModel.getError());
                }
            }
        });
        return HomeFeedViewModel.liveDataMerger;
    }

    /**
     * Mirrors getOffers for one business. Both methods share offersSource, so calling one detaches
     * the source the other added.
     */
    public LiveData<OffersModel> getOffersBasedOnbusinessId(Context context,Integer businessId) {

        MediatorLiveData theLiveData = HomeFeedViewModel.liveDataMerger;
        if (offersSource != null) theLiveData.removeSource(offersSource);
        offersSource = OffersServiceManager.getOffersServiceInstance(getApplication()).getOffersBasedOnBusinessId(context,businessId);
        theLiveData.addSource(offersSource, new Observer<OffersModel>() {
            @Override
            public void onChanged(OffersModel offersModel) {
                if (offersModel.getData() != null) {
                    OffersServiceManager.getOffersServiceInstance(getApplication()).setOffersList(offersModel.getData());
                    offersObservable.setValue(offersModel.getData());
                    HomeFeedViewModel.liveDataMerger.addSource(offersObservable, value -> HomeFeedViewModel.liveDataMerger.setValue(value));
                } else if (offersModel.getError() != null) {
                    HomeFeedViewModel.liveDataMerger.setValue(offersModel.getError());
                }
            }
        });
        return HomeFeedViewModel.liveDataMerger;
    }

    public void setSingleOfferByIdObservable(OffersObject offersObject) {
        singleOfferByIdObservable.setValue(offersObject);
    }

    public MutableLiveData<OffersObject> getSingleOfferByIdObservable() {
        return singleOfferByIdObservable;
    }


    //LiveData Single Value
    @Subscribe
    public void onEvent(ApiResultEvent mResult) {
        // getOfferById, activateOffer and deActivateOffer all post responses under this same tag.
        // The instanceof check below keeps activate and deactivate results out of
        // singleOfferByIdObservable, but their 4xx and 5xx responses still reach setUserMessage.
        if (mResult.getEnd_point().equals("https://api.offers-service.example/consumer/v2/offers/")) {
            Response response = (Response) mResult.getResponse();
            // Accepts any 2xx here, a wider range than the 200 to 204 the list fetches treat as
            // success.
            if (response.code() >= 200 && response.code() <= 299) {
                if (response.body() instanceof OfferByIdResponse && ((OfferByIdResponse)response.body()).getOffersObject() !=null) {
                    setSingleOfferByIdObservable(((OfferByIdResponse)response.body()).getOffersObject());
                }
            } else if (response.code() >= 400 && response.code() <= 499) {

                // Every 4xx, not only 400 and 404, is parsed with the same error helper; a null
                // message leaves the user message unchanged.
                detailErrorHandler error400And404 = Utilities.getDetailErrorFromError400And404(response.errorBody());
                if (error400And404.getErrors().getMessage() != null) {
                    setUserMessage(error400And404.getErrors().getMessage());
                }

            } else if (response.code() >= 500 && response.code() <= 599) {
                setUserMessage(getApplication().getString(R.string.Error_500));
            }
        }

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The merger is static and outlives this view model, so both sources are detached to stop
        // it calling observers that reference this instance.
        if (offersSource != null) HomeFeedViewModel.liveDataMerger.removeSource(offersSource);
        HomeFeedViewModel.liveDataMerger.removeSource(offersObservable);
    }
}
