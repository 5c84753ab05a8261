/*
 * Base activity for the intro and login flow that sends the user on once login and business data
 * arrive. onCreate gets the profile and business view models and observes business results.
 * onPostResume gets the login view model and subscribes to its events: a normal or automatic login
 * loads profile and business data, and the business result then picks between location selection,
 * loyalty registration and the home screen. A connectivity receiver is registered on resume and
 * unregistered on destroy. Every startActivity and back press applies the configured transition
 * animation.
 */
package com.galraro.galraro.Activities.Base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.BusinessViewModel;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.APILayer.LoginV2.LoginV2Response;
import com.galraro.galraro.APILayer.LoginV2.LoginV2ViewModel;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsViewModel;
import com.galraro.galraro.Activities.GivexLoyalty.GivexLoyaltyRegistrationActivity;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.Location.LocationActivity;
import com.galraro.galraro.Activities.Register.RegisterActivity;
import com.galraro.galraro.Activities.Register.SmsVerificationActivity;
import com.galraro.galraro.Activities.Welcome.GetStartedActivity;
import com.galraro.galraro.Activities.Welcome.GetStartedNewActivity;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBALoginManager;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Network.NetworkChangeReceiver;
import com.galraro.galraroK.enums.TypeOfMenu;
import com.galraro.galraro.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

@SuppressLint("Registered")
public class IntroFlowBaseActivity extends AppCompatActivity {

