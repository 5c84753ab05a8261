/*
 * Lets the user enter a new phone number in a window that does not close on an outside touch, and
 * submits it through ChangePhoneNumberViewModel. Each edit is length-capped, formatted, normalized
 * and pushed into the view model. The view model's validation event then sets the error text and
 * the isPhoneNumberValid flag. The change button checks the field length and that flag before
 * sending a digits-only number. A success event ends the activity with result code 200, and the
 * close button ends it with 100.
 */
package com.galraro.galraro.Activities.Login;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;
import com.galraro.galraro.APILayer.ChangePhoneNumber.ChangePhoneNumberPOJO;
import com.galraro.galraro.APILayer.ChangePhoneNumber.ChangePhoneNumberViewModel;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.viewModelUtils.SnackbarMessage;
import com.galraro.galraro.viewModelUtils.ValidationEnum;
import com.galraro.galraro.R;

public class ChangePhNumDialogActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_save_changes;
    private String phone_number;
    private EditText edit_phone_number;
    private ImageView iv_close_dialog;
    private TextInputLayout mobileLayout;
    /**
     * Only the validation observer writes this. It starts false, so pressing change before any
     * edit sends nothing. An event that is null or not one of the three handled values leaves it
     * unchanged.
     */
    private boolean isPhoneNumberValid = false;
    private ChangePhoneNumberViewModel changePhoneNumberViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_phone_number_dailog);
        // Touching outside the window does not finish the activity, so it ends only through the
        // close button, back navigation or a success event.
        setFinishOnTouchOutside(false);
        viewInflation();
        setupViewModel();
    }

    @SuppressLint({"SourceLockedOrientationActivity"})
    private void viewInflation() {
        // Portrait is requested only on releases before Android 8.0; on newer releases this method
        // requests no orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mobileLayout = findViewById(R.id.inputEditTextPhoneNumber);
        edit_phone_number = findViewById(R.id.edit_phoneNumber);
        InputFilter[] fArray = new InputFilter[1];
        // The 14-character cap applies to the displayed text, so it also counts the separators the
        // formatting watcher inserts, not only digits.
        fArray[0] = new InputFilter.LengthFilter(14);
        edit_phone_number.setFilters(fArray);
        edit_phone_number.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        iv_close_dialog = findViewById(R.id.btn_close);
        btn_save_changes = findViewById(R.id.btnChange);
        iv_close_dialog.setOnClickListener(this);
        btn_save_changes.setOnClickListener(this);

        if (KeysConfig.isCloseIconFontAwesome) {
            FontManager.setFontAwesomeOnImageView(iv_close_dialog, R.string.font_awesome_close, R.color.font_awesome_close_dialog_color, KeysConfig.fontAwesomeFontSize);
        } else {
            iv_close_dialog.setImageResource(R.drawable.close);
            RelativeLayout change_phone_number_body = findViewById(R.id.change_phone_number_body);
            change_phone_number_body.setBackgroundColor(getResources().getColor(R.color.fav_card_background_color));
            float scale = getResources().getDisplayMetrics().density;
            // Converts 8 dp to pixels, rounding to nearest: with density 2.0 this is 8 * 2.0 + 0.5
            // = 16.5, cast to 16 px; with density 1.5 it is 12.5, cast to 12.
            int dps_8 = (int) (8 * scale + 0.5f);
            iv_close_dialog.setPadding(dps_8, dps_8, dps_8, dps_8);
        }
        edit_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // normalizeNumber drops the formatting separators and keeps digits and a leading
                // plus sign, so validation sees the bare number rather than the formatted text.
                // The result is stored in the view model before validateMobile is called.
                phone_number = PhoneNumberUtils.normalizeNumber(edit_phone_number.getText().toString());
                changePhoneNumberViewModel.getMobileObservable().setValue(phone_number);
                changePhoneNumberViewModel.validateMobile();
            }
        });
    }

    private void setupViewModel() {
        // Observers are tied to this activity's lifecycle. The text watcher added in viewInflation
        // uses this view model, which works because the watcher first fires on an edit, after
        // onCreate has called this method.
        changePhoneNumberViewModel = ViewModelProviders.of(this).get(ChangePhoneNumberViewModel.class);
        changePhoneNumberViewModel.getChangePhoneNumberSucessEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                setResult(200);
                finish();
            }
        });
        changePhoneNumberViewModel.getUserMessage().observe(this, new SnackbarMessage.SnackbarObserver() {
            @Override
            public void onNewMessage(String snackbarMessageResourceId) {
                Utilities.showAlerter(ChangePhNumDialogActivity.this, snackbarMessageResourceId);
            }
        });
        changePhoneNumberViewModel.getvalidateMobileEvent().observe(this, new Observer<ValidationEnum>() {
            @Override
            public void onChanged(@Nullable ValidationEnum ve) {
                // The three handled values map to no error, an invalid-number error and a
                // required-field error; only VALID lets the change button send a request.
                if (ve == ValidationEnum.VALID) {
                    mobileLayout.setError(null);
                    mobileLayout.setErrorEnabled(false);
                    isPhoneNumberValid = true;
                } else if (ve == ValidationEnum.INVALID) {
                    mobileLayout.setError(getString(R.string.Entry_phonenumber_invalidMobileNumber_errorMessage));
                    isPhoneNumberValid = false;
                } else if (ve == ValidationEnum.EMPTY_VAL) {
                    mobileLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                    isPhoneNumberValid = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnChange:
                // Both length checks measure the formatted text, separators included, so ten
                // characters may hold fewer than ten digits.
                if (edit_phone_number.length() == 0) {
                    Utilities.showAlerter(this, getString(R.string.enter_mobile_number));
                } else if (edit_phone_number.length() < 10) {
                    Utilities.showAlerter(this, getString(R.string.Entry_phonenumber_invalidMobileNumber_errorMessage));
                } else {
                    Utilities.avoidDoubleClicks(btn_save_changes);
                    Utilities.hideKeyboard(iv_close_dialog);
                    // When the last validation was not VALID, nothing is sent and no alert is
                    // shown; the field's error text is the only feedback.
                    if (isPhoneNumberValid) {
                        ChangePhoneNumberPOJO changePhoneNumberPOJO = new ChangePhoneNumberPOJO();
                        // All non-digits are stripped here, including a leading plus sign that
                        // normalizeNumber kept for validation, so the sent number can differ from
                        // the validated one.
                        changePhoneNumberPOJO.setPhoneNumber(edit_phone_number.getText().toString().replaceAll("[^0-9]",""));
                        changePhoneNumberPOJO.setPlatformId(2);
                        changePhoneNumberViewModel.setChangePhoneNumber(getActivityWeakReference(), changePhoneNumberPOJO);
                    }
                }
                break;
            case R.id.btn_close:
                Utilities.hideKeyboard(iv_close_dialog);
                // Result code 100 tells the caller the dialog was closed without a change, before
                // back navigation is triggered.
                setResult(100);
                onBackPressed();
                break;
        }
    }

}
