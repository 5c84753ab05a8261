/*
 * Validates the new password and starts the reset through ResetPasswordServiceManager. Both
 * subscribers match results by comparing the endpoint string with RESET_PASSWORD and ignore
 * everything else on the bus. The handlers run only while this instance is registered with
 * EventBus.
 */
package com.galraro.galraro.APILayer.resetpassword;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;
import com.galraro.galraro.viewModelUtils.ValidationEnum;

import org.greenrobot.eventbus.Subscribe;

/**
 * Sends the new password with the token of the emailed link. The outcome arrives from
 * ResetPasswordServiceManager on the EventBus and is handed on through the static events.
 */
public class ResetPasswordViewModel extends SmoothViewModel {

    /**
     * Must equal the endpoint the manager tags its results with; otherwise both handlers drop the
     * outcome.
     */
    private static final String RESET_PASSWORD = "https://api.service.example/consumer/v2/password/reset";
    private static final SingleLiveEvent<ResetPasswordResponse> resetSuccessEvent = new SingleLiveEvent<>();
    private static final SingleLiveEvent<APIError> resetFailEvent = new SingleLiveEvent<>();
    private final MutableLiveData<String> passwordObservable = new MutableLiveData<>();
    private final SingleLiveEvent<ValidationEnum> passwordEvent = new SingleLiveEvent<>();

    public ResetPasswordViewModel(Application application) {
        super(application);
    }

    public static SingleLiveEvent<ResetPasswordResponse> getResetSuccessEvent() {
        return resetSuccessEvent;
    }

    public static SingleLiveEvent<APIError> getResetFailEvent() {
        return resetFailEvent;
    }

    public MutableLiveData<String> getPasswordObservable() {
        return passwordObservable;
    }

    public void validatePassword() {
        // Only emptiness is checked, with no minimum length. TextUtils.isEmpty treats null and ""
        // alike.
        passwordEvent.setValue(TextUtils.isEmpty(passwordObservable.getValue()) ? ValidationEnum.EMPTY_VAL : ValidationEnum.VALID);
    }

    public void resetPassword(Context context, ResetPasswordRequest request) {
        // The manager builds its request from this context.
        ResetPasswordServiceManager.Companion.setCtx(context.getApplicationContext());
        ResetPasswordServiceManager.resetPassword(context, request);
    }

    @Subscribe
    public void onEvent(ApiResultEvent event) {
        if (event.getEnd_point().equals(RESET_PASSWORD))
            resetSuccessEvent.setValue((ResetPasswordResponse) event.getResponse());
    }

    @Subscribe
    public void onAPIErrorEvent(APIError error) {
        if (error.getEnd_point().equals(RESET_PASSWORD))
            resetFailEvent.setValue(error);
    }
}
