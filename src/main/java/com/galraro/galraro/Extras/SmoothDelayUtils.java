/*
 * delay posts to a Handler on the main Looper, so the callback runs on the main thread whatever
 * thread calls delay.
 */
package com.galraro.galraro.Extras;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback on the main thread after a number of seconds.
 */
public class SmoothDelayUtils {

    public interface DelayCallback {
        void afterDelay();
    }

    public static void delay(int seconds, DelayCallback delayCallback) {
        // Multiplying by 1000L does the math in long, so large second counts cannot overflow int.
        // Zero still posts the callback to run later, not at once.
        new Handler(Looper.getMainLooper()).postDelayed(delayCallback::afterDelay, seconds * 1000L);
    }
}
