/*
 * Drives the loyalty screen: it validates the typed loyalty number, sends the account request and
 * routes the outcome. A successful response fires one of two events, depending on the request's
 * "create" flag. Any other response is forwarded to the static merger through loyaltyObservable.
 * Sources added to the merger are tracked so that onCleared can detach them.
 */
package com.galraro.galraro.APILayer.GivexLoyalty;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.galraro.galraro.Pojo.CommonResponseModel;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.ValidationEnum;

import java.util.ArrayList;
import java.util.List;

public class GivexLoyaltyViewModel extends AndroidViewModel {

    private MutableLiveData<CommonResponseModel> loyaltyObservable = new MutableLiveData<>();
    /**
     * Static; replaced by a fresh merger whenever a view model is created, so a reopened screen
     * sees no earlier result.
     */
    public static MediatorLiveData givexLoyaltyLiveDataMerger = new MediatorLiveData<>();

    /**
     * Each service LiveData added to the merger, kept so that onCleared can remove it again.
     */
    private final List<LiveData> addedSources = new ArrayList<>();

    /**
     * Fired without a payload after a 2xx response: the first when "create" was false, the second
     * when it was true.
     */
    private final SingleLiveEvent mAddExternalLoyaltyNumber = new SingleLiveEvent();
    private final SingleLiveEvent mCreateExternalLoyaltyNumber = new SingleLiveEvent();

    private final SingleLiveEvent<ValidationEnum> loyaltyNumberEvent = new SingleLiveEvent<>();
    private MutableLiveData<String> loyaltyNumberObservable = new MutableLiveData<>();


    public GivexLoyaltyViewModel(Application application) {
        super(application);
        givexLoyaltyLiveDataMerger = new MediatorLiveData<>();
    }


    public MediatorLiveData addExternalLoyaltyAccount(Context context, JsonObject jsonObjects) {
        // The request starts here, but the merger only observes the source, and so only reacts,
        // while it has active observers.
        LiveData source = GiveXLoyaltyServiceManager.getGivexServiceManager(getApplication()).addExternalLoyaltyAccount(context, jsonObjects);
        addedSources.add(source);
        givexLoyaltyLiveDataMerger.addSource(source, new Observer() {
            @Override
            public void onChanged(Object object) {
                if (object instanceof CommonResponseModel) {

                    CommonResponseModel response = (CommonResponseModel) object;
                    if (response.getCode() >= 200 && response.getCode() <= 299 ) {
                        // The request must carry a "create" key, and GiveXLoyaltyRequest always
                        // writes it. For example, a 201 for {"create":true} fires the
                        // created-number event and sets no value on the merger.
                        boolean createLoyaltyStatus = jsonObjects.get("create").getAsBoolean();
                        if (createLoyaltyStatus) {
                            createExternalLoyaltyNumber();
                        } else {
                            AddExternalLoyaltyNumber();
                        }

                    } else {
                        // Non-2xx results, including error messages, reach observers only through
                        // loyaltyObservable, which the merger then republishes.
                        loyaltyObservable.setValue((CommonResponseModel) object);
                        givexLoyaltyLiveDataMerger.addSource(loyaltyObservable, value -> givexLoyaltyLiveDataMerger.setValue(value));
                    }
                }

            }
        });
        return givexLoyaltyLiveDataMerger;
    }

    @Override
    protected void onCleared() {
        // Removing the sources drops the merger's observers, which capture this view model and the
        // request JSON, so the static merger no longer keeps them alive.
        for (LiveData source : addedSources) {
            givexLoyaltyLiveDataMerger.removeSource(source);
        }
        addedSources.clear();
        givexLoyaltyLiveDataMerger.removeSource(loyaltyObservable);
        super.onCleared();
    }

    public SingleLiveEvent getAddedLoyaltyNumber() {
        return mAddExternalLoyaltyNumber;
    }

    public void AddExternalLoyaltyNumber() {
        mAddExternalLoyaltyNumber.call();
    }

    public SingleLiveEvent getCreatedLoyaltyNumber() {
        return mCreateExternalLoyaltyNumber;
    }

    public void createExternalLoyaltyNumber() {
        mCreateExternalLoyaltyNumber.call();
    }


    /*--------------------Validation For Loyalty Number-------------------------*/

    public SingleLiveEvent<ValidationEnum> getValidateLoyaltyNumber() {
        return loyaltyNumberEvent;
    }

    public void validateLoyaltyNumberEvent(ValidationEnum numberVal) {
        loyaltyNumberEvent.setValue(numberVal);
    }

    public MutableLiveData<String> getObservableLoyaltyNumber() {
        return loyaltyNumberObservable;
    }


    public void validateLoyaltyNumber() {
        // A missing value counts as empty; only emptiness is checked, so any non-empty
        // text, e.g. "abc", is VALID.
        String loyaltyNumVal = loyaltyNumberObservable.getValue();

        if (loyaltyNumVal == null || loyaltyNumVal.equals("")) {
            validateLoyaltyNumberEvent(ValidationEnum.EMPTY_VAL);
        } else  {
            validateLoyaltyNumberEvent(ValidationEnum.VALID);
        }

    }

}
