/*
 * Splash screen that resets order and business defaults, clears a tapped notification and the
 * cached login response, then asks for the app configuration and routes the user from its result.
 * Both config observers lead either to a blocking update dialog or, through noUpdateApp, to a 900
 * ms delayed task. On the first launch that task marks onboarding as shown and opens it. On later
 * launches it stores any deep link and a latitude/longitude pair in the
 * "credentialsodexoProduction" preferences, then auto-logs in when a stored session id exists, or
 * opens a get-started screen otherwise.
 */
package com.galraro.galraro.Activities.Welcome;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.iid.FirebaseInstanceId;
import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.AppConfig.AppConfigViewModel;
import com.galraro.galraro.APILayer.AppConfig.AppConfigurationResponse;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.LoginV2.LoginServiceManager;
import com.galraro.galraro.APILayer.LoginV2.SessionManager;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.Activities.Base.IntroFlowBaseActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Services.GPSTrackerService;
import com.galraro.galraroK.ui.onboard.OnBoardActivity;
import com.galraro.galraro.R;

public class SplashScreen extends IntroFlowBaseActivity {

    /**
     * Filled inside the delayed task from SessionManager; a non-empty value selects autoLogin
     * instead of the get-started screen.
     */
    public String session_Id = "";
    private SharedPreferences sharedPreferences;
    /**
     * Created only on the non-first-run path of the delayed task, which is why onPause checks it
     * for null before stopping it.
     */
    private GPSTrackerService gps;
    /**
     * Read once from the "isFirstRun" key, which the onboarding branch sets to true, so false here
     * means onboarding has not been shown yet.
     */
    private Boolean onboardingShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // second argument is the default value if the key doesn't exist
        onboardingShown = sharedPreferences.getBoolean("isFirstRun", false);

        //Setting the default values
        OrderSettingServiceManager.getOrderTypeObservable().setValue("PICKUP_MODE");
        // Each launch starts from pickup mode, ordering now, with no chosen pickup or delivery
        // time.
        OrderSettingServiceManager.getOrderLaterObservable().setValue(false);

        OrderSettingServiceManager.getPickUpOrderTime().setValue(null);
        OrderSettingServiceManager.getDeliveryOrderTime().setValue(null);

        //Setting Default business filter
        BusinessServiceManager.getBusinessTabValueObservable().setValue("ALL_BUSINESSES");

