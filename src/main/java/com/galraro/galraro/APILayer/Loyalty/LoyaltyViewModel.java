/*
 * Two entry points start a fetch and share one handler. On success the result is stored in the
 * service singleton and pushed to both LiveData; an error String goes only to the mediator. The
 * mediator is wired into the static HomeFeedViewModel.liveDataMerger from construction until
 * onCleared, so the home feed receives loyalty results as plain Objects and must tell them apart
 * by type.
 */
package com.galraro.galraro.APILayer.Loyalty;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.HomeFeed.HomeFeedViewModel;

/**
 * Loads the loyalty account and keeps it in LoyaltyServiceManager, whether or not a screen is
 * watching. The result, a LoyaltyModel or an error String, goes to
 * getLoyaltyModelMediatorLiveData, which feeds the shared home feed merger while this model lives.
 */
public class LoyaltyViewModel extends AndroidViewModel {

    private final MutableLiveData<LoyaltyModel> loyaltyObservable = new MutableLiveData<>();
    private final MediatorLiveData<Object> loyaltyModelMediatorLiveData = new MediatorLiveData<>();

    public LoyaltyViewModel(Application application) {
        super(application);
        // The merger is static and outlives this model, so this registration must be undone in
        // onCleared; otherwise the merger keeps forwarding from a cleared model.
        HomeFeedViewModel.liveDataMerger.addSource(loyaltyModelMediatorLiveData, HomeFeedViewModel.liveDataMerger::setValue);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        HomeFeedViewModel.liveDataMerger.removeSource(loyaltyModelMediatorLiveData);
    }

    public void getLoyalty(Context context) {
        // observeForever ignores lifecycle, so the result is handled and stored even when no
        // screen is observing.
        LoyaltyServiceManager.getLoyaltyApi(context).observeForever(this::setLoyaltyModelData);
    }

    public void getLoyaltyApiBasedOnBusinessId(Context context, Integer businessId) {
        LoyaltyServiceManager.getLoyaltyApiBasedOnBusinessId(context, businessId).observeForever(this::setLoyaltyModelData);
    }

    private void setLoyaltyModelData(LoyaltyModelData data) {
        // Loyalty is checked first, so a value with both fields set counts as a success; with
        // neither set, nothing is emitted.
        if (data.getLoyalty() != null) {
            LoyaltyServiceManager.getLoyaltyServiceInstance(getApplication()).setLoyalty(data.getLoyalty());
            loyaltyObservable.setValue(data.getLoyalty());
            loyaltyModelMediatorLiveData.setValue(data.getLoyalty());
        } else if (data.getError() != null) {
            loyaltyModelMediatorLiveData.setValue(data.getError());
        }
    }

    public MutableLiveData<LoyaltyModel> getLoyaltyObservable() {
        return loyaltyObservable;
    }

    public MediatorLiveData<Object> getLoyaltyModelMediatorLiveData() {
        return loyaltyModelMediatorLiveData;
    }
}