    /**
     * Shared with subclasses; its business observable drives the navigation after login.
     */
    protected BusinessViewModel businessViewModel;
    /**
     * Assigned only when onPostResume runs, not in onCreate.
     */
    protected LoginV2ViewModel loginV2ViewModel;
    protected ProfileDetailsViewModel profileDetailsViewModel;
    /**
     * Built with this activity; registered in onPostResume and unregistered in onDestroy.
     */
    private final BroadcastReceiver networkBroadcast = new NetworkChangeReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained before the login handlers exist, because their success observers call it to
        // load profile data.
        profileDetailsViewModel = ViewModelProviders.of(this).get(ProfileDetailsViewModel.class);
        businessViewModel    = ViewModelProviders.of(this).get(BusinessViewModel.class);
        // Observers registered here are bound to this activity's lifecycle and fire whenever
        // business data is posted.
        BusinessViewModelResponseHandler();

    }

    /**
     * Business received success
     */
    private void BusinessViewModelResponseHandler(){
        businessViewModel.getBusinessObservable().observe(this, businessResponses -> {
            // With parent-child businesses a place must already be chosen; the saved place is read
            // back from private preferences as Gson JSON.
            if(KeysConfig.hasParentChildBusiness) {
                SharedPreferences sharedPreferences = getSharedPreferences("credentialsodexoProduction", MODE_PRIVATE);
                Gson gson = new Gson();
                // When no place is stored, fromJson yields null and the user is sent to location
                // selection.
                Place place = gson.fromJson(sharedPreferences.getString("CURRENTPLACE", ""), Place.class);
                // check country and store have already stored or not. If location = null then navigate from entry screen
                if(place==null){
                    Intent i = new Intent(IntroFlowBaseActivity.this, LocationActivity.class);
                    i.putExtra("FROM", "entryScreen");
                    // NEW_TASK together with CLEAR_TASK empties the back stack, so back cannot
                    // return to the intro screens.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                }else {
                    // Restores the saved place into the service manager before the home screen
                    // reads it.
                    BusinessServiceManager.setCurrentPlaceData(place);
                    navigateToHomeScreen();
                }
            }else {
                // Only the SMS verification subclass, and only when Givex loyalty is on, goes to
                // loyalty registration; the "activity" extra tells that screen which one launched
                // it.
                if (IntroFlowBaseActivity.this instanceof SmsVerificationActivity && KeysConfig.isGivexLoyaltyAvailable){
                    Intent i = new Intent(IntroFlowBaseActivity.this, GivexLoyaltyRegistrationActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("activity", "SmsVerification");
                    startActivity(i);
                    finish();
                }else {
                    navigateToHomeScreen();
                }
            }
        });

        businessViewModel.getUserMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // Any user message from the business view model is shown as an alert over this
                // activity.
                Utilities.showAlerter(getActivityWeakReference(), message);
            }
        });
    }


    /**
     * Handle the response from loginV2 view model
     */
    private void LoginV2ViewModelResponseHandler(){
        // ViewModelProviders returns the same instance for this activity on every call, so the
        // existing view model is reused.
        loginV2ViewModel = ViewModelProviders.of(this).get(LoginV2ViewModel.class);
        // Login is success then call profile detail and business api.
        loginV2ViewModel.getLoginSuccessEvent().observe(this, new Observer<LoginV2Response>() {
            @Override
            public void onChanged(LoginV2Response loginV2Response) {
                FBALoginManager.loginEvent();
                // Clears any earlier child place before business data is loaded for the user who
                // just logged in.
                BusinessServiceManager.makeEmptyCurrentChildPlaceData();

                // Both requests go out together; navigation happens only in the business observer
                // set up in onCreate.
                profileDetailsViewModel.getProfileData(IntroFlowBaseActivity.this.getActivityWeakReference(), true);
                businessViewModel.getBusinessData(IntroFlowBaseActivity.this.getActivityWeakReference());
            }
        });

        // auto login is success then call profile detail and business api.
        loginV2ViewModel.getAutoLoginSuccessEvent().observe(this, new Observer<LoginV2Response>() {
            @Override
            public void onChanged(LoginV2Response loginV2Response) {
                // Unlike a normal login, an automatic login sends no analytics event and keeps the
                // stored child place.
                profileDetailsViewModel.getProfileData(IntroFlowBaseActivity.this.getActivityWeakReference(), true);
                businessViewModel.getBusinessData(IntroFlowBaseActivity.this.getActivityWeakReference());
            }
        });

        // auto login fail
        loginV2ViewModel.getAutoLoginFailEvent().observe(this, new Observer<APIError>() {
            @Override
            public void onChanged(APIError apiError) {
                Utilities.showAlerter(IntroFlowBaseActivity.this, apiError.getError());
                // NEW_LOGIN picks which get-started screen opens after the automatic login fails.
                startActivity(KeysConfig.NEW_LOGIN?new Intent(IntroFlowBaseActivity.this, GetStartedNewActivity.class):new Intent(IntroFlowBaseActivity.this, GetStartedActivity.class));
                finish();
            }
        });

        // Need OTP verification
        loginV2ViewModel.getSendToVerifySmsEvent().observe(this, new Observer<LoginV2Response>() {
            @Override
            public void onChanged(LoginV2Response loginV2Response) {
                Intent intent = new Intent(IntroFlowBaseActivity.this, SmsVerificationActivity.class);
                // Marks the verification as being for an inactive account.
                intent.putExtra("inactive_user_verify_account", true);
                FBALoginManager.smsVerificationOpenForInActiveUserFailEvent();
                startActivity(intent);
                finish();
            }
        });

        // Login fail
        loginV2ViewModel.getLoginFailEvent().observe(this, new Observer<APIError>() {
            @Override
            public void onChanged(APIError apiError) {
                if(KeysConfig.NEW_LOGIN){
                    // requireNonNull throws if the error is null. Only the exact text "Account
                    // does not exist" opens registration with exist=false; this activity is not
                    // finished, so back returns here.
                    if(Objects.requireNonNull(apiError).getError().equals("Account does not exist")){
                        Intent i = new Intent(IntroFlowBaseActivity.this, RegisterActivity.class);
                        i.putExtra("exist", false);
                        startActivity(i);

                    }else {
                        Utilities.showAlerter(IntroFlowBaseActivity.this, apiError.getError());
                    }
                }else {
                    Utilities.showAlerter(IntroFlowBaseActivity.this, apiError.getError());
                }

            }
        });
    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The login observers are subscribed each time the activity resumes.
        LoginV2ViewModelResponseHandler();

        IntentFilter filter = new IntentFilter();
        // Listens for the connectivity change broadcast; any exception from registering is
        // ignored.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        try {
            registerReceiver(networkBroadcast, filter);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Calls the login view model's cleanup on every stop, not only when the activity is
        // finishing.
        loginV2ViewModel.onCleared();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws when the receiver is not registered; the exception is
            // ignored.
            unregisterReceiver(networkBroadcast);
        } catch (Exception e) {

        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every launch from this activity or its subclasses, the navigation helpers included, gets
        // the enter animation.
        overridePendingTransitionEnter();

    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only a back press gets the exit animation; finish() alone adds none.
        overridePendingTransitionExit();
    }


    /**
     * Call when activity is started.
     */
    protected void overridePendingTransitionEnter() {
        // The full-width bottom menu uses fades; any other menu type slides in from the left.
        if(HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU)){
            overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
        }else {
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }

    /**
     * Call when pressed on back button or click to finish this activity.
     */
    protected void overridePendingTransitionExit() {
        if(HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU)){
            overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
        }else {
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    /**
     * Returns this activity itself; the weak reference is read at once, so the result is a strong
     * reference.
     */
    public Context getActivityWeakReference() {
        WeakReference<Context> contexts = new WeakReference<>(this);
        return contexts.get();
    }

    private void navigateToHomeScreen(){
        // Sets the flag for order settings to show on the home screen, then opens home as a fresh
        // task.
        OrderSettingServiceManager.setShowOrderSetting(true);
        Intent i = new Intent(this, HomeActivityV1.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
