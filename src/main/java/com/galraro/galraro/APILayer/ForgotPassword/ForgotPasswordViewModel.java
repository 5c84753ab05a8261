/*
 * Holds the forgot-password screen state: the typed email, its validation result and the outcome
 * of the reset request. forgotPassword registers the service's LiveData on a static
 * MediatorLiveData. When a result arrives, it is copied into forgotPasswordObservable, which is
 * then added as a further source whose values the merger republishes. validateEmail checks the
 * current email text and emits EMPTY_VAL, INVALID or VALID through resetEmailEvent.
 */
package com.galraro.galraro.APILayer.ForgotPassword;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.CommonResponseModel;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.ValidationEnum;

public class ForgotPasswordViewModel extends AndroidViewModel {
    private MutableLiveData<CommonResponseModel> forgotPasswordObservable = new MutableLiveData<>();
    private MutableLiveData<String> resetEmailObservable = new MutableLiveData<>();
    private final SingleLiveEvent<ValidationEnum> resetEmailEvent = new SingleLiveEvent<>();

    public static boolean isEditing = false;
    /**
     * Static, so every instance shares it, and it keeps its last value from one screen to the
     * next.
     */
    public static MediatorLiveData forgotPasswordLiveDataMerger = new MediatorLiveData<>();

    public ForgotPasswordViewModel(Application application) {
        super(application);
    }

    public MediatorLiveData forgotPassword(Context context, String email , String platform) {
        // The request starts here, but MediatorLiveData only observes its sources while it has
        // active observers, so the result is handled only once the returned merger is observed.
        forgotPasswordLiveDataMerger.addSource(ForgotPasswordServiceManager.ForgotPasswordServiceInstance(getApplication()).reset(context,email,platform), new Observer() {

            @Override
            public void onChanged(Object object) {
                forgotPasswordObservable.setValue((CommonResponseModel) object);
                forgotPasswordLiveDataMerger.addSource(forgotPasswordObservable, mainObject -> forgotPasswordLiveDataMerger.setValue(mainObject));
            }
        });
        return forgotPasswordLiveDataMerger;
    }

    public SingleLiveEvent<ValidationEnum> getvalidateEmailEvent() {
        return resetEmailEvent;
    }

    public void validateEmailEvent(ValidationEnum validationEnum) {
        resetEmailEvent.setValue(validationEnum);
    }

    public MutableLiveData<String> getEmailObservable() {
        return resetEmailObservable;
    }


    public void validateEmail()
    {
        String text = resetEmailObservable.getValue();

        // Emptiness is checked before the format, so "" yields EMPTY_VAL rather than INVALID.
        if(text.equals("")){
            validateEmailEvent(ValidationEnum.EMPTY_VAL);
        }
        else if(!Utilities.isEmailValid(text)) {
            validateEmailEvent(ValidationEnum.INVALID);
        }
        else{
            validateEmailEvent(ValidationEnum.VALID);
        }

    }
}
