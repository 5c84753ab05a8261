/*
 * Runs the entry screen, which offers three routes: check a typed email, sign in with Facebook, or
 * continue as a guest. A typed email is validated on each edit through CheckEmailV2ViewModel, and
 * Continue checks it locally before asking the server. The server check's events then open
 * LoginActivity or RegisterActivity, or start the Facebook auto-login. On the Facebook route, the
 * LoginManager callback stores the token, a Graph "me" request fetches the profile, and its email
 * goes through the same server check. emailText, facebookProfile and auth_code are written by
 * click handlers and callbacks and read later by the observers. On create, or after the permission
 * result, a location is stored in shared preferences, with fixed coordinates as the fallback.
 */
package com.galraro.galraro.Activities.Welcome;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.galraro.galraro.APILayer.LoginV2.GuestUserLoginViewModel;
import com.galraro.galraro.APILayer.RegistrationV2.CheckEmailV2Request;
import com.galraro.galraro.APILayer.RegistrationV2.CheckEmailV2ViewModel;
import com.galraro.galraro.Activities.Base.IntroFlowBaseActivity;
import com.galraro.galraro.Activities.Login.LoginActivity;
import com.galraro.galraro.Activities.Register.RegisterActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBALoginManager;
import com.galraro.galraro.Services.GPSTrackerService;
import com.galraro.galraro.databinding.ActivityGetStartedBinding;
import com.galraro.galraro.viewModelUtils.ValidationEnum;
import com.galraro.galraroK.ui.welcome.GetStartedViewModel;
import com.galraro.galraro.R;

import org.json.JSONObject;

import java.util.Arrays;

public class GetStartedActivity extends IntroFlowBaseActivity implements View.OnClickListener {
    /**
     * Created only once location permission is granted; onPause stops it when it exists.
     */
    GPSTrackerService gps;
    private GetStartedViewModel viewModel;
    CheckEmailV2ViewModel checkEmailV2ViewModel;
    GuestUserLoginViewModel guestUserLoginViewModel;

    private Button continueButton;
    Button facebookLogin;
    TextView skipForNow;

