/*
 * Runs the change-password screen: three password fields, a live checklist of rules for the new
 * password, and a ChangePasswordViewModel that checks the old and confirm fields and sends the
 * request. onViewCreated binds and styles the views first, then builds the view model and its
 * observers. The text watchers dereference changePasswordViewModel, so setUpViewModel must run in
 * onViewCreated before any text can change. Edits to the old and confirm fields go into the view
 * model, and its validation events set errors on the matching TextInputLayout. Edits to the new
 * password recolour the checklist locally. The button re-checks every field, sends a JSON request,
 * and arms the static isEditing flag so the shared response observer raises exactly one alert.
 */
package com.galraro.galraro.Fragments.Account;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.ChangePassword.ChangePasswordViewModel;
import com.galraro.galraro.Activities.Base.BaseFragment;
import com.galraro.galraro.Configuration.FontAwsome.FontAwsomeConfig;
import com.galraro.galraro.Extras.SmoothDelayUtils;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.PasswordValidation;
import com.galraro.galraro.Pojo.password.ChangePassword;
import com.galraro.galraro.Pojo.password.ResponseChangePassword;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.Utils.FontStyleManager;
import com.galraro.galraro.viewModelUtils.ValidationEnum;
import com.galraro.galraro.R;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Assigned in setUpViewModel and used by the text watchers, the response observer and onClick,
     * so it must not be read before onViewCreated has run.
     */
    private ChangePasswordViewModel changePasswordViewModel;
    /// Password Complexity Layout
    private View passwordComplexityLayout;
    /**
     * Checklist rows, one per password rule, shown while the new-password field has focus.
     * handlePasswordComplexity recolours them to fulfilled or unfulfilled.
     */
    private TextView tvCapitalLetter;
    private TextView tvLowerCaseLetter;
    private TextView tvNumberLetter;
    private TextView tvSpecialSymbol;
    private TextView tvMustHaveChar;
    /**
     * Icon beside each checklist row, in the same order as the rows above. Each starts as an
     * unfulfilled mark and is redrawn on every change to the new password.
     */
    private ImageView capitalLetterIcon, lowerLatterIcon,
            oneNumberIcon, specialSymbolIcon, eightCharIcon;
    private EditText etConfirmPassword;
    private EditText etNewPassword;
    private EditText etOldPassword;
    private Toolbar toolbar;
    private TextInputLayout confirmPasswordInput, newPasswordInput, oldPasswordInput;
    /**
     * Latest field values. The watchers and the focus-loss check store trimmed text, but onClick
     * overwrites all three with the untrimmed text.
     */
    private String confirmpassword, newpassword, oldpassword;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_change_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs first so the observers registered in setUpViewModel always find their
        // TextInputLayouts already assigned.
        viewInflation(view);
        setUpViewModel();
    }

    private void viewInflation(View view)
    {
        toolbar = view.findViewById(R.id.toolbar);
        etOldPassword = view.findViewById(R.id.et_old_password);
        etNewPassword = view.findViewById(R.id.et_new_password);
        etConfirmPassword = view.findViewById(R.id.tiet_confirm_password);
        oldPasswordInput = view.findViewById(R.id.old_password_input);
        newPasswordInput = view.findViewById(R.id.new_password_input);
        confirmPasswordInput = view.findViewById(R.id.confirm_password_input);
        LinearLayout mainLayout = view.findViewById(R.id.main_layout);
        ImageView btnClose = view.findViewById(R.id.btn_close);
        TextView tvTitle = view.findViewById(R.id.activity_title);
        tvTitle.setText(R.string.Account_changePassword_title);
        Button btnChangePassword = view.findViewById(R.id.btn_change_password);
        btnChangePassword.setOnClickListener(this);
        passwordComplexityLayout = view.findViewById(R.id.layout_complexity);
        tvCapitalLetter = view.findViewById(R.id.tv_capital_letter);
        tvLowerCaseLetter = view.findViewById(R.id.tv_lower_case_letter);
        tvNumberLetter = view.findViewById(R.id.tv_number_letter);
        tvSpecialSymbol = view.findViewById(R.id.tv_special_symbol);
        tvMustHaveChar = view.findViewById(R.id.tv_must_have_char);
        capitalLetterIcon = view.findViewById(R.id.capital_letter_icon);
        lowerLatterIcon = view.findViewById(R.id.lower_letter_icon);
        oneNumberIcon = view.findViewById(R.id.one_number_icon);
        specialSymbolIcon = view.findViewById(R.id.special_symbol_icon);
        eightCharIcon = view.findViewById(R.id.eight_char_icon);

        // Gives the show/hide-password eye icon on all three inputs the same tint.
        oldPasswordInput.setPasswordVisibilityToggleTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.change_password_eye_color)));
        newPasswordInput.setPasswordVisibilityToggleTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.change_password_eye_color)));
        confirmPasswordInput.setPasswordVisibilityToggleTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.change_password_eye_color)));

        oldPasswordInput.setPasswordVisibilityToggleEnabled(true);
        newPasswordInput.setPasswordVisibilityToggleEnabled(true);
        confirmPasswordInput.setPasswordVisibilityToggleEnabled(true);

        // Every rule starts in the neutral info colour at the default font size. Once the user
        // types, handlePasswordComplexity switches between the fulfilled and unfulfilled colours,
        // so this initial look never comes back.
        FontManager.setFontAwesomeOnImageView(capitalLetterIcon, R.string.font_awesome_requirement_unfulfilled,
                R.color.font_awesome_info_color, KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(lowerLatterIcon, R.string.font_awesome_requirement_unfulfilled,
                R.color.font_awesome_info_color, KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(oneNumberIcon, R.string.font_awesome_requirement_unfulfilled,
                R.color.font_awesome_info_color, KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(specialSymbolIcon, R.string.font_awesome_requirement_unfulfilled,
                R.color.font_awesome_info_color, KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(eightCharIcon, R.string.font_awesome_requirement_unfulfilled,
                R.color.font_awesome_info_color, KeysConfig.fontAwesomeFontSize);

        // Typeface
        FontStyleManager.applyFontFamilyToEditText(etOldPassword, R.font.app_body);
        FontStyleManager.applyFontFamilyToEditText(etNewPassword, R.font.app_body);
        FontStyleManager.applyFontFamilyToEditText(etConfirmPassword, R.font.app_body);

        // The back arrow and close icon are drawn from the icon font only when the KeysConfig
        // switches are on. Otherwise the close button uses a drawable.
        if (KeysConfig.isBackIconFontAwesome)
        {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
        }
        if (KeysConfig.isCloseIconFontAwesome)
        {
            FontManager.setFontAwesomeOnImageView(btnClose, R.string.font_awesome_close,
                    R.color.font_awesome_close_dialog_color, KeysConfig.fontAwesomeFontSize);
        } else
        {
            btnClose.setImageResource(R.drawable.close);
            // Converts 8dp to pixels and rounds to the nearest pixel. At density 1.33 this gives
            // 10.64 + 0.5 = 11.14, cast to 11, where plain truncation would give 10.
            int padding = (int) ((8) * getResources().getDisplayMetrics().density + 0.5f);
            btnClose.setPadding(padding, padding, padding, padding);
        }
        // Returning true consumes every touch on the root, so taps on empty space do not reach
        // views behind this fragment.
        view.setOnTouchListener((v, event) -> true);
        toolbar.setNavigationOnClickListener((view1) ->
        {
            Utilities.hideKeyboard(toolbar);
            onBackPressed();
        });
        // Gaining focus shows the checklist and clears any earlier error. Losing focus hides the
        // checklist and shows a single summary error instead.
        etNewPassword.setOnFocusChangeListener((v, hasFocus) ->
        {
            if (hasFocus)
            {
                passwordComplexityLayout.setVisibility(View.VISIBLE);
                newPasswordInput.setErrorEnabled(false);
            } else
            {
                passwordComplexityLayout.setVisibility(View.GONE);
                displayValidationMessageBelowPasswordEditText();
            }
        });
        etNewPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Reads the field rather than s and trims it, so leading and trailing spaces never
                // count toward the checklist rules.
                newpassword = etNewPassword.getText().toString().trim();
                handlePasswordComplexity(newpassword);
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        etOldPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The value is stored in the observable before validation is requested. The
                // verdict comes back through getValidateOldPasswordEvent, which is observed in
                // setUpViewModel.
                oldpassword = etOldPassword.getText().toString().trim();
                changePasswordViewModel.getOldPasswordObservable().setValue(oldpassword);
                changePasswordViewModel.validateOldPassword();
            }
        });
        etConfirmPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Same pattern as the old-password watcher. A mismatch with the new password is
                // not reported here; only onClick checks for it.
                confirmpassword = etConfirmPassword.getText().toString().trim();
                changePasswordViewModel.getConfirmPasswordObservable().setValue(confirmpassword);
                changePasswordViewModel.validateConfirmPassword();
            }
        });
    }

    private void setUpViewModel()
    {
        // Scoped to this fragment, so the same instance is returned after a configuration change
        // for as long as the fragment is alive.
        changePasswordViewModel = ViewModelProviders.of(this).get(ChangePasswordViewModel.class);

        ChangePasswordViewModel.changePasswordLiveDataMerger.observe(this, response ->
        {
            // The merger is static and LiveData hands its last value to each new observer. The
            // flag is armed when the change request is sent and cleared before handling, so one
            // response raises at most one alert.
            if (ChangePasswordViewModel.isEditing)
            {
                ChangePasswordViewModel.isEditing = false;
                // Only a ResponseChangePassword is handled. Any other value is dropped, and
                // because the flag is already cleared, a later value is ignored too until the next
                // send.
                if (response instanceof ResponseChangePassword)
                {
                    ResponseChangePassword responseObject = (ResponseChangePassword) response;
                    if (null != responseObject && !TextUtils.isEmpty(responseObject.getMessage()))
                    {
                        // The result is classified by comparing the message text with localized
                        // strings. For example, a reply equal to the updated-password string shows
                        // the success alert and then, after SmoothDelayUtils' delay of 1, pops
                        // this screen.
                        if (responseObject.getMessage().equals(getActivity().getString(R.string.Account_profile_updatedPassword_message))) // Success
                        {
                            Utilities.showSuccessAlerter(getActivity(), getString(R.string.Account_profile_updatedPassword_message));
                            SmoothDelayUtils.delay(1, () -> onBackPressed());
                        } else if (responseObject.getMessage().equals(getActivity()
                                .getString(R.string.no_network_available))) // No network available
                        {
                            Utilities.showAlerter(getActivityWeakReference(), getActivity().getString(R.string.no_network_available));
                        } else if (responseObject.getMessage().equals(getActivity()
                                .getString(R.string.Error_500)))// 500
                        {
                            Utilities.showAlerter(getActivityWeakReference(), getActivity().getString(R.string.Error_500));
                        } else // all messages
                        {
                            // Any other non-empty message is shown to the user exactly as
                            // received. A null or empty message shows nothing at all.
                            Utilities.showAlerter(getActivityWeakReference(), responseObject.getMessage());
                        }
                    }
                }
            }
        });
        ///// PasswordValidationEvent  changePasswordViewModel /////
        changePasswordViewModel.getValidateOldPasswordEvent().observe(this, validationEnum ->
        {
            // Only VALID and EMPTY_VAL are handled here. Any other value leaves the current error
            // on the old-password input as it is.
            if (validationEnum == ValidationEnum.VALID) // Old password valid
            {
                oldPasswordInput.setError(null);
                oldPasswordInput.setErrorEnabled(false);
            } else if (validationEnum == ValidationEnum.EMPTY_VAL) // Empty
            {
                oldPasswordInput.setError(getString(R.string.Shared_requiredField_errorMessage));
            }
        });
        // This is the only observer that also maps INVALID, showing the minimum-length message.
        // VALID turns error display off so the input stops reserving space for an error.
        changePasswordViewModel.getValidateNewPasswordEvent().observe(this, validationEnum ->
        {
            if (validationEnum == ValidationEnum.VALID) // Password Validation Event
            {
                newPasswordInput.setError(null);
                newPasswordInput.setErrorEnabled(false);
            } else if (validationEnum == ValidationEnum.INVALID) // Invalid Password
            {
                newPasswordInput.setError(getString(R.string.Shared_textValidation_password_leastLength));
            } else if (validationEnum == ValidationEnum.EMPTY_VAL) // Empty
            {
                newPasswordInput.setError(getString(R.string.Shared_requiredField_errorMessage));
            }
        });
        // Clears or sets only the required-field error. The mismatch error set in onClick stays
        // until this observer next emits VALID.
        changePasswordViewModel.getValidateConfirmPasswordEvent().observe(this, validationEnum ->
        {
            if (validationEnum == ValidationEnum.VALID) // Confirm password valid
            {
                confirmPasswordInput.setError(null);
                confirmPasswordInput.setErrorEnabled(false);
            } else if (validationEnum == ValidationEnum.EMPTY_VAL) // Empty
            {
                confirmPasswordInput.setError(getString(R.string.Shared_requiredField_errorMessage));
            }
        });
        ///// PasswordValidationEvent  changePasswordViewModel /////
    }

    public void onBackPressed()
    {
        // Hides the keyboard first so it does not stay open over the previous screen. The
        // inclusive pop removes the back-stack entry named "ChangePasswordFragment" and every
        // entry added after it.
        Utilities.hideKeyboard(toolbar);
        getActivity().getSupportFragmentManager().popBackStack("ChangePasswordFragment",
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void displayValidationMessageBelowPasswordEditText()
    {
        // Called when focus leaves the field. It only ever sets an error; the matching clear
        // happens when focus returns, in the focus listener.
        newpassword = etNewPassword.getText().toString().trim();
        PasswordValidation passwordValidation = Utilities.verifyIfPasswordIsStrength(getActivity(), newpassword);
        if (!passwordValidation.isValid())
        {
            newPasswordInput.setError(Utilities.getPasswordInvalideErrorString(passwordValidation));
        }
    }

    private void handlePasswordComplexity(String newpassword)
    {
        // When every rule passes, all five rows turn fulfilled at once with the tick-mark size.
        // Otherwise each rule is applied on its own. For example, if only isLowerCaseValid and
        // isEightCharValid are true, those two rows turn fulfilled and the other three show the
        // unfulfilled colour at KeysConfig.fontAwesomeFontSize.
        PasswordValidation passwordValidation = Utilities.verifyIfPasswordIsStrength(getActivity(), newpassword);
        if (passwordValidation.isValid())
        {
            tvCapitalLetter.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
            tvLowerCaseLetter.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
            tvNumberLetter.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
            tvSpecialSymbol.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
            tvMustHaveChar.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));

            FontManager.setFontAwesomeOnImageView(capitalLetterIcon, R.string.font_awesome_requirement_fulfilled,
                    R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            FontManager.setFontAwesomeOnImageView(lowerLatterIcon, R.string.font_awesome_requirement_fulfilled,
                    R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            FontManager.setFontAwesomeOnImageView(oneNumberIcon, R.string.font_awesome_requirement_fulfilled,
                    R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            FontManager.setFontAwesomeOnImageView(specialSymbolIcon, R.string.font_awesome_requirement_fulfilled,
                    R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            FontManager.setFontAwesomeOnImageView(eightCharIcon, R.string.font_awesome_requirement_fulfilled,
                    R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
        } else
        {
            // Each branch sets both the text colour and the icon, so a rule that stops being met
            // after an edit returns fully to the unfulfilled look.
            if (passwordValidation.isCapitalLetterValid())
            {
                tvCapitalLetter.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(capitalLetterIcon, R.string.font_awesome_requirement_fulfilled,
                        R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            } else
            {
                tvCapitalLetter.setTextColor(getResources().getColor(R.color.requirement_unfulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(capitalLetterIcon, R.string.font_awesome_requirement_unfulfilled,
                        R.color.requirement_unfulfilled_icon_color, KeysConfig.fontAwesomeFontSize);
            }
            if (passwordValidation.isLowerCaseValid())
            {
                tvLowerCaseLetter.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(lowerLatterIcon, R.string.font_awesome_requirement_fulfilled,
                        R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            } else
            {
                tvLowerCaseLetter.setTextColor(getResources().getColor(R.color.requirement_unfulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(lowerLatterIcon, R.string.font_awesome_requirement_unfulfilled,
                        R.color.requirement_unfulfilled_icon_color, KeysConfig.fontAwesomeFontSize);
            }
            if (passwordValidation.isNumericLetterValid())
            {
                tvNumberLetter.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(oneNumberIcon, R.string.font_awesome_requirement_fulfilled,
                        R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            } else
            {
                tvNumberLetter.setTextColor(getResources().getColor(R.color.requirement_unfulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(oneNumberIcon, R.string.font_awesome_requirement_unfulfilled,
                        R.color.requirement_unfulfilled_icon_color, KeysConfig.fontAwesomeFontSize);
            }
            if (passwordValidation.isSpecialSymbolValid())
            {
                tvSpecialSymbol.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(specialSymbolIcon, R.string.font_awesome_requirement_fulfilled,
                        R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            } else
            {
                tvSpecialSymbol.setTextColor(getResources().getColor(R.color.requirement_unfulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(specialSymbolIcon, R.string.font_awesome_requirement_unfulfilled,
                        R.color.requirement_unfulfilled_icon_color, KeysConfig.fontAwesomeFontSize);
            }
            if (passwordValidation.isEightCharValid())
            {
                tvMustHaveChar.setTextColor(getResources().getColor(R.color.requirement_fulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(eightCharIcon, R.string.font_awesome_requirement_fulfilled,
                        R.color.requirement_fulfilled_icon_color, FontAwsomeConfig.fontAwesomeValidationTickMarkSize);
            } else
            {
                tvMustHaveChar.setTextColor(getResources().getColor(R.color.requirement_unfulfilled_text_color));
                FontManager.setFontAwesomeOnImageView(eightCharIcon, R.string.font_awesome_requirement_unfulfilled,
                        R.color.requirement_unfulfilled_icon_color, KeysConfig.fontAwesomeFontSize);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the change-password button registers this listener, but the id is still checked
        // before acting.
        if (v.getId() == R.id.btn_change_password)
        {
            boolean isValid = true;
            // Raw, untrimmed text is used here, so the request carries exactly what the user
            // typed.
            oldpassword = etOldPassword.getText().toString();
            newpassword = etNewPassword.getText().toString();
            confirmpassword = etConfirmPassword.getText().toString();
            // The three empty checks run independently, so every empty field shows its error in
            // the same click rather than one at a time.
            if (oldpassword.contentEquals(""))
            {
                isValid = false;
                oldPasswordInput.setError(getString(R.string.Shared_requiredField_errorMessage));
            }
            if (newpassword.contentEquals(""))
            {
                isValid = false;
                newPasswordInput.setError(getString(R.string.Shared_requiredField_errorMessage));
            }
            if (confirmpassword.contentEquals(""))
            {
                isValid = false;
                confirmPasswordInput.setError(getString(R.string.Shared_requiredField_errorMessage));
            }
            // Runs after the empty check and can overwrite its error. With new "abc" and an empty
            // confirm, the confirm input first gets the required-field error, then the mismatch
            // message replaces it. With both fields empty they match, so only the required-field
            // errors remain.
            if (!newpassword.contentEquals(confirmpassword))
            {
                isValid = false;
                confirmPasswordInput.setError(getString(R.string.Account_profile_passwordValidation_message));
            }
            // The strength check is separate from isValid. A weak new password blocks the request
            // but sets no error here; that message comes from the focus-loss check.
            PasswordValidation passwordValidation = Utilities.verifyIfPasswordIsStrength(getActivity(), newpassword);
            if (passwordValidation.isValid())
            {
                if (isValid)
                {
                    // newpassword is passed as both the second and third arguments. Because
                    // isValid held, confirmpassword is equal to it at this point.
                    ChangePassword changePassword = new ChangePassword(oldpassword, newpassword, newpassword);
                    JsonObject jsonObject = changePassword.toJson(changePassword);
                    // The flag must be set before the request goes out so the static response
                    // observer accepts the reply. The observer clears it again when handling that
                    // reply.
                    ChangePasswordViewModel.isEditing = true;
                    changePasswordViewModel.changePassword(getActivityWeakReference(), jsonObject);
                }
            }
        }
    }
}
