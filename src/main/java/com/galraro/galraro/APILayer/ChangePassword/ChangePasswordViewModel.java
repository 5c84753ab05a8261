/*
 * Holds the change-password form state and turns it into validation events and a request outcome
 * for the screen. Each field has a LiveData that the view writes into. The validate methods read
 * the current value and emit a ValidationEnum on the matching SingleLiveEvent. changePassword
 * hands the request to the service manager and relays its ResponseChangePassword through
 * changePasswordObservable into the shared static MediatorLiveData, which is what the caller
 * observes.
 */
package com.galraro.galraro.APILayer.ChangePassword;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.galraro.galraro.Pojo.password.ResponseChangePassword;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.ValidationEnum;

public class ChangePasswordViewModel extends AndroidViewModel {

    /**
     * Static; replaced by a fresh mediator whenever a view model is created, and keeps the sources
     * added by that instance's calls.
     */
    public static MediatorLiveData changePasswordLiveDataMerger = new MediatorLiveData<>();
    public static boolean isEditing = false;


    private MutableLiveData<String> oldPasswordObservable;
    private MutableLiveData<String> newPasswordObservable;
    private MutableLiveData<String> confirmPasswordObservable;
    private MutableLiveData<ResponseChangePassword> changePasswordObservable;

    private final SingleLiveEvent<ValidationEnum> oldPasswordEvent = new SingleLiveEvent<ValidationEnum>();
    private final SingleLiveEvent<ValidationEnum> newPasswordEvent = new SingleLiveEvent<ValidationEnum>();
    private final SingleLiveEvent<ValidationEnum> confirmPasswordEvent = new SingleLiveEvent<ValidationEnum>();


    public ChangePasswordViewModel(Application application) {
        super(application);

        oldPasswordObservable = new MutableLiveData<>();
        newPasswordObservable = new MutableLiveData<>();
        confirmPasswordObservable = new MutableLiveData<>();
        changePasswordObservable = new MutableLiveData<>();
        // After this reset, sources added by an earlier instance no longer reach observers of the
        // new mediator.
        changePasswordLiveDataMerger = new MediatorLiveData<>();

    }

    public MutableLiveData<String> getOldPasswordObservable() {
        return oldPasswordObservable;
    }

    public MutableLiveData<String> getNewPasswordObservable() {
        return newPasswordObservable;
    }

    public MutableLiveData<String> getConfirmPasswordObservable() {
        return confirmPasswordObservable;
    }

    public void validateOldPasswordEvent(ValidationEnum validationEnum) {
        oldPasswordEvent.setValue(validationEnum);
    }

    public SingleLiveEvent<ValidationEnum> getValidateOldPasswordEvent() {
        return oldPasswordEvent;
    }

    public void validateNewPasswordEvent(ValidationEnum validationEnum) {
        newPasswordEvent.setValue(validationEnum);
    }

    public SingleLiveEvent<ValidationEnum> getValidateNewPasswordEvent() {
        return newPasswordEvent;
    }


    public void validateConfirmPasswordEvent(ValidationEnum validationEnum) {
        confirmPasswordEvent.setValue(validationEnum);
    }

    public SingleLiveEvent<ValidationEnum> getValidateConfirmPasswordEvent() {
        return confirmPasswordEvent;
    }


    /**
     * Every call adds another source but returns the same static mediator, so an observer attached
     * once also sees later calls' results. A MediatorLiveData observes its sources only while it
     * has active observers, so the caller must observe the returned object for the relay to run.
     */
    public MediatorLiveData changePassword(Context ctx, JsonObject jsonObject) {
        // The static changePassword is reached through the instance call so that the manager's
        // constructor has set its context first.
        changePasswordLiveDataMerger.addSource(ChangePasswordServiceManager.ChangePasswordServiceInstance(getApplication()).changePassword(ctx, jsonObject), new Observer() {
            @Override
            public void onChanged(Object object) {
                // Null emissions are skipped. A non-null result is stored in
                // changePasswordObservable, and that observable is added as a source that copies
                // each value into the merger.
                if (object != null) {
                    changePasswordObservable.setValue((ResponseChangePassword) object);

                    changePasswordLiveDataMerger.addSource(changePasswordObservable, object1 -> changePasswordLiveDataMerger.setValue(object1));
                }

            }
        });
        return changePasswordLiveDataMerger;

    }

    /**
     * Only emptiness is checked here: null or "" gives EMPTY_VAL, and any other value gives VALID.
     */
    public void validateOldPassword() {
        String oldPassword = oldPasswordObservable.getValue();
        if (TextUtils.isEmpty(oldPassword)) {
            validateOldPasswordEvent(ValidationEnum.EMPTY_VAL);
        } else {
            validateOldPasswordEvent(ValidationEnum.VALID);

        }
    }

    /**
     * The minimum length is three characters: "" gives EMPTY_VAL, "ab" gives INVALID and "abc"
     * gives VALID.
     */
    public void validateNewPassword() {
        String newPassword = newPasswordObservable.getValue();
        if (TextUtils.isEmpty(newPassword)) {
            validateNewPasswordEvent(ValidationEnum.EMPTY_VAL);
        } else if (newPassword.length() < 3) {
            validateNewPasswordEvent(ValidationEnum.INVALID);
        } else {

            validateNewPasswordEvent(ValidationEnum.VALID);

        }
    }

    /**
     * Uses the same rule as the new password and checks only this field's own value.
     */
    public void validateConfirmPassword() {
        String confirmPassword = confirmPasswordObservable.getValue();
        if (TextUtils.isEmpty(confirmPassword)) {
            validateConfirmPasswordEvent(ValidationEnum.EMPTY_VAL);
        } else if (confirmPassword.length() < 3) {
            validateConfirmPasswordEvent(ValidationEnum.INVALID);
        } else {

            validateConfirmPasswordEvent(ValidationEnum.VALID);

        }
    }

}