        //Clear the notifications if active
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // When the launch intent carries no NOTIFICATION_ID extra, -1 is passed as the id to
            // cancel.
            manager.cancel(getIntent().getIntExtra("NOTIFICATION_ID", -1));
        }

        // Clearing the cached responses
        clearCachedResponses ();

        //Setting Up the View Model
        setUpViewModel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (gps != null) {
            // stop using GPS listener
            gps.stopUsingGPS();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the delayed task's getIntent call read the deep link of
        // the newest launch rather than the first one.
        setIntent(intent);
    }

    private void setUpViewModel() {

        AppConfigViewModel appConfigViewModel = ViewModelProviders.of(this).get(AppConfigViewModel.class);
        appConfigViewModel.getAppConfig(getActivityWeakReference());

        //Subscribing to AppConfig Success Event
        appConfigViewModel.getAppConfigurationSuccessResultEvent().observe(this, new Observer<AppConfigurationResponse>() {
            @Override
            public void onChanged(AppConfigurationResponse appConfigurationResponse) {
                // When the response holds no configuration, neither branch runs and noUpdateApp is
                // not called, so no routing starts from this event.
                if (appConfigurationResponse.getAppConfiguration() != null) {
                    if (appConfigurationResponse.getAppConfiguration().getAndroidMinVersion() != null) {
                        // Compare the installed version code against the minimum supported one
                        if (getInstalledVersionCode() < appConfigurationResponse.getAppConfiguration().getAndroidMinVersion()) {
                            forceUserToUpdateApp();
                        } else {
                            noUpdateApp();
                        }

                    } else {
                        noUpdateApp();
                    }
                }


            }
        });

        //Subscribing to AppConfig Error Event
        appConfigViewModel.getAppConfigurationFailEvent().observe(this, new Observer<APIError>() {
            @Override
            public void onChanged(APIError apiError) {

                // A failed config request still lets the user in after the error alert, without
                // any version check.
                Utilities.showAlerter(SplashScreen.this, apiError.getError());
                noUpdateApp();
            }
        });

    }

    private void forceUserToUpdateApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.force_update));
        builder.setMessage(getString(R.string.update_application_message));


        builder.setPositiveButton(getString(R.string.update), (dialog, which) -> {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())));
            // Closing every activity in this task keeps the outdated version from being used after
            // the store page opens.
            finishAffinity();


        });

        builder.show();
    }

    private void noUpdateApp() {
        //Calling the Handler
        callingHandler();
    }


    private void callingHandler() {

        // Delay in milliseconds before routing begins.
        int SPLASH_TIME_OUT = 900;
        new Handler().postDelayed(() -> {

            // First-run branch: writing the flag before leaving means the next launch takes the
            // else branch.
            if (!onboardingShown) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isFirstRun", true);
                editor.apply();

                startActivity(new Intent(SplashScreen.this, OnBoardActivity.class));
                finish();
            } else {

                SharedPreferences p = getSharedPreferences("credentialsodexoProduction", MODE_PRIVATE);
                SharedPreferences.Editor editor = p.edit();

                // Deep linking
                Intent i = getIntent();
                if (i != null) {
                    if (i.getExtras() != null) {

                        // If extras exist but DL is missing or empty, the previously stored DL is
                        // left as it was.
                        if (i.getExtras().getString("DL") != null && !TextUtils.isEmpty(i.getExtras().getString("DL"))) {
                            editor.putString("DL", i.getExtras().getString("DL"));
                            editor.apply();
                        }
                    } else if (i.getDataString() != null) {
                        editor.putString("DL", i.getDataString());
                        editor.commit();
                    } else {
                        // No extras and no data clears any earlier deep link so it is not handled
                        // again.
                        editor.putString("DL", "");
                        editor.commit();
                    }
                }
                gps = new GPSTrackerService(this);

                //Getting the session id from the session manager
                session_Id = SessionManager.getSessionIDFromSharedPreferences();

                double latitude;
                double longitude;
                // Check if GPS enabled
                if (gps.canGetLocation()) {

                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();

                    // A fix of exactly (0,0) is treated as no location and replaced with the
                    // default pair.
                    if (latitude == 0 && longitude == 0) {

                        //Assign the default latitude & longitude
                        latitude = 43.6562488;
                        longitude = -79.3800697;
                    }

                } else //If Get Locations is not available then
                {
                    // Without a GPS fix, coordinates saved on an earlier run, by this screen or by
                    // GetStartedNewActivity, are reused; defaults apply only when both strings are
                    // empty.
                    if (p.getString("latitude", "").equals("") && p.getString("longitude", "").equals("")) {

                        latitude = 43.6562488;
                        longitude = -79.3800697;

                    } else //Setting the already existing latitude and longitude
                    {
                        latitude = Double.parseDouble(p.getString("latitude", ""));
                        longitude = Double.parseDouble(p.getString("longitude", ""));
                    }

                } // GPS Location

                // Saved as strings under the same keys that the fallback above reads, so the next
                // launch without GPS finds them.
                editor.putString("latitude", String.valueOf(latitude));
                editor.putString("longitude", String.valueOf(longitude));
                editor.commit();


                if (!TextUtils.isEmpty(session_Id))
                    autoLogin();
                else {
                    // KeysConfig.NEW_LOGIN picks which get-started screen opens; finish removes
                    // the splash from the back stack.
                    startActivity(new Intent(SplashScreen.this, KeysConfig.NEW_LOGIN ? GetStartedNewActivity.class : GetStartedActivity.class));
                    finish();
                }

            }
        }, SPLASH_TIME_OUT);

    }

    private void autoLogin() {

        String deviceToken = "";
        // When no token is available, an empty string is sent to the auto-login request.
        if (FirebaseInstanceId.getInstance().getToken() != null) {
            deviceToken = FirebaseInstanceId.getInstance().getToken();
        }

        loginV2ViewModel.autoLogIn(getActivityWeakReference(), deviceToken, true);

    }

    // Version code of the installed app; if it cannot be read, no update is forced.
    private int getInstalledVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return Integer.MAX_VALUE;
        }
    }

    //To clear the cached responses
    private void clearCachedResponses () {
        // Nulls the stored login response on the shared instance before this launch starts any
        // login.
        LoginServiceManager.INSTANCE.setLoginV2Response(null);
    }

}
