/*
 * Drives the change-phone-number screen. It hands a request to the service manager, then listens
 * on the default EventBus for results tagged with the phone registration endpoint and turns them
 * into a success event or a user message. It also checks the entered mobile number held in a
 * LiveData and reports the outcome as a ValidationEnum event. It registers with the bus in the
 * constructor and unregisters in onCleared, so the subscriber methods fire only while the view
 * model is alive.
 */
package com.galraro.galraro.APILayer.ChangePhoneNumber;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;
import com.galraro.galraro.viewModelUtils.ValidationEnum;
import com.galraro.galraro.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class ChangePhoneNumberViewModel extends SmoothViewModel {

    private EventBus eventBus = EventBus.getDefault();

    public ChangePhoneNumberViewModel(Application application) {
        super(application);
        // The isRegistered guard avoids the EventBus exception thrown when the same subscriber is
        // registered twice.
        if (!eventBus.isRegistered(this))
            eventBus.register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregistering here stops the bus from holding and calling this view model after its
        // owner is gone.
        if(eventBus.isRegistered(this))
            eventBus.unregister(this);
    }

    public void setChangePhoneNumber(Context context, ChangePhoneNumberPOJO changePhoneNumberPOJO) {

        // The service manager obtained for the application makes the call; the result arrives
        // later through onEvent.
        ChangePhoneNumberServiceManager.ChangePhoneNumberServiceManagerInstance(getApplication()).changePhoneNumberServiceCall(context, changePhoneNumberPOJO);
    }

    @Subscribe
    public void onEvent(ApiResultEvent event) {
        // Every ApiResultEvent on the bus reaches here, so the endpoint tag filters out results
        // meant for other screens.
        if (event.getEnd_point().equals("https://api.payments.example/consumer/v2/registration/phone")) {

            Response response = (Response) event.getResponse();
            // Any code from 200 to 204 counts as success, for example 201; codes outside the
            // listed cases, such as 401, produce no message.
            if (response.code() >= 200 && response.code() <= 204) {
                setChangePhoneNumberSucessEvent(getApplication().getBaseContext().getString(R.string.Entry_verifySMS_successMessage));
            } else if (response.code() == 400 || response.code() == 404) {
                detailErrorHandler errorHandler = Utilities.getDetailErrorFromError400And404(response.errorBody());
                // A null message in the parsed error body leaves the user message unchanged.
                if (errorHandler.getErrors().getMessage() != null)
                    setUserMessage(errorHandler.getErrors().getMessage());
            } else if (response.code() == 500) {
                setUserMessage(getApplication().getString(R.string.Error_500));
            }
        }
    }

    @Subscribe
    public void onEventFailure(APIFailureEvent event) {
        // Only failure events carrying this exact tag are shown; failures posted under any other
        // tag are ignored.
        if (event.getEnd_point().equals("https://api.payments.example/change_phone_number_failed"))
            setUserMessage(getApplication().getString(R.string.error_updating_phone_number));
    }

    @Subscribe
    public void onEventNetowrkFailure(NetworkFailureEvent event) {
        if (event.getEnd_point().equals("network_failure"))
            setUserMessage(getApplication().getString(R.string.no_network_available));
    }

    /**
     * Bound to the mobile input; validateMobile reads its current value.
     */
    private MutableLiveData<String> mobileObservable = new MutableLiveData<>();
    private final SingleLiveEvent<ValidationEnum> mobileEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<String> changePhoneNumberSucessEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<String> getChangePhoneNumberSucessEvent() {
        return changePhoneNumberSucessEvent;
    }

    public void setChangePhoneNumberSucessEvent(String sucess) {
        changePhoneNumberSucessEvent.setValue(sucess);
    }

    public MutableLiveData<String> getMobileObservable() {
        return mobileObservable;
    }

    public SingleLiveEvent<ValidationEnum> getvalidateMobileEvent() {
        return mobileEvent;
    }

    public void validateMobileEvent(ValidationEnum event) {
        mobileEvent.setValue(event);
    }

    public void validateMobile() {
        String mobileText = mobileObservable.getValue();
        // Null and empty text both map to EMPTY_VAL. Otherwise only the length is checked, so
        // "98765" (5 characters) gives INVALID and any 10-character text gives VALID.
        if (mobileText == null || mobileText.equals(""))
            validateMobileEvent(ValidationEnum.EMPTY_VAL);
        else if (mobileText.length() != 10) {
            validateMobileEvent(ValidationEnum.INVALID);
        } else
            validateMobileEvent(ValidationEnum.VALID);
    }
}
