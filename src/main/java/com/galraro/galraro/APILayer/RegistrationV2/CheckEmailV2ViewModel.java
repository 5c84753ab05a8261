/*
 * Turns the typed email into a validation result, and the server's answer into one of three
 * one-shot outcomes or a failure. The screen binds its input to emailObservable and calls
 * validateEmail. checkUserEmailV2 then fires exactly one of logInEvent, fbLogInEvent,
 * registerEvent or checkEmailFailEvent. The two steps are independent: checkUserEmailV2 does not
 * validate first, so the caller decides the order. Every failure event is tagged with
 * CHECK_EMAIL_REQUEST.
 */
package com.galraro.galraro.APILayer.RegistrationV2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.Endpoints;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.ValidationEnum;
import com.galraro.galraro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Validates the entered email and asks the server whether an account uses it: a known email leads
 * to login (Facebook login when the check came from Facebook), an unknown one to registration.
 */
public class CheckEmailV2ViewModel extends AndroidViewModel {

    /**
     * Two-way input for the email. validateEmail reads its current value, so the screen must have
     * written it before validation runs.
     */
    private MutableLiveData<String> emailObservable = new MutableLiveData<>();
    private final SingleLiveEvent<ValidationEnum> validateEmailEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> logInEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> fbLogInEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> registerEvent = new SingleLiveEvent<>();
    /**
     * Carries three outcomes: no network, an HTTP error status, and a transport failure.
     */
    private final SingleLiveEvent<APIError> checkEmailFailEvent = new SingleLiveEvent<>();

    public CheckEmailV2ViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<String> getEmailObservable() {
        return emailObservable;
    }

    public SingleLiveEvent<ValidationEnum> getValidateEmailEvent() {
        return validateEmailEvent;
    }

    public SingleLiveEvent<Void> getLogInEvent() {
        return logInEvent;
    }

    public SingleLiveEvent<Void> getFbLogInEvent() {
        return fbLogInEvent;
    }

    public SingleLiveEvent<Void> getRegisterEvent() {
        return registerEvent;
    }

    public SingleLiveEvent<APIError> getCheckEmailFailEvent() {
        return checkEmailFailEvent;
    }

    /**
     * Null or "" gives EMPTY_VAL, a malformed address INVALID, anything else VALID.
     */
    public void validateEmail() {
        String email = emailObservable.getValue();
        if (email == null || email.isEmpty()) {
            // Emptiness is tested first, so isEmailValid is never called with null.
            validateEmailEvent.setValue(ValidationEnum.EMPTY_VAL);
        } else if (!Utilities.isEmailValid(email)) {
            validateEmailEvent.setValue(ValidationEnum.INVALID);
        } else {
            validateEmailEvent.setValue(ValidationEnum.VALID);
        }
    }

    /**
     * The progress dialog is shown only when showProgress is true, but it is dismissed on every
     * exit path. fromFacebook only chooses which login event fires for a known email. The request
     * object is sent as it is.
     */
    public void checkUserEmailV2(Context context, CheckEmailV2Request request, boolean fromFacebook, boolean showProgress) {
        final WaitDialog waitDialog = new WaitDialog(context);
        if (showProgress) {
            waitDialog.show();
        }
        // Without network the call is never sent. The failure event fires at once on the calling
        // thread.
        if (!new CheckNetwork().isNetworkAvailable()) {
            waitDialog.dismiss();
            checkEmailFailEvent.setValue(new APIError(Endpoints.API_NO_NETWORK_ERROR, context.getString(R.string.no_network_available), RegistrationV2Interface.CHECK_EMAIL_REQUEST));
            return;
        }
        NYServices.getNYServiceInstance(context).checkEmailV2(request).enqueue(new Callback<CheckEmailV2Response>() {
            @Override
            public void onResponse(Call<CheckEmailV2Response> call, Response<CheckEmailV2Response> response) {
                waitDialog.dismiss();
                // Any 2xx status counts as success. Every other status goes to APIError.of along
                // with the raw response.
                if (response.code() >= 200 && response.code() <= 299) {
                    // A 2xx with no body is treated like exists=false and leads to registration.
                    // For example, a 204 reply has a null body in Retrofit.
                    if (response.body() != null && response.body().isExists()) {
                        (fromFacebook ? fbLogInEvent : logInEvent).call();
                    } else {
                        registerEvent.call();
                    }
                } else {
                    checkEmailFailEvent.setValue(APIError.of(context, response, RegistrationV2Interface.CHECK_EMAIL_REQUEST));
                }
            }

            @Override
            public void onFailure(Call<CheckEmailV2Response> call, Throwable t) {
                waitDialog.dismiss();
                // Covers timeouts, connection errors and body parse failures. The throwable's
                // message may be null.
                checkEmailFailEvent.setValue(new APIError(Endpoints.API_FAILURE_ERROR, t.getMessage(), RegistrationV2Interface.CHECK_EMAIL_REQUEST));
            }
        });
    }
}
