/*
 * Narrows SingleLiveEvent to strings and adds an observe overload that takes a SnackbarObserver,
 * which receives only non-null messages.
 */
package com.galraro.galraro.viewModelUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/**
 * A message for the user (snackbar or alert), delivered once.
 */
public class SnackbarMessage extends SingleLiveEvent<String> {

    public void observe(LifecycleOwner owner, final SnackbarObserver observer) {
        super.observe(owner, (Observer<String>) message -> {
            // Drops the null that call() sends, so this observer never gets onNewMessage(null).
            if (message != null) {
                observer.onNewMessage(message);
            }
        });
    }

    /**
     * An Observer too, so a plain lambda passed to observe picks this overload.
     */
    public interface SnackbarObserver extends Observer<String> {
        void onNewMessage(String message);

        @Override
        default void onChanged(String message) {
            onNewMessage(message);
        }
    }
}
