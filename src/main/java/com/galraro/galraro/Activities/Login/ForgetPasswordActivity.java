/*
 * Sends a password-reset request through ForgotPasswordViewModel for an address handed over by the
 * launching screen. The address arrives as the "email" intent extra and locks the field. The send
 * button is enabled only if that address matches the platform email pattern. A click raises the
 * static isEditing flag and, after local checks, starts the request. The result arrives on the
 * static forgotPasswordLiveDataMerger and is handled only while that flag is set; code 204 sends
 * the user to login.
 */
package com.galraro.galraro.Activities.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;
import com.galraro.galraro.APILayer.ForgotPassword.ForgotPasswordViewModel;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.CommonResponseModel;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.viewModelUtils.ValidationEnum;
import com.galraro.galraro.R;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{

    Toolbar toolbar;
    EditText resetEmail;
    Button resetPasswordButton;
    String email_id;
    TextInputLayout resetEmailInput;
    FrameLayout mainLayout;
    ForgotPasswordViewModel forgotPasswordViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_forget_password);
        viewInflation();
        setUpViewModel();
        Intent i=getIntent();
        if(i!=null){
            String outEmail=i.getStringExtra("email");
            // Without an "email" extra, setText receives null, so the field becomes empty yet
            // still disabled, and the send button stays disabled below.
            resetEmail.setText(outEmail);
            resetEmail.setEnabled(false);
        }

        // The button state is decided once here from the prefilled text. The text watcher added
        // later updates only the error text, never this enabled state.
        if(isEmailValid(resetEmail.getText().toString().trim())){
            resetPasswordButton.setEnabled(true);
        }
        else{
            resetPasswordButton.setEnabled(false);
        }
        resetPasswordButton.setOnClickListener(this);
        // The watcher is attached after the prefill, so setting the intent's address does not
        // trigger a validation event.
        verifyEditext();
    }

    private void setUpViewModel() {
        forgotPasswordViewModel = ViewModelProviders.of(this).get(ForgotPasswordViewModel.class);
        forgotPasswordViewModel.getvalidateEmailEvent().observe(this, new Observer<ValidationEnum>() {
            @Override
            public void onChanged(@Nullable ValidationEnum ve) {
                if (ve == ValidationEnum.VALID) {
                    resetEmailInput.setError(null);
                    resetEmailInput.setErrorEnabled(false);
                } else if (ve == ValidationEnum.INVALID) {
                    resetEmailInput.setError(getString(R.string.Entry_emptyEmail_errorMessage));
                } else if (ve == ValidationEnum.EMPTY_VAL) {
                    resetEmailInput.setError(getString(R.string.Shared_requiredField_errorMessage));
                }
            }
        });
        // The merger is static, so this observer can receive results from a request started on
        // another screen. isEditing gates handling, and clearing it first means each click is
        // handled at most once.
        ForgotPasswordViewModel.forgotPasswordLiveDataMerger.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                if (ForgotPasswordViewModel.isEditing) {
                    ForgotPasswordViewModel.isEditing = false;
                    if (o instanceof CommonResponseModel) {
                        CommonResponseModel commonResponseModel = (CommonResponseModel) o;
                        // Code 204 counts as success and returns the user to login. Any other
                        // CommonResponseModel shows its error text. A value of another type is
                        // ignored after the flag is cleared.
                        if (commonResponseModel.getCode() == 204) {
                            Utilities.sendUserToLogin(ForgetPasswordActivity.this);
                        } else {
                            Utilities.showSnackBar(mainLayout, commonResponseModel.getError());
                        }
                    }
                }
            }
        });
    }

    private void viewInflation(){
        mainLayout = findViewById(R.id.main_layout);
        resetEmail = findViewById(R.id.resetEmail);
        resetPasswordButton = findViewById(R.id.sendresetmail);
        resetEmailInput = findViewById(R.id.resetemail_input);

        final View view = findViewById(R.id.appbar);
        view.bringToFront();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The window pans rather than resizes when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_onBoarding_toolbar_color));
        }
    }

    private void verifyEditext(){
        resetEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                email_id = resetEmail.getText().toString().trim();
                forgotPasswordViewModel.getEmailObservable().setValue(email_id);
                forgotPasswordViewModel.validateEmail();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendresetmail:
                email_id = resetEmail.getText().toString().trim();
                // The flag is raised before the checks, so it stays set even when a check fails
                // and no request is made.
                ForgotPasswordViewModel.isEditing = true;
                if (email_id.contentEquals("")) {
                    Utilities.showSnackBar(mainLayout, getString(R.string.please_enter_email));
                } else if (!Utilities.isEmailValid(email_id.trim())) {
                    Utilities.showSnackBar(mainLayout, getString(R.string.Entry_emptyEmail_errorMessage));
                } else {
                    forgotPasswordViewModel.forgotPassword(getActivityWeakReference(), email_id, "sodexo");
                }
                break;

        }
    }

    /**
     * Requires the whole string to match Android's EMAIL_ADDRESS pattern, so leading or trailing
     * spaces fail unless trimmed first, as onCreate does.
     */
    public static final boolean isEmailValid(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
