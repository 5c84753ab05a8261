/*
 * Collects a new user's name, password, mobile number, gender and optional birthday, promo and
 * referral codes, then sends them as one registration request. viewInflation looks up the views,
 * setUpViewModel creates the view models and their observers, and onCreate fills fields from the
 * launching intent and attaches per-field watchers that push values into RegistrationV2ViewModel
 * to get inline errors back. Edits to the names, password, mobile and birthday, and gender picks,
 * rerun validateRegisterButton to enable the continue button. Pressing it rechecks every field,
 * confirms the number in a dialog and only then calls register, whose success event opens SMS
 * verification.
 */
package com.galraro.galraro.Activities.Register;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.LoginV2.LoginV2Response;
import com.galraro.galraro.APILayer.RegistrationV2.RegistrationV2Request;
import com.galraro.galraro.APILayer.RegistrationV2.RegistrationV2ViewModel;
import com.galraro.galraro.APILayer.Tags.TagsData;
import com.galraro.galraro.APILayer.Tags.TagsViewModel;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Configuration.Features.FeaturesConfig;
import com.galraro.galraro.Configuration.FontAwsome.FontAwsomeConfig;
import com.galraro.galraro.Extras.SmoothAlertDialog;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBALoginManager;
import com.galraro.galraro.Fragments.DatePicker.DatePickerUtil;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.PasswordValidation;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.Utils.FontStyleManager;
import com.galraro.galraro.databinding.ActivityRegisterBinding;
import com.galraro.galraro.viewModelUtils.ValidationEnum;
import com.galraro.galraroK.ui.welcome.RegisterViewModel;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the continue button, birthday field and info icon. It
 * is also the shared text watcher on the two name fields, the password field and the mobile field.
 * It is registered as the gender spinner listener too, but onCreate replaces that registration.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener {

    private EditText firstNameEditText, lastNameEditText, passwordEditText, emailEditText, mobileNumber, registerbirthday, registerreferralcode, register_promo_code;
    /**
     * The optional values start as empty strings so they can go into the request unset. email,
     * password and the names start null until a field or intent extra fills them.
     */
    private String email, password, first_name, last_name, promo_code = "", phone_number = "", referral_code = "", birthdate = "", device_token = "";
    private boolean marketing_value;

    SwitchCompat switchmarketing;

    RegisterViewModel viewModel;
    RegistrationV2ViewModel registrationV2ViewModel;
    private Button continueButton;
    Toolbar toolbar;
    ImageView ivInfo;
    TextView privacyPolicy;
    private TextInputLayout fnameLayout, lnameLayout, pwdLayout, mobLayout, referralcode_layout, promo_code_layout, birthLayout;
    ImageView capitalLetterIcon, lowerLatterIcon, oneNumberIcon, specialSymbolIcon, eightCharIcon;
    TextView title;
    TextView txtInfotext;
    List<TagsData> tags;
    TagsViewModel tagsViewModel;
    Spinner genderSpinner;
    /**
     * Holds the single chosen gender tag id. It is null while the prompt row is selected, and the
     * continue check treats null as no gender chosen.
     */
    List<Integer> tagsIds;
    /**
     * Set from the "exist" extra; when true, the email and password fields are hidden and the
     * title changes.
     */
    Boolean exist;
    TextView tvGenderLabel;
    View passwordComplexityLayout;
    TextView tvCapitalLetter, tvLowerCaseLetter, tvNumberLetter, tvSpecialSymbol, tvMustHaveChar;
    /**
     * Counts the conditions validateRegisterButton must meet beyond the basic fields.
     * viewInflation increments it twice, to 2, covering the gender choice and the birthday.
     */
    private int validationFieldCount=0;
    /**
     * Characters refused by the referral code filter below.
     */
    private String blockCharacterSet = "+~#^|$%&*!N;,./=";

    /**
     * Chooses which analytics sign-up event fires on success and is forwarded to SMS verification.
     */
    private boolean signUpWithFacebook = false ;

    /**
     * Drops typed input when the inserted text occurs in blockCharacterSet. Returning "" discards
     * the insertion, and returning null keeps it unchanged.
     */
    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The test is a substring match of the whole inserted text. Typing "#" gives "#",
            // which is in the set, so it is dropped; typing "a" is kept. A pasted "ab#" is not a
            // substring of the set, so it is kept whole.
            if(source != null && blockCharacterSet.contains(""+source)){
                return "";
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated here before viewInflation can find any view by id.
        ActivityRegisterBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        viewInflation();
        Intent intent = getIntent();

        email = intent.getStringExtra("email");
        exist = intent.getBooleanExtra("exist", false);
        // With the new login flow, an email passed in is shown locked, while a missing email
        // leaves the field editable. Otherwise the email field is always locked and shown.
        if(KeysConfig.NEW_LOGIN)
        {
            txtInfotext.setVisibility(View.GONE);
            if (email!= null) {
                emailEditText.setText(email);
                emailEditText.setFocusable(false);
            } else {
                emailEditText.setFocusable(true);
            }
            if(exist){
                title.setText(getString(R.string.Entry_register_navTitle2));
                emailEditText.setVisibility(View.GONE);
                passwordEditText.setVisibility(View.GONE);
            }else{
                title.setText(getString(R.string.Entry_register_navTitle));
                emailEditText.setVisibility(View.VISIBLE);
                passwordEditText.setVisibility(View.VISIBLE);
            }
        }else {
            emailEditText.setFocusable(false);
            title.setText(getString(R.string.Entry_register_navTitle));
            emailEditText.setVisibility(View.VISIBLE);
            passwordEditText.setVisibility(View.VISIBLE);
            emailEditText.setText(email);
        }
        // The view models must exist before binding.setViewModel and before the watchers below,
        // which call into registrationV2ViewModel.
        setUpViewModel();
        binding.setViewModel(viewModel);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (intent.getStringExtra("first_name") != null)
            first_name = intent.getStringExtra("first_name");

        if (intent.getStringExtra("last_name") != null)
            last_name = intent.getStringExtra("last_name");

        if (intent.getStringExtra("mobile") != null)
            phone_number = intent.getStringExtra("mobile");

        if (intent.getStringExtra("enckey") != null) {
            intent.getStringExtra("enckey");
        }
        if (intent.getStringExtra("payload") != null) {
            intent.getStringExtra("payload");
        }

        if (intent.getStringExtra("callid") != null) {
            intent.getStringExtra("callid");
        }

        // Only a true extra sets the flag; a missing extra leaves it false.
        if (intent.getBooleanExtra("sign_up_with_facebook", false)) {
            signUpWithFacebook = true;
        }

        // The per-field watchers are attached further down. This prefill therefore fires only the
        // activity watcher from viewInflation, and no empty-name error is raised when the screen
        // opens.
        firstNameEditText.setText(first_name);
        if(firstNameEditText.getText()!= null){
            firstNameEditText.getText().toString().equals("");
        }

        // From the extra again: setting the first name ran validateRegisterButton, which read
        // last_name back from this still empty field.
        lastNameEditText.setText(intent.getStringExtra("last_name"));
        if(lastNameEditText.getText() != null){
            lastNameEditText.getText().toString().equals("");
        }
        // Gaining focus shows the requirement checklist and suppresses the error line so the two
        // don't overlap. Losing focus puts the strength message back under the field.
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    pwdLayout.setPasswordVisibilityToggleEnabled(true);
                    passwordComplexityLayout.setVisibility(View.VISIBLE);
                    pwdLayout.setErrorEnabled(false);
                } else {
                    displayValidationMessageBelowPasswordEditText();
                }
            }
        });
        // This runs on both gaining and losing focus. It hides the password checklist and
        // re-enables the password error line so a message set on blur can show. The last-name and
        // mobile listeners below do the same.
        firstNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                pwdLayout.setPasswordVisibilityToggleEnabled(false);
                passwordComplexityLayout.setVisibility(View.GONE);
                pwdLayout.setErrorEnabled(true);
            }
        });

        lastNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                pwdLayout.setPasswordVisibilityToggleEnabled(false);
                passwordComplexityLayout.setVisibility(View.GONE);
                pwdLayout.setErrorEnabled(true);
            }
        });

        mobileNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                pwdLayout.setPasswordVisibilityToggleEnabled(false);
                passwordComplexityLayout.setVisibility(View.GONE);
                pwdLayout.setErrorEnabled(true);
            }
        });

        // Each keystroke re-grades the trimmed password against the five requirements, so trailing
        // spaces never count toward them.
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                password = passwordEditText.getText().toString().trim();
                handlePasswordComplexity(password);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        firstNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Stores the trimmed name and asks the view model to validate it. The result comes
            // back through the first-name validation observer set up in setUpViewModel.
            @Override
            public void afterTextChanged(Editable editable) {
                first_name = firstNameEditText.getText().toString().trim();
                registrationV2ViewModel.getFirstNameObservable().setValue(first_name);
                registrationV2ViewModel.validateFirstName();
            }
        });

        lastNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                last_name = lastNameEditText.getText().toString().trim();
                registrationV2ViewModel.getLastNameObservable().setValue(last_name);
                registrationV2ViewModel.validateLastName();
            }
        });

        mobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            // normalizeNumber strips the formatting added by PhoneNumberFormattingTextWatcher. For
            // example, "(555) 123-4567" becomes the ten digits "5551234567", which is what both
            // length checks count.
            @Override
            public void afterTextChanged(Editable editable) {
                phone_number = PhoneNumberUtils.normalizeNumber(mobileNumber.getText().toString());
                registrationV2ViewModel.getMobileObservable().setValue(phone_number);
                registrationV2ViewModel.validateMobile();
            }
        });

        registerbirthday.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The picked date text is reduced to its dialable characters before validation. This
            // watcher also reruns validateRegisterButton because the birthday field has no
            // activity watcher of its own.
            @Override
            public void afterTextChanged(Editable s) {
                birthdate = PhoneNumberUtils.normalizeNumber(registerbirthday.getText().toString());
                registrationV2ViewModel.getBirthObservable().setValue(birthdate);
                registrationV2ViewModel.validateBirth();
                validateRegisterButton();
            }
        });

        // Focusing the birthday field opens the picker directly. The chosen date comes back
        // through the DatePickerUtil observer in setUpViewModel, which writes it into this field.
        registerbirthday.setOnFocusChangeListener((v, focus) -> {
            if (focus) {
                showDatePickerDialog();
            }
        });

        // This listener replaces the activity's own listener set in viewInflation, because a
        // Spinner keeps only one OnItemSelectedListener, so onItemSelected below on the activity
        // does not run after onCreate. Position 0 is the "choose gender" prompt added in the tags
        // observer, so the tag index is shifted by one: spinner position 1 reads the first gender tag.
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions above 0 store the matching gender tag id and recheck the button. The
                // prompt row clears the choice, and the button is disabled at once without running
                // the full check.
                if (i > 0) {
                    tagsIds = new ArrayList<>();
                    tagsIds.add(getGenderTag(i - 1).getTagId());
                    validateRegisterButton();
                } else {
                    tagsIds = null;
                    continueButton.setEnabled(false);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                continueButton.setEnabled(false);
            }
        });

    }

    /**
     * Called when the password field loses focus. It sets an error describing the unmet
     * requirements only when the password fails; a passing password leaves any earlier error text
     * as it was.
     */
    private void displayValidationMessageBelowPasswordEditText() {
        password = passwordEditText.getText().toString().trim();
        PasswordValidation passwordValidationResult = Utilities.verifyIfPasswordIsStrength(getBaseContext(), password);
        if (!passwordValidationResult.isValid()) {
            String validationMessage = Utilities.getPasswordInvalideErrorString(passwordValidationResult);
            pwdLayout.setError(validationMessage);
        }
    }

    /**
     * A fully valid password turns all five rows and icons to the fulfilled style and is pushed to
     * the view model, so validatePassword only ever sees passwords that pass. Otherwise each
     * requirement row is styled on its own flag, using the plain icon size for the unmet ones.
     */
    private void handlePasswordComplexity(String password) {
        PasswordValidation passwordValidationResult = Utilities.verifyIfPasswordIsStrength(getBaseContext(), password);
        if (passwordValidationResult.isValid()) {
            tvCapitalLetter.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
            tvLowerCaseLetter.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
            tvNumberLetter.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
            tvSpecialSymbol.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
            tvMustHaveChar.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
            FontManager.setFontAwesomeOnImageView(capitalLetterIcon, R.string.font_awesome_requirement_fulfilled,R.color.requirement_fulfilled_icon_color,FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            FontManager.setFontAwesomeOnImageView(lowerLatterIcon, R.string.font_awesome_requirement_fulfilled,R.color.requirement_fulfilled_icon_color,FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            FontManager.setFontAwesomeOnImageView(oneNumberIcon, R.string.font_awesome_requirement_fulfilled,R.color.requirement_fulfilled_icon_color,FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            FontManager.setFontAwesomeOnImageView(specialSymbolIcon, R.string.font_awesome_requirement_fulfilled,R.color.requirement_fulfilled_icon_color,FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            FontManager.setFontAwesomeOnImageView(eightCharIcon, R.string.font_awesome_requirement_fulfilled,R.color.requirement_fulfilled_icon_color,FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            registrationV2ViewModel.getPasswordObservable().setValue(password);
            registrationV2ViewModel.validatePassword();
        } else {
            if (passwordValidationResult.isCapitalLetterValid()) {
                tvCapitalLetter.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(capitalLetterIcon, R.string.font_awesome_requirement_fulfilled,R.color.requirement_fulfilled_icon_color,FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            } else {
                tvCapitalLetter.setTextColor(getResources().getColor(R.color.requirement_unfulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(capitalLetterIcon, R.string.font_awesome_requirement_unfulfilled,R.color.requirement_unfulfilled_icon_color,KeysConfig.fontAwesomeFontSize);
            }

            if (passwordValidationResult.isLowerCaseValid()) {
                tvLowerCaseLetter.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(lowerLatterIcon, R.string.font_awesome_requirement_fulfilled,R.color.requirement_fulfilled_icon_color,FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            } else {
                tvLowerCaseLetter.setTextColor(getResources().getColor(R.color.requirement_unfulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(lowerLatterIcon, R.string.font_awesome_requirement_unfulfilled,R.color.requirement_unfulfilled_icon_color,KeysConfig.fontAwesomeFontSize);
            }

            if (passwordValidationResult.isNumericLetterValid()) {
                tvNumberLetter.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(oneNumberIcon, R.string.font_awesome_requirement_fulfilled,R.color.requirement_fulfilled_icon_color,FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            } else {
                tvNumberLetter.setTextColor(getResources().getColor(R.color.requirement_unfulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(oneNumberIcon, R.string.font_awesome_requirement_unfulfilled,R.color.requirement_unfulfilled_icon_color,KeysConfig.fontAwesomeFontSize);
            }

            if (passwordValidationResult.isSpecialSymbolValid()) {
                tvSpecialSymbol.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(specialSymbolIcon, R.string.font_awesome_requirement_fulfilled,R.color.requirement_fulfilled_icon_color,FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            } else {
                tvSpecialSymbol.setTextColor(getResources().getColor(R.color.requirement_unfulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(specialSymbolIcon, R.string.font_awesome_requirement_unfulfilled,R.color.requirement_unfulfilled_icon_color,KeysConfig.fontAwesomeFontSize);
            }

            if (passwordValidationResult.isEightCharValid()) {
                tvMustHaveChar.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(eightCharIcon, R.string.font_awesome_requirement_fulfilled,R.color.requirement_fulfilled_icon_color,FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            } else {
                tvMustHaveChar.setTextColor(getResources().getColor(R.color.requirement_unfulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(eightCharIcon, R.string.font_awesome_requirement_unfulfilled,R.color.requirement_unfulfilled_icon_color,KeysConfig.fontAwesomeFontSize);
            }
        }
    }

    /**
     * The three view models are scoped to this activity. Tag loading is chained: getSessionId
     * leads to the anonymous event, whose observer calls getTags, and the results then arrive on
     * the static tagsDataMerger.
     */
    private void setUpViewModel() {
        registrationV2ViewModel = ViewModelProviders.of(this).get(RegistrationV2ViewModel.class);
        viewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
        tagsViewModel = ViewModelProviders.of(this).get(TagsViewModel.class);

        tagsViewModel.getSessionId(getActivityWeakReference());
        tagsViewModel.getAnonymousEvent().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                tagsViewModel.getTags(getActivityWeakReference());
            }
        });

        // Only a non-empty list rebuilds the spinner; anything else leaves the current adapter in
        // place. The full list is kept in tags so that getGenderTag can map spinner positions back
        // to tags.
        TagsViewModel.tagsDataMerger.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                if (o instanceof ArrayList) {
                    if (((ArrayList) o).size() > 0) {
                        tags = (List<TagsData>) o;
                        List<String> tagsArray = new ArrayList<>();
                        // The prompt goes in first at position 0, which is why the spinner
                        // listener and validateRegisterButton treat 0 as "nothing chosen". Gender
                        // display names follow in list order.
                        tagsArray.add(getString(R.string.Entry_signup_choose_gender));
                        for (TagsData tag : (ArrayList<TagsData>) o) {
                            if (tag.getName().equals("gender")) {
                                tagsArray.add(tag.getDisplayName());
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterActivity.this, R.layout.gender_spinner_item, tagsArray);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        genderSpinner.setAdapter(adapter);

                    }
                }
            }
        });


        // Registration results arrive through static events on RegistrationV2ViewModel. Success
        // moves on to verification, and failure shows the API error text as an alert.
        RegistrationV2ViewModel.getRegisterSuccessEvent().observe(this, new Observer<LoginV2Response>() {
            @Override
            public void onChanged(@Nullable LoginV2Response loginV2Response) {
                registrationSuccessResultAction();
            }
        });
        RegistrationV2ViewModel.getRegisterFailEvent().observe(this, new Observer<APIError>() {
            @Override
            public void onChanged(@Nullable APIError error) {
                Utilities.showAlerter(getActivityWeakReference(), error.getError());

            }
        });

        // Each field validation observer clears and disables the layout error on VALID and sets
        // the matching message for EMPTY_VAL or INVALID. Any other value leaves the current error
        // untouched.
        registrationV2ViewModel.getValidateFirstNameEvent().observe(this, new Observer<ValidationEnum>() {
            @Override
            public void onChanged(@Nullable ValidationEnum validationEnum) {
                if(validationEnum == ValidationEnum.VALID){
                    fnameLayout.setError(null);
                    fnameLayout.setErrorEnabled(false);
                }else if(validationEnum == ValidationEnum.EMPTY_VAL){
                    fnameLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                }
            }
        });

        registrationV2ViewModel.getvalidateLastNameEvent().observe(this, new Observer<ValidationEnum>() {
            @Override
            public void onChanged(@Nullable ValidationEnum validationEnum) {
                if(validationEnum == ValidationEnum.VALID){
                    lnameLayout.setError(null);
                    lnameLayout.setErrorEnabled(false);
                }else if(validationEnum == ValidationEnum.EMPTY_VAL){
                    lnameLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                }
            }
        });

        registrationV2ViewModel.getvalidatePasswordEvent().observe(this, new Observer<ValidationEnum>() {
            @Override
            public void onChanged(@Nullable ValidationEnum validationEnum) {
                if(validationEnum == ValidationEnum.VALID){
                    pwdLayout.setError(null);
                    pwdLayout.setErrorEnabled(false);
                }else if(validationEnum == ValidationEnum.INVALID){
                    pwdLayout.setError(getString(R.string.Shared_textValidation_password_leastLength));
                }else if(validationEnum == ValidationEnum.EMPTY_VAL){
                    // An empty password also resets the checklist's capital-letter row colour.
                    pwdLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                    resetValidationMessageColor();
                }
            }
        });

        registrationV2ViewModel.getvalidateMobileEvent().observe(this, new Observer<ValidationEnum>() {
            @Override
            public void onChanged(@Nullable ValidationEnum validationEnum) {
                if(validationEnum == ValidationEnum.VALID){
                    mobLayout.setError(null);
                    mobLayout.setErrorEnabled(false);
                }else if(validationEnum == ValidationEnum.INVALID){
                    mobLayout.setError(getString(R.string.Entry_phonenumber_invalidMobileNumber_errorMessage));
                }else if(validationEnum == ValidationEnum.EMPTY_VAL){
                    mobLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                }
            }
        });

        registrationV2ViewModel.getvalidateBirthEvent().observe(this, new Observer<ValidationEnum>() {
            @Override
            public void onChanged(@Nullable ValidationEnum validationEnum) {
                if(validationEnum == ValidationEnum.VALID){
                    birthLayout.setError(null);
                    birthLayout.setErrorEnabled(false);
                }else if(validationEnum == ValidationEnum.EMPTY_VAL){
                    birthLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                }
            }
        });

        // Writing the picked date into the field triggers the birthday watcher, which validates it
        // and rechecks the button.
        DatePickerUtil.INSTANCE.getSelectedDateString().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                registerbirthday.setText(s);
            }
        });
    }

    // Reset the capital letter requirement text color to black
    private void resetValidationMessageColor() {
        tvCapitalLetter.setTextColor(getResources().getColor(R.color.black));
    }

    // Returns the gender tag at the given index among the gender tags only.
    private TagsData getGenderTag(int index) {
        // Only tags named "gender" decrement the index, because && stops before index-- for other
        // tags. With tags [gender A, other B, gender C], index 1 skips A, ignores B and returns C.
        // An index past the last gender tag returns null.
        for (TagsData tag : tags) {
            if (tag.getName().equals("gender") && index-- == 0) {
                return tag;
            }
        }
        return null;
    }

    /**
     * Logs the analytics event that matches the sign-up path, then opens SMS verification with the
     * email and the same flag. finish is not called, so this screen stays on the back stack.
     */
    private void registrationSuccessResultAction() {
        if(signUpWithFacebook){
            FBALoginManager.signUpWithFacebookEvent();
        }else {
            FBALoginManager.signUpEvent();
        }
        Intent regIntent = new Intent(RegisterActivity.this, SmsVerificationActivity.class);
        regIntent.putExtra("email",email);
        regIntent.putExtra("sign_up_with_facebook", signUpWithFacebook);
        startActivity(regIntent);
    }

    private void viewInflation() {
        toolbar = findViewById(R.id.toolbar);
        AppBarLayout appBar = findViewById(R.id.appbar);
        FrameLayout mainLayout = findViewById(R.id.main_layout);
        title = findViewById(R.id.title);
        ivInfo = findViewById(R.id.ivInfo);
        txtInfotext = findViewById(R.id.txtInfotext);
        firstNameEditText = findViewById(R.id.registerFirstName);
        lastNameEditText = findViewById(R.id.registerLastName);
        passwordEditText = findViewById(R.id.registerPassword);
        emailEditText = findViewById(R.id.registerEmail);
        //genderSpinner
        genderSpinner = findViewById(R.id.gender_spinner);
        tvGenderLabel = findViewById(R.id.tv_gender_label);
        genderSpinner.setOnItemSelectedListener(this);
        // Two increments give 2, one for the gender choice and one for the birthday condition in
        // validateRegisterButton.
        validationFieldCount ++;
        validationFieldCount ++;
        continueButton = findViewById(R.id.registerContinue);
        fnameLayout = findViewById(R.id.fname_layout);
        lnameLayout = findViewById(R.id.lname_layout);
        pwdLayout = findViewById(R.id.pwd_layout);
        mobLayout = findViewById(R.id.mob_layout);
        birthLayout = findViewById(R.id.birth_layout);
        referralcode_layout = findViewById(R.id.referralcode_layout);
        registerreferralcode = findViewById(R.id.registerreferralcode);
        // Only the referral code field gets the blocked-character filter; the promo code field
        // accepts any input.
        registerreferralcode.setFilters(new InputFilter[] {filter});
        promo_code_layout = findViewById(R.id.promo_code_layout);
        register_promo_code = findViewById(R.id.register_promo_code);
        mobileNumber = findViewById(R.id.tv_mobile_number);
        // Fourteen characters fits a formatted ten-digit number such as "(555) 123-4567". The
        // formatting watcher on the next line inserts the punctuation as the user types.
        mobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        mobileNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        switchmarketing = findViewById(R.id.switchmarketing);
        registerbirthday = findViewById(R.id.registerbirthday);
        privacyPolicy = findViewById(R.id.privacy_policy);
        // Lets links inside the privacy policy text respond to taps.
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        //Password strength views
        passwordComplexityLayout = findViewById(R.id.layout_complexity);
        tvCapitalLetter = findViewById(R.id.tv_capital_letter);
        tvLowerCaseLetter = findViewById(R.id.tv_lower_case_letter);
        tvNumberLetter = findViewById(R.id.tv_number_letter);
        tvSpecialSymbol = findViewById(R.id.tv_special_symbol);
        tvMustHaveChar = findViewById(R.id.tv_must_have_char);
        capitalLetterIcon = findViewById(R.id.capital_letter_icon);
        lowerLatterIcon = findViewById(R.id.lower_letter_icon);
        oneNumberIcon = findViewById(R.id.one_number_icon);
        specialSymbolIcon = findViewById(R.id.special_symbol_icon);
        eightCharIcon = findViewById(R.id.eight_char_icon);

        continueButton.setOnClickListener(this);
        registerbirthday.setOnClickListener(this);
        ivInfo.setOnClickListener(this);

        //Set Font Awesome Icons
        FontManager.setFontAwesomeOnImageView(ivInfo, R.string.font_awesome_info,R.color.font_awesome_info_color,KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(capitalLetterIcon, R.string.font_awesome_requirement_unfulfilled,R.color.font_awesome_info_color,KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(lowerLatterIcon, R.string.font_awesome_requirement_unfulfilled,R.color.font_awesome_info_color,KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(oneNumberIcon, R.string.font_awesome_requirement_unfulfilled,R.color.font_awesome_info_color,KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(specialSymbolIcon, R.string.font_awesome_requirement_unfulfilled,R.color.font_awesome_info_color,KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(eightCharIcon, R.string.font_awesome_requirement_unfulfilled,R.color.font_awesome_info_color,KeysConfig.fontAwesomeFontSize);

        if(KeysConfig.isBackIconFontAwesome)
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_onBoarding_toolbar_color));
        // The birthday, promo and referral fields are shown only when their feature switches are
        // on. validateRegisterButton and the continue check require a birthday only when the
        // birthday is shown.
        birthLayout.setVisibility(FeaturesConfig.isBirthdayAvailable ? View.VISIBLE : View.GONE);
        promo_code_layout.setVisibility(KeysConfig.isPromoCodeAvailable ? View.VISIBLE : View.GONE);

        referralcode_layout.setVisibility(FeaturesConfig.isReferralCodeAvailable ? View.VISIBLE : View.GONE);

        genderSpinner.setVisibility(View.VISIBLE);
        tvGenderLabel.setVisibility(View.VISIBLE);
        passwordComplexityLayout.setVisibility(View.VISIBLE);

         findViewById(R.id.appbar).bringToFront();
         // The activity's own watcher is added here, before onCreate attaches the per-field
         // watchers, so it runs first on each edit of these four fields.
         firstNameEditText.addTextChangedListener(this);
         lastNameEditText.addTextChangedListener(this);
         passwordEditText.addTextChangedListener(this);
         mobileNumber.addTextChangedListener(this);

        firstNameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        lastNameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The eye toggle, the masking transformation and the password input type together keep the
        // text hidden until the toggle is pressed.
        pwdLayout.setPasswordVisibilityToggleEnabled(true);
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
        passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        FontStyleManager.applyFontFamilyToEditText (passwordEditText, R.font.app_body);
        pwdLayout.setPasswordVisibilityToggleTintList(ColorStateList.valueOf(getResources().getColor(R.color.password_eye_color)));
    }

    @Override
    public void onClick(View view) {
        // The info icon toggles the help text. Continue rechecks every field. A click on the
        // birthday field opens the date picker, in addition to the focus listener set in onCreate.
        switch (view.getId()) {

            case R.id.ivInfo:
                if (txtInfotext.getVisibility() == View.VISIBLE) {
                    txtInfotext.setVisibility(View.GONE);
                } else {
                    txtInfotext.setVisibility(View.VISIBLE);
                }


                break;
            case R.id.registerContinue:
                // Every field is re-read here rather than trusting the watcher-maintained values.
                // The birthday is read as raw text, not normalized.
                first_name = firstNameEditText.getText().toString().trim();
                last_name = lastNameEditText.getText().toString().trim();
                email = emailEditText.getText().toString().trim();
                password = passwordEditText.getText().toString().trim();
                phone_number = PhoneNumberUtils.normalizeNumber (mobileNumber.getText().toString());
                marketing_value = switchmarketing.isChecked();
                birthdate = registerbirthday.getText().toString();
                promo_code = register_promo_code.getText().toString();
                referral_code = registerreferralcode.getText().toString();

                // Every check below runs even after one fails, so all bad fields are marked in one
                // press. A later check on the same layout overwrites an earlier message.
                boolean shouldShowConfirmMobileDialog = true;

                // An empty password sets the required message, but the length check below then
                // replaces it with the length message.
                if(password.equals(""))
                {
                    shouldShowConfirmMobileDialog = false;
                    pwdLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                }

                // Only a minimum password length of 3 characters is checked here
                if (password.length() < 3) {
                    shouldShowConfirmMobileDialog = false;
                    pwdLayout.setError(getString(R.string.Shared_textValidation_password_leastLength));
                }
                if(first_name.equals(""))
                {
                    shouldShowConfirmMobileDialog = false;
                    fnameLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                }

                // Names containing &, = or a double quote are refused with an invalid-character
                // error.
                if (first_name.contains("&") || first_name.contains("=") || first_name.contains("\"")) {
                    shouldShowConfirmMobileDialog = false;
                    fnameLayout.setError(getString(R.string.Entry_invalidCharacter_errorMessage));
                }

                if(last_name.equals(""))
                {
                    shouldShowConfirmMobileDialog = false;
                    lnameLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                }

                if (last_name.contains("&") || last_name.contains("=") || last_name.contains("\"")) {
                    shouldShowConfirmMobileDialog = false;
                    lnameLayout.setError(getString(R.string.Entry_invalidCharacter_errorMessage));
                }

                if(phone_number.equals("")) {
                    shouldShowConfirmMobileDialog = false;
                    mobLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                }
                // This also catches an empty number, replacing the required message with the
                // invalid-number one. For example, "555123" (6 digits) fails here.
                if (phone_number.length() != 10) {
                    mobLayout.setError(getString(R.string.Entry_phonenumber_invalidMobileNumber_errorMessage));
                    shouldShowConfirmMobileDialog = false;
                }
                if (FeaturesConfig.isBirthdayAvailable && TextUtils.isEmpty(birthdate)) {
                    shouldShowConfirmMobileDialog = false;
                    birthLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                }
                // With no gender chosen, the error is drawn on the spinner's selected row view.
                // That view can be null when no adapter has been set yet, so the marking is
                // skipped in that case.
                if (tagsIds == null){
                    shouldShowConfirmMobileDialog = false;
                    TextView errorText = (TextView)genderSpinner.getSelectedView();
                    if (errorText != null) {
                        errorText.setClickable(true);
                        errorText.setError(getString(R.string.Shared_requiredField_errorMessage));
                        errorText.setTextColor(Color.RED);
                    }
                }
                // Passing every check only opens the confirmation; the request is sent after the
                // user accepts it.
                if(shouldShowConfirmMobileDialog) {
                    showConfirmMobileDialog();
                }
                break;
        case R.id.registerbirthday:
            showDatePickerDialog();
            break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        String gen = genderSpinner.getItemAtPosition(i).toString();
        tagsIds = new ArrayList<>();
        tagsIds.add(tags.get(i).getTagId());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public void showDatePickerDialog() {
        DatePickerUtil.INSTANCE.showDatePickerDialog(getSupportFragmentManager());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The activity watcher calls validateRegisterButton twice per edit, once from onTextChanged
     * and once from afterTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        validateRegisterButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
        validateRegisterButton();
    }


    /**
     * Re-reads the password, names and mobile from their fields and counts the extra conditions
     * only when the basic fields pass. The basic checks are a password of at least 3 characters,
     * both names filled and exactly 10 mobile digits. The count is then compared with
     * validationFieldCount, which is 2. The birthdate it checks is the value last set by the
     * birthday watcher.
     */
    private void validateRegisterButton() {
        boolean enableContinueBtn = false;
        int filledFields = 0;
        password = passwordEditText.getText().toString().trim();
        last_name = lastNameEditText.getText().toString().trim();
        first_name = firstNameEditText.getText().toString().trim();
        phone_number = PhoneNumberUtils.normalizeNumber (mobileNumber.getText().toString());

        if(password.length() >= 3 &&
                !(password.equals(""))
                && !(first_name.equals(""))
                && (!last_name.equals(""))
                && (phone_number.length() > 9 && phone_number.length() < 11)) {
            // ArrayAdapter item ids equal positions, so id 0 is the prompt row.
            if(genderSpinner.getSelectedItemId()!=0){
                filledFields++;
            }
            if (!FeaturesConfig.isBirthdayAvailable || !TextUtils.isEmpty(birthdate)) {
                filledFields++;
            }
        }else{
            enableContinueBtn = false;
            continueButton.setEnabled(enableContinueBtn);
        }
        // The button is enabled only when both gender and birthday conditions counted. If the
        // basic checks failed, filledFields stays 0 and the button is disabled.
        if (filledFields == validationFieldCount) {
            enableContinueBtn = true;
            continueButton.setEnabled(enableContinueBtn);
        }else {
            enableContinueBtn = false;
            continueButton.setEnabled(enableContinueBtn);
        }
        // This strength check runs last, so its outcome is the button state left when the method
        // returns.
        PasswordValidation validation = Utilities.verifyIfPasswordIsStrength(getBaseContext(), password);
        if (validation.isValid()){
            enableContinueBtn = true;
            continueButton.setEnabled(enableContinueBtn);
        }else {
            enableContinueBtn = false;
            continueButton.setEnabled(enableContinueBtn);
        }
    }

    /**
     * Sends the request built from the fields read by the last continue press. The outcome arrives
     * on the register success or fail event observed in setUpViewModel.
     */
    public void register() {
        registrationV2ViewModel.register(getActivityWeakReference(), getRegistrationV2RequestObject());
    }

    /**
     * The device token is replaced only when Firebase has one; otherwise the last value, starting
     * as "", is sent. The birthdate is taken from DatePickerUtil's registration format rather than
     * the field text. The fixed string and the integer are passed through unchanged.
     */
    public RegistrationV2Request getRegistrationV2RequestObject() {
        if(FirebaseInstanceId.getInstance().getToken() != null){
            device_token = FirebaseInstanceId.getInstance().getToken();
        }
        birthdate = DatePickerUtil.INSTANCE.getSelectedDateStringForRegistration();
        return new RegistrationV2Request(
                email,
                first_name,
                last_name,
                phone_number,
                marketing_value,
                password,
                "sodexo",
                device_token,
                birthdate,
                2,
                promo_code,
                referral_code,
                tagsIds);
    }

    /**
     * Shows the normalized number formatted with US rules. Send calls register, and Edit only
     * closes the dialog so the user can correct the fields.
     */
    private void showConfirmMobileDialog() {
        SmoothAlertDialog.showAlertDialog(this,
                getResources().getString(R.string.Entry_register_confirmTitle),
                getString(R.string.Entry_register_confirmMessage) + " " + PhoneNumberUtils.formatNumber (phone_number ,"US"),
                getString(R.string.send),
                getString(R.string.edit),
                (dialog, which) -> register(),
                (dialog, which) -> dialog.dismiss(), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The date picker state lives on the shared DatePickerUtil.INSTANCE rather than on this
        // activity, so it is cleared here as the screen is destroyed.
        DatePickerUtil.INSTANCE.clearSelectionData();
        super.onDestroy();
    }
}
