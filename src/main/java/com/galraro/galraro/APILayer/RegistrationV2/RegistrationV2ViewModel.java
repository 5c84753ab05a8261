/*
 * Holds the sign-up form fields as LiveData. Each per-field check publishes a ValidationEnum to
 * that field's own event. The view model also sends the registration. The checks and register are
 * independent: register sends whatever request it is given and runs no validation. Both outcomes
 * go to static events shared by every instance of this class. All of them, whether no network,
 * HTTP error or transport failure, are tagged with REGISTER_REQUEST.
 */
package com.galraro.galraro.APILayer.RegistrationV2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.LoginV2.LoginServiceManager;
import com.galraro.galraro.APILayer.LoginV2.LoginV2Response;
import com.galraro.galraro.APILayer.LoginV2.SessionManager;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.Endpoints;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.ValidationEnum;
import com.galraro.galraro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Validates the sign-up fields one by one and registers the customer. The new session is saved
 * before the (static) success event fires, so the SMS screen can verify with it.
 */
public class RegistrationV2ViewModel extends AndroidViewModel {

    /**
     * Static, so it is shared by all instances and outlives any one view model and its screen.
     */
    private static SingleLiveEvent<LoginV2Response> registerSuccessEvent = new SingleLiveEvent<>();
    private static SingleLiveEvent<APIError> registerFailEvent = new SingleLiveEvent<>();

    private MutableLiveData<String> firstNameObservable = new MutableLiveData<>();
    private MutableLiveData<String> lastNameObservable = new MutableLiveData<>();
    private MutableLiveData<String> mobileObservable = new MutableLiveData<>();
    private MutableLiveData<String> passwordObservable = new MutableLiveData<>();
    private MutableLiveData<String> birthObservable = new MutableLiveData<>();
    private final SingleLiveEvent<ValidationEnum> firstNameEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<ValidationEnum> lastNameEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<ValidationEnum> mobileEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<ValidationEnum> passwordEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<ValidationEnum> birthEvent = new SingleLiveEvent<>();

    public RegistrationV2ViewModel(Application application) {
        super(application);
    }

    public static SingleLiveEvent<LoginV2Response> getRegisterSuccessEvent() {
        return registerSuccessEvent;
    }

    public static SingleLiveEvent<APIError> getRegisterFailEvent() {
        return registerFailEvent;
    }

    public MutableLiveData<String> getFirstNameObservable() {
        return firstNameObservable;
    }

    public MutableLiveData<String> getLastNameObservable() {
        return lastNameObservable;
    }

    public MutableLiveData<String> getMobileObservable() {
        return mobileObservable;
    }

    public MutableLiveData<String> getPasswordObservable() {
        return passwordObservable;
    }

    public MutableLiveData<String> getBirthObservable() {
        return birthObservable;
    }

    public SingleLiveEvent<ValidationEnum> getValidateFirstNameEvent() {
        return firstNameEvent;
    }

    public SingleLiveEvent<ValidationEnum> getvalidateLastNameEvent() {
        return lastNameEvent;
    }

    public SingleLiveEvent<ValidationEnum> getvalidateMobileEvent() {
        return mobileEvent;
    }

    public SingleLiveEvent<ValidationEnum> getvalidatePasswordEvent() {
        return passwordEvent;
    }

    public SingleLiveEvent<ValidationEnum> getvalidateBirthEvent() {
        return birthEvent;
    }

    public void validateFirstName() {
        // Only emptiness is checked, so a name made only of spaces is VALID.
        firstNameEvent.setValue(isEmpty(firstNameObservable) ? ValidationEnum.EMPTY_VAL : ValidationEnum.VALID);
    }

    public void validateLastName() {
        lastNameEvent.setValue(isEmpty(lastNameObservable) ? ValidationEnum.EMPTY_VAL : ValidationEnum.VALID);
    }

    public void validateBirth() {
        // The birth date is only checked for presence, not for format or age.
        birthEvent.setValue(isEmpty(birthObservable) ? ValidationEnum.EMPTY_VAL : ValidationEnum.VALID);
    }

    /**
     * Only the length is checked: exactly 10 digits is VALID.
     */
    public void validateMobile() {
        if (isEmpty(mobileObservable)) {
            mobileEvent.setValue(ValidationEnum.EMPTY_VAL);
        } else {
            // getValue is non-null here because isEmpty just returned false. Any 10 characters
            // pass, digits or not. For example, "555123456" (9 characters) gives INVALID and
            // "5551234567" gives VALID.
            mobileEvent.setValue(mobileObservable.getValue().length() != 10 ? ValidationEnum.INVALID : ValidationEnum.VALID);
        }
    }

    /**
     * Fewer than 3 characters is INVALID, the minimum the register screen asks for.
     */
    public void validatePassword() {
        if (isEmpty(passwordObservable)) {
            passwordEvent.setValue(ValidationEnum.EMPTY_VAL);
        } else {
            // For example, "ab" gives INVALID and "abc" gives VALID. There is no upper limit and
            // no character rule.
            passwordEvent.setValue(passwordObservable.getValue().length() < 3 ? ValidationEnum.INVALID : ValidationEnum.VALID);
        }
    }

    /**
     * Shared emptiness test: null (never set) and "" both count as empty, but whitespace does not.
     */
    private static boolean isEmpty(MutableLiveData<String> field) {
        return field.getValue() == null || field.getValue().isEmpty();
    }

    /**
     * Unlike the email check, the wait dialog is always shown here.
     */
    public void register(Context context, RegistrationV2Request request) {
        final WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.show();
        // With no network the request is not sent, and the failure is published at once on the
        // calling thread.
        if (!new CheckNetwork().isNetworkAvailable()) {
            waitDialog.dismiss();
            registerFailEvent.setValue(new APIError(Endpoints.API_NO_NETWORK_ERROR, context.getString(R.string.no_network_available), RegistrationV2Interface.REGISTER_REQUEST));
            return;
        }
        NYServices.getNYServiceInstance(context).registerV2Customer(request).enqueue(new Callback<LoginV2Response>() {
            @Override
            public void onResponse(Call<LoginV2Response> call, Response<LoginV2Response> response) {
                waitDialog.dismiss();
                // A 2xx with no body takes the failure branch, since there is no session to save.
                if (response.code() >= 200 && response.code() <= 299 && response.body() != null) {
                    // This must come before setValue. LiveData calls active observers
                    // synchronously inside setValue, so they would otherwise run before the
                    // session exists.
                    SessionManager.saveSessionIDInSharedPreferences(response.body());
                    LoginServiceManager.INSTANCE.setLoginV2Response(response.body());
                    registerSuccessEvent.setValue(response.body());
                } else {
                    registerFailEvent.setValue(APIError.of(context, response, RegistrationV2Interface.REGISTER_REQUEST));
                }
            }

            @Override
            public void onFailure(Call<LoginV2Response> call, Throwable t) {
                waitDialog.dismiss();
                // Covers timeouts, connection errors and body parse failures. The throwable's
                // message may be null.
                registerFailEvent.setValue(new APIError(Endpoints.API_FAILURE_ERROR, t.getMessage(), RegistrationV2Interface.REGISTER_REQUEST));
            }
        });
    }
}
