/*
 * Runs the SMS code step of sign-up: it checks the code as it is typed, submits it, and handles
 * success or failure through view model events. onCreate inflates the views first, then creates
 * the view models and their observers, then reads the intent flags and the phone number, because
 * the observers and getIntentData both use views found in viewInflation. Each edit normalizes the
 * input, pushes it into SmsVerificationV2ViewModel and asks it to validate. The resulting event
 * switches the bound continue flag and the error text. Back navigation never simply pops this
 * screen: it offers to exit, which clears the stored session id.
 */
package com.galraro.galraro.Activities.Register;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;
import com.galraro.galraro.APILayer.LoginV2.LoginServiceManager;
import com.galraro.galraro.APILayer.LoginV2.SessionManager;
import com.galraro.galraro.APILayer.SmsVerification.SmsVerificationV2ViewModel;
import com.galraro.galraro.viewModelUtils.ValidationEnum;
import com.galraro.galraro.Activities.Base.IntroFlowBaseActivity;
import com.galraro.galraro.Activities.Login.ChangePhNumDialogActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBALoginManager;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.databinding.ActivitySmsVerificationBinding;
import com.galraro.galraroK.ui.welcome.SmsVerificationViewModel;
import com.galraro.galraro.R;

public class SmsVerificationActivity extends IntroFlowBaseActivity implements View.OnClickListener {

