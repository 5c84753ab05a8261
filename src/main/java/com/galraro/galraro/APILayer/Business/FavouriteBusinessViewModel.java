/*
 * Sends a favourite toggle through BusinessServiceManager and turns the outcome, which arrives on
 * the default EventBus, into LiveData or a user message. The model registers itself just before
 * each request. Its three @Subscribe methods then filter every event by endpoint tag, so events
 * for other calls are ignored. A success reaches favBusinessObservable or deleteFavBusinessEvent,
 * and errors become text through setUserMessage.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * Marks a store as favourite or removes the mark. A created favourite comes back as the updated
 * place; a removal carries no place, so its event fires with null.
 */
public class FavouriteBusinessViewModel extends SmoothViewModel {

    private final EventBus eventBus = EventBus.getDefault();
    private final SingleLiveEvent<FavouriteBusinessResponse> favBusinessObservable = new SingleLiveEvent<>();
    private final SingleLiveEvent<Object> deleteFavBusinessEvent = new SingleLiveEvent<>();

    public FavouriteBusinessViewModel(Application application) {
        super(application);
    }

    /**
     * Public because StoreLocationDetailsFragment calls it on stop, which takes this model off the
     * EventBus; the next request registers it again.
     */
    @Override
    public void onCleared() {
        super.onCleared();
    }

    public void createFavouriteBusiness(Context context, Integer businessId) {
        // Registering before the request is sent means the result event cannot arrive while no
        // subscriber is listening.
        register();
        BusinessServiceManager.createFavouriteBusiness(context, businessId);
    }

    public void deleteFavouriteBusiness(Context context, Integer businessId) {
        register();
        BusinessServiceManager.deleteFavouriteBusiness(context, businessId);
    }

    /**
     * EventBus throws when an object registers twice, so a second toggle before unregistering
     * needs this check.
     */
    private void register() {
        if (!eventBus.isRegistered(this))
            eventBus.register(this);
    }

    public SingleLiveEvent<FavouriteBusinessResponse> getFavBusinessObservable() {
        return favBusinessObservable;
    }

    public SingleLiveEvent<Object> getDeleteFavBusinessEvent() {
        return deleteFavBusinessEvent;
    }

    @Subscribe
    public void onEvent(ApiResultEvent event) {
        // Every ApiResultEvent on the default bus reaches this method; only the two favourite tags
        // get past this filter.
        boolean create = event.getEnd_point().equals(BusinessInterface.CREATE_FAVOURITE_BUSINESS);
        if (!create && !event.getEnd_point().equals(BusinessInterface.DELETE_FAVOURITE_BUSINESS))
            return;
        Response<?> response = (Response<?>) event.getResponse();
        // Success is 200 to 204 inclusive, for example 201 for a new favourite or 204 for a
        // removal.
        if (response.code() >= 200 && response.code() <= 204) {
            if (!create) {
                deleteFavBusinessEvent.call();
            } else if (response.body() != null) {
                favBusinessObservable.setValue((FavouriteBusinessResponse) response.body());
            }
        } else if (response.code() == 400 || response.code() == 404) {
            detailErrorHandler errorHandler = Utilities.getDetailErrorFromError400And404(response.errorBody());
            if (errorHandler.getErrors().getMessage() != null)
                setUserMessage(errorHandler.getErrors().getMessage());
        } else if (response.code() == 500) {
            setUserMessage(getApplication().getString(R.string.Error_500));
        }
    }

    @Subscribe
    public void onFailureEvent(APIFailureEvent event) {
        // The failure message depends on the tag, so the user can tell whether adding or removing
        // failed.
        if (event.getEnd_point().equals(BusinessInterface.CREATE_FAVOURITE_BUSINESS)) {
            setUserMessage(getApplication().getString(R.string.error_create_fav));
        } else if (event.getEnd_point().equals(BusinessInterface.DELETE_FAVOURITE_BUSINESS)) {
            setUserMessage(getApplication().getString(R.string.error_remove_fav));
        }
    }

    @Subscribe
    public void onNetworkFailureEvent(NetworkFailureEvent event) {
        if (event.getEnd_point().equals(BusinessInterface.CREATE_FAVOURITE_BUSINESS)
                || event.getEnd_point().equals(BusinessInterface.DELETE_FAVOURITE_BUSINESS)) {
            setUserMessage(getApplication().getString(R.string.no_network_available));
        }
    }
}