    EditText emailEditText;
    TextInputLayout emailInput;
    /**
     * Trimmed email, written by the text watcher and by Continue, and passed as an extra by the
     * login and register observers.
     */
    String emailText;
    // The Facebook profile of the login being checked; null on the typed-email path
    private JSONObject facebookProfile;
    double latitude, longitude;
    /**
     * Facebook access token string, set on login success and sent by facebookAutoLogin.
     */
    private String auth_code;
    private ImageView getStartedLogoImage;
    private TextView getStartedTitle;
    private TextView getStartedDescription;
    /**
     * Facebook login results reach the callback only through this manager, which is fed in
     * onActivityResult.
     */
    private CallbackManager callbackManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGetStartedBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_get_started);
        viewInflation();
        setUpViewModel();

        binding.setViewModel(viewModel);
        // The lifecycle owner lets the binding observe LiveData from the view model.
        binding.setLifecycleOwner(this);

        callbackManager = CallbackManager.Factory.create();
        // Registered in onCreate, so the callback already exists before the Facebook button can
        // start a login.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The token is stored first, then the profile request uses the SDK's
                        // current access token.
                        auth_code = loginResult.getAccessToken().getToken();
                        getProfileRequest();
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error both clear the current token and show a toast; no email
                        // check follows either of them.
                        AccessToken.setCurrentAccessToken(null);
                        Utilities.showToastMessage(GetStartedActivity.this, getString(R.string.Entry_welcome_faceboookFailureAlert_title));
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        AccessToken.setCurrentAccessToken(null);
                        Utilities.showToastMessage(GetStartedActivity.this, getString(R.string.Entry_welcome_faceboookFailureAlert_title));
                    }
                });
        Intent intent = getIntent();
        if (intent != null) {
            String email = intent.getStringExtra("email");
            // A non-empty email extra pre-fills the field; null or empty input leaves the button
            // disabled.
            if (email != null && !email.isEmpty()) {
                emailEditText.setText(email);
                viewModel.isContinueButtonEnabled().set(true);
            } else {
                viewModel.isContinueButtonEnabled().set(false);
            }
        } else {
            viewModel.isContinueButtonEnabled().set(false);
        }

        // Checking Location Permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission, location is stored later in onRequestPermissionsResult
            // instead of here.
            requestPermissions();
        } else {
            gps = new GPSTrackerService(this);
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            } else {
                // Can't get location.
                gps.showSettingsAlert();
                latitude = 43.6562488;
                longitude = -79.3800697;
            }
            /**
             * Storing the latitude and longitude in the shared preferences
             * */
            SharedPreferences prefs = getSharedPreferences("credentialsodexoProduction", MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();
            // String.valueOf on the double gives, for example, "43.6562488".
            editor.putString("latitude", String.valueOf(latitude));
            editor.putString("longitude", String.valueOf(longitude));
            editor.apply();
        }
        viewModel.isContinueButtonEnabled().set(false);
        verifyEditTextViews();

        FBALoginManager.entryStartEvent();
    }

    private void setUpViewModel(){
        viewModel = ViewModelProviders.of(this).get(GetStartedViewModel.class);
        checkEmailV2ViewModel = ViewModelProviders.of(this).get(CheckEmailV2ViewModel.class);
        guestUserLoginViewModel = ViewModelProviders.of(this).get(GuestUserLoginViewModel.class);

        // A successful guest login logs two analytics events, then requests business data through
        // the base class view model.
        guestUserLoginViewModel.getGuestLoginSuccessEvent().observe(this, response -> {
            FBALoginManager.guestLoginEvent();
            FBALoginManager.entrySuccessEvent("guest");
            businessViewModel.getBusinessData(this.getActivityWeakReference());
        });

        checkEmailV2ViewModel.getValidateEmailEvent().observe(this, val -> {
            if(val == ValidationEnum.VALID){
                // Clearing the error and disabling it also removes the space reserved for the
                // error line.
                emailInput.setError(null);
                emailInput.setErrorEnabled(false);
                viewModel.isContinueButtonEnabled().set(true);
            } else if(val == ValidationEnum.INVALID){
                emailInput.setError(getString(R.string.Entry_emptyEmail_errorMessage));
                viewModel.isContinueButtonEnabled().set(false);
            } else if(val == ValidationEnum.EMPTY_VAL){
                emailInput.setError(getString(R.string.Shared_requiredField_errorMessage));
                viewModel.isContinueButtonEnabled().set(false);
            }
        });

        // An existing account opens LoginActivity with the typed email.
        checkEmailV2ViewModel.getLogInEvent().observe(this, success -> {
            Intent i = new Intent(this, LoginActivity.class);
            i.putExtra("email", emailText);
            startActivity(i);
        });

        checkEmailV2ViewModel.getRegisterEvent().observe(this, success -> {
            Intent i = new Intent(this, RegisterActivity.class);
            i.putExtra("email", emailText);
            i.putExtra("exist", false);
            // On the Facebook route, the profile's email replaces the typed one under the same
            // key; optString gives "" for a missing field.
            if (facebookProfile != null) {
                i.putExtra("email", facebookProfile.optString("email"));
                i.putExtra("first_name", facebookProfile.optString("first_name"));
                i.putExtra("last_name", facebookProfile.optString("last_name"));
                i.putExtra("sign_up_with_facebook", true);
            }
            startActivity(i);
        });

        // This event starts the Facebook login with the stored token.
        checkEmailV2ViewModel.getFbLogInEvent().observe(this, success -> {
            facebookAutoLogin();
        });

        checkEmailV2ViewModel.getCheckEmailFailEvent().observe(this, error -> {
            Utilities.showAlerter(this, error.getError());
        });
    }

    public void verifyEditTextViews() {

        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                emailText = emailEditText.getText().toString().trim();
                checkEmailV2ViewModel.getEmailObservable().setValue(emailText);

                // The button is enabled first; the validation observer disables it again when the
                // result is invalid or empty.
                viewModel.isContinueButtonEnabled().set(true);

                checkEmailV2ViewModel.validateEmail();
            }
        });
    }


    public void viewInflation() {
        getStartedLogoImage = findViewById(R.id.iv_get_started_logo_image);
        // The logo is shown only when its drawable has a positive intrinsic width.
        getStartedLogoImage.setVisibility(getStartedLogoImage.getDrawable().getIntrinsicWidth() > 0 ? View.VISIBLE : View.GONE);
        getStartedTitle = findViewById(R.id.tv_get_started_title);
        // Title and description are hidden when the layout gives them no text.
        getStartedTitle.setVisibility(TextUtils.isEmpty(getStartedTitle.getText()) ? View.GONE : View.VISIBLE);
        getStartedDescription = findViewById(R.id.tv_get_started_description);
        getStartedDescription.setVisibility(TextUtils.isEmpty(getStartedDescription.getText()) ? View.GONE : View.VISIBLE);
        continueButton = findViewById(R.id.Continue);
        continueButton.setOnClickListener(this);
        emailInput = findViewById(R.id.email_input);
        emailEditText = findViewById(R.id.emailEditText);
        FrameLayout mainLayout = findViewById(R.id.main_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        facebookLogin = findViewById(R.id.fbLogin);
        facebookLogin.setOnClickListener(this);
        skipForNow = findViewById(R.id.skipForNow);
        skipForNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Continue:
                Utilities.hideKeyboard(v);
                // Both the double-click guard and the keyboard hide run before the email is read.
                Utilities.avoidDoubleClicks(continueButton);
                emailText = emailEditText.getText().toString().trim();
                // Reset so that a register event from this check carries the typed email, not an
                // earlier Facebook profile.
                facebookProfile = null;
                // An empty field shows the required error and an invalid format shows the format
                // error; only a valid email reaches the server.
                if (emailText.isEmpty()) {
                    viewModel.isContinueButtonEnabled().set(false);
                    emailInput.setError(getString(R.string.Shared_requiredField_errorMessage));
                } else if (!Utilities.isEmailValid(emailText)) {
                    viewModel.isContinueButtonEnabled().set(false);
                    emailInput.setError(getString(R.string.Entry_emptyEmail_errorMessage));
                } else {
                    viewModel.isContinueButtonEnabled().set(true);
                    CheckEmailV2Request checkEmailV2Request = new CheckEmailV2Request(emailText, "sodexo");
                    // The third argument is false here and true in facebookCheckEmail; it is the
                    // only difference between the two calls.
                    checkEmailV2ViewModel.checkUserEmailV2(getActivityWeakReference(), checkEmailV2Request, false, true);
                }
                break;

            case R.id.fbLogin:
                // Requests email and profile read permissions; the result comes back through
                // onActivityResult to callbackManager.
                LoginManager.getInstance().logInWithReadPermissions(GetStartedActivity.this, Arrays.asList("email", "public_profile"));
                break;
            case R.id.skipForNow:
                Utilities.avoidDoubleClicks(skipForNow);
                // The result arrives through the guest login observer, not here.
                createAnonymousSession();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded to the Facebook callback manager before the superclass handles
        // it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Below method is to request permissions
     */
    public void requestPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 200 is the one matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    200);
        }
    }

    /**
     * Method Overrides the onRequestPermissionsResult
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:
                SharedPreferences prefs = getSharedPreferences("credentialsodexoProduction", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // An empty grant array, as from a cancelled request, falls to the denied branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // When gps already exists, the current latitude and longitude fields are
                    // written unchanged.
                    if (gps == null) {
                        gps = new GPSTrackerService(GetStartedActivity.this);
                        if (gps.canGetLocation()) {
                            latitude = gps.getLatitude();
                            longitude = gps.getLongitude();
                            // A location of exactly 0,0 is treated as unknown and replaced by the
                            // defaults.
                            if (latitude == 0 && longitude == 0) {
                                latitude = 43.6562488;
                                longitude = -79.3800697;
                            }
                        } else {
                            // Coordinates stored earlier are reused, and the defaults are applied
                            // only when both keys are empty.
                            if (prefs.getString("latitude", "").equals("") && prefs.getString("longitude", "").equals("")) {
                                latitude = 43.6562488;
                                longitude = -79.3800697;
                            } else {
                                latitude = Double.parseDouble(prefs.getString("latitude", ""));
                                longitude = Double.parseDouble(prefs.getString("longitude", ""));
                            }
                        }
                    }
                } else {
                    // When permission is denied, the default coordinates are stored and a toast
                    // tells the user.
                    latitude = 43.6562488;
                    longitude = -79.3800697;
                    Utilities.showToastMessage(this, getString(R.string.permission_denied));
                }
                // Reached in every branch, so both keys always hold a value after a permission
                // result.
                editor.putString("latitude", String.valueOf(latitude));
                editor.putString("longitude", String.valueOf(longitude));
                editor.apply();

                break;
        }
    }

    private void getProfileRequest(){
        try {
            // The Graph "me" call runs asynchronously, and its callback decides the Facebook
            // route.
            GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), (object, response) -> {
                try {
                    // A response error or a null profile object gives only a failure toast.
                    if (response != null && response.getError() == null && object != null){
                        // getString throws when the profile has no email, which leads to the catch
                        // block below.
                        String email = object.getString("email");
                        facebookProfile = object;
                        facebookCheckEmail(email);
                    }else {
                        Utilities.showToastMessage(this, getString(R.string.Entry_welcome_faceboookFailureAlert_title));
                    }
                } catch (Exception ex) {
                    // A profile without an email gets the longer alert with an explanation; other
                    // failures get the short toast.
                    if (object != null && !object.has("email")){
                        Utilities.showLongAlerter(this, getString(R.string.Entry_welcome_faceboookFailureAlert_title), getString(R.string.Entry_welcome_faceboookFailureAlert_message));
                    }else{
                        Utilities.showToastMessage(this, getString(R.string.Entry_welcome_faceboookFailureAlert_title));
                    }
                }
            });

            Bundle parameters = new Bundle();
            // Only the id, the name fields and the email are requested from the profile.
            parameters.putString("fields", "id,first_name,last_name,email");
            request.setParameters(parameters);
            request.executeAsync();
        } catch (Exception ex) {
            // A failure while building or starting the request shows the same failure toast.
            ex.printStackTrace();
            Utilities.showToastMessage(this, getString(R.string.Entry_welcome_faceboookFailureAlert_title));
        }
    }
    private void facebookCheckEmail(String email){
        CheckEmailV2Request checkEmailV2Request = new CheckEmailV2Request(email, "sodexo");
        // The same check as Continue, but with true as the third argument.
        checkEmailV2ViewModel.checkUserEmailV2(this.getActivityWeakReference(), checkEmailV2Request, true, true);
    }
    private void facebookAutoLogin(){
        // The Firebase token is sent as an empty string when it is null.
        String deviceToken = FirebaseInstanceId.getInstance().getToken() != null ? FirebaseInstanceId.getInstance().getToken() : "";
        // loginV2ViewModel is inherited from IntroFlowBaseActivity; it uses the token stored on
        // Facebook login success.
        loginV2ViewModel.loginWithFacebook(this.getActivityWeakReference(), auth_code, deviceToken,true);
    }
    public void createAnonymousSession() {
        guestUserLoginViewModel.createAnonymousSession(this.getActivityWeakReference(), true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // gps is null when permission was never granted, so it is stopped only if it was created.
        if (gps != null) {
            gps.stopUsingGPS();
        }
    }
}
