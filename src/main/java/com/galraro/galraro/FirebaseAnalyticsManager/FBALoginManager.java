/*
 * Logs sign-in, sign-up and SMS verification events by passing a fixed event name and a Bundle to
 * the analytics instance from MyApplication. Every method except entrySuccessEvent sends an empty
 * Bundle, so those events carry only their name. The methods share no state and may be called in
 * any order.
 */
package com.galraro.galraro.FirebaseAnalyticsManager;

import android.os.Bundle;

import com.galraro.galraro.MyApplication;

public class FBALoginManager {

    public static void loginEvent() {
        Bundle bundle = new Bundle();
        MyApplication.getFireBaseAnalytics().logEvent("login", bundle);
    }

    public static void guestLoginEvent() {
        Bundle bundle = new Bundle();
        MyApplication.getFireBaseAnalytics().logEvent("guest_login", bundle);
    }

    public static void signUpEvent() {
        Bundle bundle = new Bundle();
        MyApplication.getFireBaseAnalytics().logEvent("sign_up", bundle);
    }

    public static void signUpWithFacebookEvent() {
        Bundle bundle = new Bundle();
        MyApplication.getFireBaseAnalytics().logEvent("sign_up_with_facebook", bundle);
    }

    public static void smsVerificationSuccessEvent() {
        Bundle bundle = new Bundle();
        MyApplication.getFireBaseAnalytics().logEvent("sms_verification_success", bundle);
    }

    /**
     * Logged as sms_verification_inactive_user; the event name leaves out the open and fail parts
     * of the method name.
     */
    public static void smsVerificationOpenForInActiveUserFailEvent() {
        Bundle bundle = new Bundle();
        MyApplication.getFireBaseAnalytics().logEvent("sms_verification_inactive_user", bundle);
    }

    public static void entryStartEvent() {
        Bundle bundle = new Bundle();
        MyApplication.getFireBaseAnalytics().logEvent("entry_start", bundle);
    }

    /**
     * value goes into entry_with unchanged, with no check or trimming, so callers decide which
     * label tells one way of entering from another.
     */
    public static void entrySuccessEvent(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("entry_with", value);
        MyApplication.getFireBaseAnalytics().logEvent("entry_success", bundle);
    }

    public static void entrySmsVerificationScreenEvent() {
        Bundle bundle = new Bundle();
        MyApplication.getFireBaseAnalytics().logEvent("entry_sms_verification_screen", bundle);
    }
}
