/*
 * Checks the typed SMS code locally and hands verification to SmsVerificationV2ServiceManager. The
 * result comes back asynchronously over EventBus rather than through a callback. The two
 * @Subscribe handlers run only while this instance is registered on the bus. Because every
 * ApiResultEvent and APIError reaches every subscriber, they filter by SMS_CONFIRMATION_REQUEST.
 */
package com.galraro.galraro.APILayer.SmsVerification;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.LoginV2.LoginServiceManager;
import com.galraro.galraro.APILayer.LoginV2.LoginV2Response;
import com.galraro.galraro.APILayer.LoginV2.SessionManager;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.ValidationEnum;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;

import org.greenrobot.eventbus.Subscribe;

/**
 * Validates the typed SMS code and turns SmsVerificationV2ServiceManager's results into one-shot
 * events. A confirmed account's session is saved before the success event fires.
 */
public class SmsVerificationV2ViewModel extends SmoothViewModel {

    private MutableLiveData<String> smsObservable = new MutableLiveData<>();
    private final SingleLiveEvent<ValidationEnum> validateSMSEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<LoginV2Response> smsVerificationSuccessEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<APIError> smsVerificationFailEvent = new SingleLiveEvent<>();

    public SmsVerificationV2ViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<String> getSmsObservable() {
        return smsObservable;
    }

    public SingleLiveEvent<ValidationEnum> getValidateSMSEvent() {
        return validateSMSEvent;
    }

    public SingleLiveEvent<LoginV2Response> getSmsVerificationSuccessEvent() {
        return smsVerificationSuccessEvent;
    }

    public SingleLiveEvent<APIError> getSmsVerificationFailEvent() {
        return smsVerificationFailEvent;
    }

    /**
     * Null or "" gives EMPTY_VAL, fewer than 4 digits INVALID, anything else VALID.
     */
    public void validateSMS() {
        String code = smsObservable.getValue();
        if (code == null || code.isEmpty()) {
            validateSMSEvent.setValue(ValidationEnum.EMPTY_VAL);
        } else if (code.length() < 4) {
            validateSMSEvent.setValue(ValidationEnum.INVALID);
        } else {
            validateSMSEvent.setValue(ValidationEnum.VALID);
        }
    }

    /**
     * The manager is looked up with the Application, while the passed context and showProgress go
     * to the call itself. Nothing is returned; the outcome arrives through the subscribers below.
     */
    public void verifySMSV2(Context context, String code, boolean showProgress) {
        SmsVerificationV2ServiceManager.getSmsVerificationV2ServiceManager(getApplication()).verifySMSV2(context, code, showProgress);
    }

    @Subscribe
    public void onApiResultEvent(ApiResultEvent event) {
        // Results for other endpoints also arrive here and are ignored.
        if (event.getEnd_point().equals(SmsVerifyInterface.SMS_CONFIRMATION_REQUEST)) {
            // The cast expects a LoginV2Response for this endpoint; any other type throws
            // ClassCastException.
            LoginV2Response loginV2Response = (LoginV2Response) event.getResponse();
            // A null response or an empty token skips saving. The success event below still fires,
            // possibly with null, so observers must handle a response that carries no session.
            if (loginV2Response != null && !loginV2Response.getToken().equals("")) {
                SessionManager.saveSessionIDInSharedPreferences(loginV2Response);
                LoginServiceManager.INSTANCE.setLoginV2Response(loginV2Response);
            }
            smsVerificationSuccessEvent.setValue(loginV2Response);
        }
    }

    @Subscribe
    public void onApiErrorEvent(APIError apiError) {
        // Only confirmation errors are forwarded; errors for other endpoints are ignored here.
        if (apiError.getEnd_point().equals(SmsVerifyInterface.SMS_CONFIRMATION_REQUEST)) {
            smsVerificationFailEvent.setValue(apiError);
        }
    }
}
