package com.galraro.galraro.Activities.Welcome;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.galraro.galraro.APILayer.LoginV2.GuestUserLoginViewModel;
import com.galraro.galraro.Activities.Base.IntroFlowBaseActivity;
import com.galraro.galraro.Activities.Login.LoginActivity;
import com.galraro.galraro.Activities.Register.RegisterActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBALoginManager;
import com.galraro.galraro.Services.GPSTrackerService;
import com.galraro.galraro.R;

/**
 * Entry screen with login, sign-up and guest options. When location permission is already held, it
 * saves a location to shared preferences as soon as it is created.
 */
public class GetStartedNewActivity extends IntroFlowBaseActivity implements View.OnClickListener {

    private Button btLogin, btSignup;
    private TextView tvSkipForNow;
    private GuestUserLoginViewModel guestUserLoginViewModel;
    private GPSTrackerService gps;
    double latitude, longitude;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started_new);
        viewInflation();
        // The location step runs before the view model is set up, so saving coordinates never
        // waits on the guest login flow.
        askLocationPermission();
        setupViewModel();
        setupSubscribers();
    }

    //To ask the location permission from the user
    private void askLocationPermission() {

        //Identify if the location permissions are granted or not
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        // Any result but granted leaves the coordinates unsaved until onRequestPermissionsResult
        // runs.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(); //Request Permission
        } else {

            gps = new GPSTrackerService(this);

            // Check if GPS enabled     
            if (gps.canGetLocation()) {

                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            } else {
                // Can't get location.
                // GPS or network is not enabled.
                // Ask user to enable GPS/network in settings.
                gps.showSettingsAlert();

                //Assign the default latitude & longitude
                latitude = 43.6562488;
                longitude = -79.3800697;
            }

            // Coordinates are saved as strings from String.valueOf(double) because SplashScreen
            // reads them back with Double.parseDouble.
            SharedPreferences.Editor editor = getSharedPreferences("credentialsodexoProduction", MODE_PRIVATE).edit();
            editor.putString("latitude", String.valueOf(latitude));
            editor.putString("longitude", String.valueOf(longitude));
            editor.apply();


        }//if-else end
    }


    //To request the permissions
    public void requestPermissions() {

        //Requesting the permission
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        // Request code 200 must match the check in onRequestPermissionsResult, or the answer is
        // ignored.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(GetStartedNewActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);

    }


    public void viewInflation() {
        btLogin = findViewById(R.id.bt_login);
        btSignup = findViewById(R.id.bt_sign_up);
        tvSkipForNow = findViewById(R.id.tv_skip_for_now);

        btLogin.setOnClickListener(this);
        btSignup.setOnClickListener(this);
        tvSkipForNow.setOnClickListener(this);
    }

    private void setupViewModel() {
        guestUserLoginViewModel = ViewModelProviders.of(this).get(GuestUserLoginViewModel.class);
    }

    private void setupSubscribers() {

        // The guest login success event, raised after createAnonymousSession, starts the business
        // data load.
        guestUserLoginViewModel.getGuestLoginSuccessEvent().observe(this, autoLoginResponse -> {
            businessViewModel.getBusinessData(getActivityWeakReference());
        });

        //******************************* Analytics' Listeners   **********************************
        //Guest Login and Entry Success
        FBALoginManager.guestLoginEvent ();
        // These analytics events fire whenever the subscribers are set up, before any guest login
        // has happened.
        FBALoginManager.entrySuccessEvent ("guest"); //Send entry success login status
        //******************************* Analytics' Listeners End **********************************
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                Utilities.avoidDoubleClicks(btLogin);
                startActivity(new Intent(GetStartedNewActivity.this, LoginActivity.class));
                break;
            case R.id.bt_sign_up:
                Utilities.avoidDoubleClicks(btSignup);
                startActivity(new Intent(GetStartedNewActivity.this, RegisterActivity.class));
                break;
            case R.id.tv_skip_for_now:
                Utilities.avoidDoubleClicks(tvSkipForNow);
                createAnonymousSession();
                break;
            default:
                break;
        }
    }

    public void createAnonymousSession() {
        // The second argument is passed as true, as it is for autoLogIn in SplashScreen.
        guestUserLoginViewModel.createAnonymousSession(getActivityWeakReference(), true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Make sure it's our location permission request code
        if (requestCode == 200) {

            SharedPreferences prefs = getSharedPreferences("credentialsodexoProduction", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // If we received a response for our permission check, check to see
            // if permission was granted, otherwise fall back to the default location.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // gps is already set only if permission was held in askLocationPermission, which
                // saved a location then. In that case the fields keep that location and are
                // written again below.
                if (gps == null) {
                    gps = new GPSTrackerService(this);

                    // Check if GPS enabled
                    if (gps.canGetLocation()) {

                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();

                        // A fix of exactly 0,0 counts as no fix and is replaced by the default
                        // pair.
                        if (latitude == 0 && longitude == 0) {

                            //Assign the default latitude & longitude
                            latitude = 43.6562488;
                            longitude = -79.3800697;
                        }

                    } else { //If Get Locations is not available then

                        // Both keys are always written together on these screens, so they are
                        // either both empty or both hold numbers. An empty pair means nothing has
                        // been saved yet.
                        if (prefs.getString("latitude", "").equals("") && prefs.getString("longitude", "").equals("")) {

                            latitude = 43.6562488;
                            longitude = -79.3800697;

                        } else //Setting the already existing latitude and longitude
                        {
                            latitude = Double.parseDouble(prefs.getString("latitude", ""));
                            longitude = Double.parseDouble(prefs.getString("longitude", ""));
                        }

                    } // GPS Location
                }

            } else {

                //Assign the default latitude & longitude
                latitude = 43.6562488;
                // This branch also covers a cancelled request, where grantResults is empty.
                longitude = -79.3800697;


                Utilities.showToastMessage(this, getString(R.string.permission_denied));

            }

            // This runs for every result with code 200, so the saved pair is overwritten each
            // time.
            editor.putString("latitude", String.valueOf(latitude));
            editor.putString("longitude", String.valueOf(longitude));
            editor.apply();


        }//if-request Code
    }
}
