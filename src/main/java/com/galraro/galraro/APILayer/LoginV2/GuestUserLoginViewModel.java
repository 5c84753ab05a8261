/*
 * Exposes the anonymous-session call to the UI and turns EventBus results for the sessions
 * endpoint into one-shot LiveData events. On success it saves the session id to shared preferences
 * before publishing the response, so observers reacting to success can already read it. The
 * @Subscribe handlers receive events only while this object is registered with EventBus.
 */
package com.galraro.galraro.APILayer.LoginV2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.AnonymousSession.AnonymousLoginResponse;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;

import org.greenrobot.eventbus.Subscribe;

public class GuestUserLoginViewModel extends SmoothViewModel {

    private final SingleLiveEvent<AnonymousLoginResponse> guestLoginSuccessEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<APIError> guestLoginFailEvent = new SingleLiveEvent<>();

    public GuestUserLoginViewModel(Application application) {
        super(application);
    }

    public void createAnonymousSession(Context context, Boolean showDialog){
        // Passes the application, so the manager's stored context is the application context; the
        // caller's context is still used for the dialog and the error strings.
        GuestUserLoginServiceManager guestUserLoginServiceManager = GuestUserLoginServiceManager.getGuestUserLoginServiceManager(getApplication());
        guestUserLoginServiceManager.createAnonymousSession(context, showDialog);
    }

    public SingleLiveEvent<AnonymousLoginResponse> getGuestLoginSuccessEvent() {
        return guestLoginSuccessEvent;
    }

    public SingleLiveEvent<APIError> getGuestLoginFailEvent(){
        return guestLoginFailEvent;
    }

    @Subscribe
    public void onApiResultEvent(ApiResultEvent e){
        // Filters by endpoint string, because results from other calls arrive on the same default
        // bus.
        if(e.getEnd_point().equals("https://api.payments.example/consumer/v2/sessions")){
            // The cast relies on the manager posting only AnonymousLoginResponse bodies under this
            // endpoint string.
            AnonymousLoginResponse response = (AnonymousLoginResponse) e.getResponse();
            if(response!= null) {
                SharedPreferences spw = getApplication().getSharedPreferences("credentialsodexoProduction", 0);
                SharedPreferences.Editor editor = spw.edit();
                // apply writes to disk asynchronously, but the in-memory value is visible to later
                // reads immediately. A null response stores nothing and publishes no success
                // event.
                editor.putString("session_id", response.getSessionId());
                editor.apply();
                guestLoginSuccessEvent.setValue(response);
            }
        }
    }

    @Subscribe
    public void onAPIErrorEvent(APIError e){
        // Only errors tagged with the sessions endpoint reach guestLoginFailEvent; all others are
        // ignored here.
        if(e.getEnd_point().equals("https://api.payments.example/consumer/v2/sessions")){
            guestLoginFailEvent.setValue(e);
        }
    }
}
