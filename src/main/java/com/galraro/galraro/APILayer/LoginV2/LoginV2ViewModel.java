/*
 * Turns LoginV2ServiceManager's bus events into one-shot observable events for the UI. The view
 * model subscribes to the default EventBus when it is created and again before each login call,
 * forwards each request to the service manager, and then matches incoming results and errors by
 * their request tag. A successful result with a token is saved to shared preferences and to the
 * shared login holder before the UI is told. Accounts whose status is UNCONFIRMED go to the
 * SMS-verification event instead of a success event.
 */
package com.galraro.galraro.APILayer.LoginV2;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginV2ViewModel extends AndroidViewModel {

    private EventBus eventBus;
    private SingleLiveEvent<LoginV2Response> loginSuccessEvent;
    private SingleLiveEvent<LoginV2Response> autoLoginSuccessEvent;
    private SingleLiveEvent<APIError>        loginFailEvent;
    private SingleLiveEvent<APIError>        autoLoginFailEvent;
    private SingleLiveEvent<LoginV2Response> sendToVerifySmsEvent;

    public LoginV2ViewModel(@NonNull Application application) {
        super(application);
        eventBus = EventBus.getDefault();
        loginSuccessEvent = new SingleLiveEvent<>();
        autoLoginSuccessEvent = new SingleLiveEvent<>();
        loginFailEvent = new SingleLiveEvent<>();
        sendToVerifySmsEvent = new SingleLiveEvent<>();
        autoLoginFailEvent = new SingleLiveEvent<>();
        // Because registration happens at construction, results of these login tags are received
        // even when the login was started from elsewhere.
        registerEventBus();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Only the login success event is replaced with a fresh instance; the other events keep
        // theirs.
        loginSuccessEvent = new SingleLiveEvent<>();
        // Unregistering stops the bus from holding and delivering to this instance once it is
        // cleared.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    private void registerEventBus() {
        // EventBus throws if the same subscriber registers twice, so this check lets every login
        // method call it even when already registered.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public SingleLiveEvent<APIError> getLoginFailEvent() { return loginFailEvent; }

    public SingleLiveEvent<APIError> getAutoLoginFailEvent() { return autoLoginFailEvent; }

    public SingleLiveEvent<LoginV2Response> getLoginSuccessEvent() { return loginSuccessEvent; }

    public SingleLiveEvent<LoginV2Response> getAutoLoginSuccessEvent() { return autoLoginSuccessEvent; }

    public SingleLiveEvent<LoginV2Response> getSendToVerifySmsEvent() { return sendToVerifySmsEvent; }

    public void logIn  (Context context, String email, String password, String deviceId, Boolean shouldShowWaitingDialog) {
        // Re-registers in case onCleared has unregistered this instance, so the result posted by
        // the call below still arrives here.
        registerEventBus();
        LoginV2ServiceManager.logIn(context,email,password,deviceId,shouldShowWaitingDialog);
    }

    public void autoLogIn (Context context, String deviceToken , Boolean shouldShowWaitingDialog) {
        registerEventBus();
        LoginV2ServiceManager.AutoLogIn(context,deviceToken,shouldShowWaitingDialog);
    }

    public void loginWithFacebook(Context context, String accessToken, String deviceToken, Boolean shouldShowWaitingDialog) {
        registerEventBus();
        LoginV2ServiceManager.loginWithFacebook(context,accessToken,deviceToken ,shouldShowWaitingDialog);
    }

    @Subscribe
    public void onApiResultEvent (ApiResultEvent event) {
        // Every ApiResultEvent on the bus arrives here, on the thread that posted it, so the tag
        // check keeps other requests' results out.
        if (event.getEnd_point().equals("LOGIN_REQUEST")) {
            LoginV2Response loginV2Response = (LoginV2Response) event.getResponse();
            // A response with an empty token fires no event. Example: token "abc" with status
            // UNCONFIRMED is saved and goes to sendToVerifySmsEvent; any other status goes to
            // loginSuccessEvent.
            if (loginV2Response != null && !loginV2Response.getToken().equals("")) {
                // The token is stored and the shared response is set before any event fires, so
                // observers reacting to it already find the session in place.
                SessionManager.saveSessionIDInSharedPreferences(loginV2Response);
                LoginServiceManager.INSTANCE.setLoginV2Response(loginV2Response);
                if (loginV2Response.getStatus().equals("UNCONFIRMED")) sendToVerifySmsEvent.setValue(loginV2Response);
                else loginSuccessEvent.setValue(loginV2Response);
            }
        } else if (event.getEnd_point().equals("AUTO_LOGIN_REQUEST") || event.getEnd_point().equals("LOGIN_WITH_FB_REQUEST")) {
            LoginV2Response loginV2Response = (LoginV2Response) event.getResponse();
            if (loginV2Response != null && !loginV2Response.getToken().equals("")) {
                SessionManager.saveSessionIDInSharedPreferences(loginV2Response);
                LoginServiceManager.INSTANCE.setLoginV2Response(loginV2Response);
                if (loginV2Response.getStatus().equals("UNCONFIRMED")) sendToVerifySmsEvent.setValue(loginV2Response);
                else autoLoginSuccessEvent.setValue(loginV2Response);
            }
        }
    }

    @Subscribe
    public void onApiErrorEvent (APIError apiError) {
        // Errors with other tags are ignored; Facebook errors go to autoLoginFailEvent, as
        // auto-login errors do.
        if (apiError.getEnd_point().equals("LOGIN_REQUEST")) {
            loginFailEvent.setValue(apiError);
        } else if (apiError.getEnd_point().equals("AUTO_LOGIN_REQUEST") || apiError.getEnd_point().equals("LOGIN_WITH_FB_REQUEST")) {
            autoLoginFailEvent.setValue(apiError);
        }
    }
}