    private EditText smsCode;
    /**
     * Last normalized code; both validateContinueButton and checkSmsCode overwrite it before use.
     */
    private String sms_code;
    private TextInputLayout smsLayout;
    public Toolbar toolbar;
    /**
     * Set from the intent and read only in the success observer, to pick analytics labels.
     */
    private boolean signUpWithFacebook = false;
    private boolean isInActiveUser = false;
    /**
     * Stays empty when no login response exists, which hides the description in getIntentData.
     */
    private String userPhoneNumber = "";
    private TextView tvSmsVerificationDesc;
    /**
     * Bound to the layout; its continue flag drives whether the verify button is enabled.
     */
    private SmsVerificationViewModel smsVerificationViewModel;
    private TextView tvSmsVerificationActivityTitle;
    private SmsVerificationV2ViewModel smsVerificationV2ViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is kept local, and its view model is attached only at the end of onCreate,
        // once setUpViewModel has created it.
        ActivitySmsVerificationBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_sms_verification);
        viewInflation();
        setUpViewModel();
        getIntentData();
        FBALoginManager.entrySmsVerificationScreenEvent();
        binding.setViewModel(smsVerificationViewModel);
    }

    public void getIntentData() {
        Intent intent = getIntent();
        // A missing extra reads as false, so the flag stays false.
        if (intent.getBooleanExtra("sign_up_with_facebook", false) == true) {
            signUpWithFacebook = true;
        }
        if (intent.getBooleanExtra("inactive_user_verify_account", false) == true) {
            isInActiveUser = true;
        }

        // The phone number comes from the shared login response singleton, not from the intent.
        if (LoginServiceManager.INSTANCE.getLoginV2Response() != null) {
            userPhoneNumber = LoginServiceManager.INSTANCE.getLoginV2Response().getPhoneNumber();
        }

        String title = getResources().getString(R.string.Entry_verifySMS_codeField, userPhoneNumber);
        // Hidden rather than showing the format string with an empty number.
        tvSmsVerificationDesc.setVisibility(TextUtils.isEmpty(userPhoneNumber) ? View.GONE : View.VISIBLE);
        tvSmsVerificationDesc.setText(title);
        tvSmsVerificationActivityTitle.setText(getResources().getString(R.string.Entry_verifySMS_navTitle));
    }

    void viewInflation() {
        // Pan mode shifts the window so the code field stays visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        smsCode = (EditText) findViewById(R.id.edt_sms_code);
        TextView sms_txt_change_phone_number = (TextView) findViewById(R.id.sms_txt_change_phone_number);
        Button btn_verify = (Button) findViewById(R.id.btn_verify);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        smsLayout = (TextInputLayout) findViewById(R.id.sms_layout);

        ImageView headerImage = findViewById(R.id.img_registration_flow);
        TextView titleStr = findViewById(R.id.tv_sms_verification_title);
        // Visibility follows whatever text the layout supplies for this title.
        if(TextUtils.isEmpty(titleStr.getText())){
            titleStr.setVisibility(View.GONE);
        }else{
            titleStr.setVisibility(View.VISIBLE);
        }
        tvSmsVerificationDesc = findViewById(R.id.tv_sms_verification_desc);
        tvSmsVerificationActivityTitle = findViewById(R.id.activity_title);

        sms_txt_change_phone_number.setOnClickListener(this);
        btn_verify.setOnClickListener(this);

        if(KeysConfig.isBackIconFontAwesome){
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_onBoarding_toolbar_color));
        }
        sms_txt_change_phone_number.setVisibility(View.VISIBLE);
        // This runs after the on-boarding-colored icon above, so when the flag is set the icon
        // with this color is the one that remains.
        if(KeysConfig.isBackIconFontAwesome){
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
        }
        // The toolbar arrow goes through onBackPressed, so it shows the same exit dialog.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        smsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs on every edit, including clearing the field, which gives the empty-value
                // outcome.
                validateContinueButton();

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Applied before dispatch, so it covers both the verify button and the change-number link.
        Utilities.avoidDoubleClicks(v);
        switch (v.getId()) {
            case R.id.btn_verify:
                checkSmsCode();
                break;
            case R.id.sms_txt_change_phone_number:
                changePhoneNumber();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so the user either exits the whole app or stays
        // here.
        showExitAppDialog();
    }

    private void validateContinueButton() {
        sms_code = smsCode.getText().toString();
        // Removes characters other than digits, so typing "12 34-56" yields "123456".
        sms_code = PhoneNumberUtils.normalizeNumber(sms_code);
        // The value is stored before validateSMS is called, and that call takes no argument.
        smsVerificationV2ViewModel.getSmsObservable().setValue(sms_code);

        smsVerificationV2ViewModel.validateSMS();
    }

    private void setUpViewModel(){
        // Both view models are scoped to this activity, so they survive configuration changes
        // together.
        smsVerificationV2ViewModel = ViewModelProviders.of(this).get(SmsVerificationV2ViewModel.class);
        smsVerificationViewModel = ViewModelProviders.of(this).get(SmsVerificationViewModel.class);

        smsVerificationV2ViewModel.getValidateSMSEvent().observe(this, val -> {
            // Only these three outcomes change the state; any other value leaves the button and
            // the error as they are.
            if(val == ValidationEnum.VALID){
                smsVerificationViewModel.isContinueButtonEnabled().set(true);
                // An empty string clears the message shown under the code field.
                smsLayout.setError("");
            } else if(val == ValidationEnum.INVALID){
                smsLayout.setError(getString(R.string.Entry_verifySMS_invalidSMSCode_errorMessage));
                smsVerificationViewModel.isContinueButtonEnabled().set(false);
            } else if(val == ValidationEnum.EMPTY_VAL){
                smsLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                smsVerificationViewModel.isContinueButtonEnabled().set(false);
            }
        });

        smsVerificationV2ViewModel.getSmsVerificationSuccessEvent().observe(this, success -> {
            FBALoginManager.smsVerificationSuccessEvent();
            // Facebook sign-ups and plain sign-ups get different labels, and an inactive-user
            // verification logs a further event as well.
            if (signUpWithFacebook) {
                FBALoginManager.entrySuccessEvent("fbsignup");
            } else {
                FBALoginManager.entrySuccessEvent("signup");
            }
            if (isInActiveUser) {
                FBALoginManager.entrySuccessEvent("inactive_user_verify_account");
            }
            // After a successful verification, profile and business data are requested through the
            // view models inherited from IntroFlowBaseActivity.
            profileDetailsViewModel.getProfileData(getActivityWeakReference(), true);
            businessViewModel.getBusinessData(getActivityWeakReference());

        });

        smsVerificationV2ViewModel.getSmsVerificationFailEvent().observe(this, error -> {
            // The failure message from the view model is shown as an alert banner.
            Utilities.showAlerter(this, error.getError());
        });
    }

    public void showExitAppDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.app_name_production)
                .setMessage(getString(R.string.exit_app_string))
                .setPositiveButton(getString(R.string.exit), (dialog,which)->{
                    closeActivity();
                })
                .setNegativeButton(getString(R.string.Shared_alertView_cancelButton), (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }
    private void closeActivity() {
        // The session id is cleared first, then finishAffinity closes this activity and every
        // activity below it in the task.
        SessionManager.removeSessionIDFromSharedPreferences();
        finishAffinity();
    }

    public void checkSmsCode() {
        sms_code = smsCode.getText().toString();
        sms_code = PhoneNumberUtils.normalizeNumber(sms_code);
        smsVerificationV2ViewModel.verifySMSV2(getActivityWeakReference(), sms_code, true);
    }

    public void changePhoneNumber() {
        Intent i = new Intent(SmsVerificationActivity.this, ChangePhNumDialogActivity.class);
        // Request code 0 is the one that onActivityResult matches.
        startActivityForResult(i, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (0): {
                // Only result code 200 shows the success message; any other result, such as a
                // cancel, shows nothing.
                if (resultCode == 200) {
                    Utilities.showSuccessAlerter(this, getString(R.string.Entry_verifySMS_successMessage));
                }
                break;
            }
        }
    }
}
