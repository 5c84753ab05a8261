/*
 * Keeps the Application for subclasses and ties the model's EventBus registration to its lifetime.
 * It also owns one SnackbarMessage, which screens observe through getUserMessage.
 */
package com.galraro.galraro.viewModelUtils;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the view models: registers them on EventBus for the results their service managers
 * post (until cleared) and carries the user message they set.
 */
public class SmoothViewModel extends AndroidViewModel {

    // Kotlin subclasses read it as `application`
    protected final Application application;
    private final SnackbarMessage userMessage = new SnackbarMessage();

    public SmoothViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregistering here keeps the bus from holding and calling a model whose screen is gone.
        EventBus.getDefault().unregister(this);
    }

    public SnackbarMessage getUserMessage() {
        return userMessage;
    }

    protected void setUserMessage(String message) {
        // setValue is marked main-thread only, so this must be called on the main thread.
        userMessage.setValue(message);
    }
}
