/*
 * Collects an email and password and starts a sign-in through the inherited loginV2ViewModel,
 * passing the device's push token. The continue button's enabled state lives in an observable on
 * LoginViewModel, which is handed to the layout binding, and text watchers on both fields set it.
 * Depending on LoginConfig.isResetPasswordAvailable, the forgot-password link either validates the
 * email and sends a reset request in place, or opens ForgetPasswordActivity with the typed
 * address. In-place reset results come back through the shared static merger as a toast on success
 * or a snackbar with the error.
 */
package com.galraro.galraro.Activities.Login;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.galraro.galraro.APILayer.ForgotPassword.ForgotPasswordViewModel;
import com.galraro.galraro.Activities.Base.IntroFlowBaseActivity;
import com.galraro.galraro.Configuration.Login.LoginConfig;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.CommonResponseModel;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.Utils.FontStyleManager;
import com.galraro.galraro.databinding.ActivityLoginBinding;
import com.galraro.galraro.viewModelUtils.ValidationEnum;
import com.galraro.galraroK.ui.welcome.LoginViewModel;
import com.galraro.galraro.R;

public class LoginActivity extends IntroFlowBaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private EditText emailEditText, passwordEditText;
    private Button continueButton;
    private TextInputLayout loginInputLayout, passwordInput;
    private TextView resetEmailTextView;
    /**
     * Both start empty, so the first email edit, which also checks password.isEmpty(), does not
     * throw before any password is typed.
     */
    private String email = "", password = "";
    /**
     * Mirrors the last email validation event and is read only by the in-place reset path.
     */
    private Boolean isValid = false;
    private FrameLayout mainLayout;
    private LoginViewModel loginViewModel;
    private ForgotPasswordViewModel forgotPasswordViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginBinding activityLoginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        viewInflation();
        setupViewModel();
        // setupViewModel must run first; otherwise the binding would receive a null view model.
        activityLoginBinding.setViewModel(loginViewModel);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (KeysConfig.NEW_LOGIN) {
            emailEditText.setFocusable(true);
        } else {
            // Without NEW_LOGIN the address comes from the "email" extra and cannot be edited. A
            // missing extra leaves email null until a click reassigns it. The watcher is added
            // after this setText, so the prefill does not fire it.
            email = getIntent().getStringExtra("email");
            emailEditText.setText(email);
            emailEditText.setEnabled(false);
        }
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                email = emailEditText.getText().toString().trim();
                // The button is enabled only when both trimmed fields are non-empty, and
                // whitespace-only input counts as empty.
                if (email.isEmpty() || password.isEmpty()) {
                    loginViewModel.isLoginButtonEnabled().set(false);
                } else {
                    loginViewModel.isLoginButtonEnabled().set(true);
                }
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke. Unlike the email watcher, it decides the button state
                // from the password alone, so a non-empty password enables the button even when
                // the email is empty.
                password = passwordEditText.getText().toString().trim();
                if (password.isEmpty()) {
                    passwordInput.setErrorEnabled(true);
                    passwordInput.setError(getString(R.string.Shared_requiredField_errorMessage));
                    loginViewModel.isLoginButtonEnabled().set(false);
                } else {
                    passwordInput.setError(null);
                    passwordInput.setErrorEnabled(false);
                    loginViewModel.isLoginButtonEnabled().set(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        resetEmailTextView.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    public void viewInflation() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mainLayout = findViewById(R.id.main_layout);
        resetEmailTextView = findViewById(R.id.login_txv_forgot_password);
        continueButton = findViewById(R.id.login_btn_continue);
        View view = findViewById(R.id.appbar);
        view.bringToFront();
        toolbar = findViewById(R.id.toolbar);
        emailEditText = findViewById(R.id.login_et_email);
        passwordEditText = findViewById(R.id.login_et_password);
        passwordInput = findViewById(R.id.password_input);
        passwordInput.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        loginInputLayout = findViewById(R.id.login_input_layout);
        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_onBoarding_toolbar_color));
        }
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
        // Setting a password input type makes TextView switch to a monospace typeface, so the body
        // font is reapplied after it on the next line.
        passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        FontStyleManager.applyFontFamilyToEditText(passwordEditText, R.font.app_body);
        passwordInput.setEndIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.password_eye_color)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_txv_forgot_password:
                Utilities.avoidDoubleClicks(resetEmailTextView);
                if (LoginConfig.isResetPasswordAvailable) {
                    email = emailEditText.getText().toString().trim();
                    forgotPasswordViewModel.getEmailObservable().setValue(email);
                    forgotPasswordViewModel.validateEmail();
                    // isValid holds whatever the validation observer last stored. It reflects this
                    // email only if validateEmail delivers its event before this check; otherwise
                    // it holds the previous result.
                    if (isValid) {
                        // Raising the shared static flag lets the merger observer below handle the
                        // single result of this request.
                        ForgotPasswordViewModel.isEditing = true;
                        forgotPasswordViewModel.forgotPassword(getActivityWeakReference(), email, "sodexo");
                    }
                } else {
                    Intent i = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                    // The untrimmed text is passed, and ForgetPasswordActivity locks its field to
                    // this value.
                    i.putExtra("email", emailEditText.getText().toString());
                    startActivity(i);
                }
                break;
            case R.id.login_btn_continue:
                // The button is disabled before the attempt. In this class only the text watchers
                // enable it again, so an empty password leaves it off until the user types.
                loginViewModel.isLoginButtonEnabled().set(false);
                Utilities.avoidDoubleClicks(continueButton);
                password = passwordEditText.getText().toString().trim();
                String token = "";
                if (password.equals("")) {
                    passwordInput.setError(getString(R.string.Shared_requiredField_errorMessage));
                } else {
                    // getToken may return null, in which case an empty token is sent; the instance
                    // is queried a second time to read the value.
                    token = (FirebaseInstanceId.getInstance().getToken() != null ? FirebaseInstanceId.getInstance().getToken() : "");
                    // The email goes out untrimmed while the password is trimmed; this class does
                    // not observe the sign-in result.
                    loginV2ViewModel.logIn(getActivityWeakReference(), emailEditText.getText().toString(), password, token, true);
                }
                break;
        }
    }

    private void setupViewModel() {
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        forgotPasswordViewModel = ViewModelProviders.of(this).get(ForgotPasswordViewModel.class);
        forgotPasswordViewModel.getvalidateEmailEvent().observe(this, new Observer<ValidationEnum>() {
            @Override
            public void onChanged(@Nullable ValidationEnum ve) {
                if (ve == ValidationEnum.VALID) {
                    // VALID clears the error text but, unlike the password field, leaves the error
                    // area enabled.
                    loginInputLayout.setError(null);
                    isValid = true;
                } else if (ve == ValidationEnum.INVALID) {
                    loginInputLayout.setError(getString(R.string.Entry_emptyEmail_errorMessage));
                    isValid = false;
                } else if (ve == ValidationEnum.EMPTY_VAL) {
                    loginInputLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                    isValid = false;
                }
            }
        });
        ForgotPasswordViewModel.forgotPasswordLiveDataMerger.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                // Results are handled only in in-place reset mode. The merger is static and shared
                // with ForgetPasswordActivity, so as there, isEditing limits handling to a request
                // started on this screen, once.
                if (LoginConfig.isResetPasswordAvailable && ForgotPasswordViewModel.isEditing) {
                    ForgotPasswordViewModel.isEditing = false;
                    if (o instanceof CommonResponseModel) {
                        CommonResponseModel commonResponseModel = (CommonResponseModel) o;
                        // Code 204 shows a check-your-email toast and keeps the user on this
                        // screen. Other responses show the returned error in a snackbar. Values of
                        // another type are ignored.
                        if (commonResponseModel.getCode() == 204) {
                            Utilities.showToast(getApplicationContext(), getString(R.string.Entry_requestResetPassword_successCheckEmail));
                        } else {
                            Utilities.showSnackBar(mainLayout, commonResponseModel.getError());
                        }
                    }
                }
            }
        });
    }
}
