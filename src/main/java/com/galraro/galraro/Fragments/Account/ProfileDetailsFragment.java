/*
 * Shows the user's profile (first and last name, email, phone, birthday, three marketing switches
 * and an avatar) and sends edits back through ProfileDetailsViewModel. onViewCreated binds the
 * views and wires listeners, then registers LiveData observers; every profile refresh, and every
 * onResume, repaints the fields through setUpAccountInfo from ProfileDetailsServiceManager's
 * stored details. Each change (a switch tap, a name save, a picked birthday) goes out as a
 * RequestUpdateProfile, and the patch-success event triggers a profile reload so the screen
 * repaints. One edit/save control flips namesReadOnly between the two modes, and an EventBus
 * subscription held from onStart to onDestroy refreshes the avatar when an image-selected event
 * arrives.
 */
package com.galraro.galraro.Fragments.Account;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsViewModel;
import com.galraro.galraro.APILayer.ProfileDetails.RequestUpdateProfile;
import com.galraro.galraro.APILayer.ProfileDetails.UserProfileDetails;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.Base.BaseFragment;
import com.galraro.galraro.Configuration.Features.FeaturesConfig;
import com.galraro.galraro.EventBus.ProfileImageSelectSuccessEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Fragments.DatePicker.DatePickerUtil;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.Utils.ImageManager;
import com.galraro.galraro.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileDetailsFragment extends BaseFragment implements View.OnClickListener {

    private TextView activity_title, userImage, phoneNumber, emailId, txt_edit_info,birthdayTitle;
    private Toolbar toolbar;
    private ImageView userImageCircular;
    private TextInputEditText lastName, firstName,editBirthday;
    private TextInputLayout firstNameInput,birthLayout;
    private SwitchCompat switchText, switchEmail, switchNotification;
    /**
     * True while the name fields are locked. The txt_edit_info tap reads it to choose between
     * entering edit mode and saving. It starts true to match the names being disabled in
     * viewInflation.
     */
    private Boolean namesReadOnly = true;
    /**
     * Scoped to this fragment in setupViewModel. It must be set before any click is handled,
     * because onClick and saveChangedDetails call it without a null check.
     */
    private ProfileDetailsViewModel profileDetailsViewModel;
    /**
     * Snapshot taken by setUpAccountInfo. saveChangedDetails compares the edited names against it
     * and sends nothing while it is null.
     */
    private UserProfileDetails userProfileDetails;
    private TextInputLayout lastNameInput;
    /**
     * Default bus instance; registered in onStart and unregistered in onDestroy.
     */
    private EventBus eventBus = EventBus.getDefault();

    public ProfileDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_user_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because both setUserProfileImage and the observers registered
        // in setupViewModel write into these fields.
        viewInflation(view);
        setUserProfileImage();

        setupViewModel();


    }

    /**
     * Looks up every view, applies the feature flags for the birthday row, and attaches the click,
     * focus and text listeners. It leaves the names disabled so they stay read-only until
     * changeDetails.
     */
    private void viewInflation(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        activity_title = view.findViewById(R.id.activity_title);
        userImage = view.findViewById(R.id.userImage);
        userImageCircular = view.findViewById(R.id.userImageCircular);
        firstName = view.findViewById(R.id.firstName);
        lastName = view.findViewById(R.id.lastName);
        firstNameInput = view.findViewById(R.id.first_name_input);
        lastNameInput = view.findViewById(R.id.last_name_input);
        phoneNumber = view.findViewById(R.id.phoneNumber);
        emailId = view.findViewById(R.id.emailId);
        editBirthday = view.findViewById(R.id.edit_birthday);
        birthLayout = view.findViewById(R.id.birth_layout);
        birthdayTitle = view.findViewById(R.id.birthday_title);

        // The birthday field and its title are shown only when FeaturesConfig.isBirthdayAvailable
        // is set; otherwise both are removed from layout with GONE.
        birthLayout.setVisibility(FeaturesConfig.isBirthdayAvailable?VISIBLE:GONE);
        birthdayTitle.setVisibility(FeaturesConfig.isBirthdayAvailable?VISIBLE:GONE);
        switchEmail = view.findViewById(R.id.switchEmail);
        switchText = view.findViewById(R.id.switchText);
        switchNotification = view.findViewById(R.id.switchNotification);
        txt_edit_info = view.findViewById(R.id.txt_edit_info);

        switchText.setOnClickListener(this);
        switchEmail.setOnClickListener(this);
        switchNotification.setOnClickListener(this);
        // The method reference routes to the same onClick as passing this does, so both avatar
        // views end up in the selectImage case.
        userImage.setOnClickListener(this::onClick);
        userImageCircular.setOnClickListener(this::onClick);
        txt_edit_info.setOnClickListener(this);
        editBirthday.setOnClickListener(this);

        firstName.setEnabled(false);
        lastName.setEnabled(false);

        activity_title.setText(R.string.Account_profileDetails_title);
        FontManager.setTextFromFontAwesome(txt_edit_info, R.string.font_awesome_my_details_edit, R.color.account_screens_textView_color);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPress();
            }
        });

        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
        }

        firstName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Moves the caret to the end when the field gains focus, so typing appends;
                    // for example, with "Ann" in the field the selection is placed at index 3.
                    firstName.setSelection(firstName.getText().length());
                }
            }
        });

        lastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastName.setSelection(lastName.getText().length());
                }
            }
        });
        firstName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Flags a name field as soon as it is emptied. The error is only cleared again in
                // setUpAccountInfo, which calls setError(null) after refilling the fields.
                if (TextUtils.isEmpty(firstName.getText())) {
                    firstNameInput.setError(getString(R.string.Account_invalidFirstName_message));
                }
            }
        });

        lastName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(lastName.getText())) {
                    lastNameInput.setError(getString(R.string.Account_invalidLastName_message));
                }
            }
        });
    }

    /**
     * Reads the details from ProfileDetailsServiceManager instead of an observer argument, so
     * every caller sees the same stored copy. A null result leaves all fields as they are.
     */
    private void setUpAccountInfo() {
        userProfileDetails = ProfileDetailsServiceManager.getUserProfileDetails();
        if (userProfileDetails != null) {
            firstName.setText(userProfileDetails.getFirstName());
            lastName.setText(userProfileDetails.getLastName());
            // Cleared after setText, because setting an empty name fires the watchers above, and a
            // stale error from edit mode would otherwise stay on screen.
            firstNameInput.setError(null);
            lastNameInput.setError(null);
            emailId.setText(userProfileDetails.getEmail());
            // Formats with US conventions; for example "2025550123" is shown as "(202) 555-0123".
            String formattedPhone = PhoneNumberUtils.formatNumber(userProfileDetails.getMobilePhone(), "US");
            phoneNumber.setText(formattedPhone);
            switchEmail.setChecked(userProfileDetails.getPreferences().getEmailMarketing());
            switchText.setChecked(userProfileDetails.getPreferences().getSmsMarketing());
            switchNotification.setChecked(userProfileDetails.getPreferences().getPushMarketing());


            // The birthday can only be set once. While it is empty, the field stays tappable to
            // open the picker; once it has a value, the value is shown formatted and the field is
            // locked.
            if(TextUtils.isEmpty(userProfileDetails.getBirthdate())) {
                editBirthday.setEnabled(true);
            }else{
                editBirthday.setText(userProfileDetails.getFormattedBirthDate());
                editBirthday.setEnabled(false);
            }

        }

    }

    /**
     * The patch-success and patch-error events come from static accessors on
     * ProfileDetailsViewModel, while the profile stream comes from this fragment's own instance.
     * All of them observe with this fragment as lifecycle owner.
     */
    private void setupViewModel() {
        profileDetailsViewModel = ViewModelProviders.of(this).get(ProfileDetailsViewModel.class);

        ProfileDetailsViewModel.getPatchUserProfileSuccessEvent().observe(this,new Observer<String>() {
            @Override
            public void onChanged(String successMessage) {

                Utilities.showSuccessAlerter( getActivity(), successMessage);
                // After a successful patch the profile is fetched again, and the profile observer
                // below then repaints the fields with the server's values.
                profileDetailsViewModel.getProfileData(getActivityWeakReference(), true);
            }
        });

        profileDetailsViewModel.getProfileDetailsObservable().observe(this,new Observer<UserProfileDetails>() {
            @Override
            public void onChanged(UserProfileDetails userProfileDetails) {
                // The delivered object is ignored; setUpAccountInfo rereads the details from
                // ProfileDetailsServiceManager.
                setUpAccountInfo();
            }
        });
        ProfileDetailsViewModel.getPatchUserProfilePpiErrorSingleLiveEvent().observe(this, new Observer<APIError>() {
            @Override
            public void onChanged(APIError ppiError) {
                Utilities.showAlerter(getActivity(), ppiError.getError());
            }
        });


        DatePickerUtil.INSTANCE.getSelectedDateString().observe(this,new Observer<String>() {
            @Override
            public void onChanged(String selectedDateString) {
                // An empty selection is ignored. A non-empty date is shown immediately and sent as
                // a request that sets only the birth date.
                if (!TextUtils.isEmpty(selectedDateString)) {
                    editBirthday.setText(selectedDateString);
                    final RequestUpdateProfile requestUpdateProfile = new RequestUpdateProfile();
                    requestUpdateProfile.setBirthDate(selectedDateString);
                    profileDetailsViewModel.updateProfileData(getActivityWeakReference(),requestUpdateProfile, true);
                }
            }
        });
    }


    /**
     * A non-empty stored image string is decoded into a bitmap for the circular view and hides the
     * text icon. With no stored image, the font icon is shown only when isProfileIconFontAwesome
     * is set; otherwise both views keep their current visibility.
     */
    private void setUserProfileImage() {

        SharedPreferences imagePreferences = MyApplication.getAppContext().getSharedPreferences("credentialsodexoProduction", Context.MODE_PRIVATE);
        String path = imagePreferences.getString("IMAGEPREFERENCE", "");

        if (!path.equalsIgnoreCase("") && !path.isEmpty() && path != null) {

            userImage.setVisibility(GONE);
            userImageCircular.setVisibility(VISIBLE);
            userImageCircular.setImageBitmap(ImageManager.StringToBitmap(path));

        } else {

            if (KeysConfig.isProfileIconFontAwesome) {
                userImage.setVisibility(VISIBLE);
                userImageCircular.setVisibility(GONE);
                FontManager.setFontAwesomeToTextView(userImage, R.string.font_awesome_profile_account, R.color.font_awesome_profile_account_color, KeysConfig.fontAwesomeProfileFontSize);
            }
        }
    }


    /**
     * Enters edit mode. It unlocks both names, switches the control's label and icon to save,
     * focuses the first name and opens the keyboard, and greys out email and phone, which stay
     * read-only.
     */
    private void changeDetails() {
        namesReadOnly = false;
        txt_edit_info.setText(getActivity().getResources().getString(R.string.save));
        FontManager.setTextFromFontAwesome(txt_edit_info, R.string.font_awesome_my_details_save, R.color.account_screens_textView_color);
        firstName.setEnabled(true);
        lastName.setEnabled(true);
        firstName.setInputType(InputType.TYPE_CLASS_NUMBER);
        lastName.setInputType(InputType.TYPE_CLASS_NUMBER);

        firstName.setFocusableInTouchMode(true);
        firstName.requestFocus();
        // The input type that stays in effect is plain text with the first letter of each sentence
        // capitalised.
        firstName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        lastName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        Utilities.showKeyboard(firstName);
        emailId.setTextColor(getActivity().getResources().getColor(R.color.account_screens_disable_textView_color));
        phoneNumber.setTextColor(getActivity().getResources().getColor(R.color.account_screens_disable_textView_color));

    }

    /**
     * Leaves edit mode and locks names and birthday whatever the outcome. A request is sent only
     * when both names are non-empty and at least one differs from the snapshot after trimming. For
     * example, with "Ann" stored and "Ann " typed, the trimmed values match and nothing is sent.
     * If either name is empty, setUpAccountInfo restores the stored values instead.
     */
    private void saveChangedDetails() {
        namesReadOnly = true;
        txt_edit_info.setText(getActivity().getResources().getString(R.string.edit));
        FontManager.setTextFromFontAwesome(txt_edit_info, R.string.font_awesome_my_details_edit, R.color.account_screens_textView_color);

        if (userProfileDetails != null) {
            if (!TextUtils.isEmpty(firstName.getText()) && !TextUtils.isEmpty(lastName.getText())) {
                if (!firstName.getText().toString().trim().equals(userProfileDetails.getFirstName()) || !lastName.getText().toString().trim().equals(userProfileDetails.getLastName())) {
                    RequestUpdateProfile requestUpdateProfile = new RequestUpdateProfile();
                    // The request carries the names as typed (untrimmed) together with the current
                    // state of all three switches.
                    requestUpdateProfile.setFirstName(firstName.getText().toString());
                    requestUpdateProfile.setLastName(lastName.getText().toString());
                    requestUpdateProfile.setEmailMarketing(switchEmail.isChecked());
                    requestUpdateProfile.setSmsMarketing(switchText.isChecked());
                    requestUpdateProfile.setPushMarketing(switchNotification.isChecked());
                    profileDetailsViewModel.updateProfileData(((BaseActivity) getActivity()).getActivityWeakReference(),requestUpdateProfile, true);
                }
            }else{
                setUpAccountInfo();
            }
        }
        firstName.setEnabled(false);
        lastName.setEnabled(false);
        editBirthday.setEnabled(false);

    }

    @Override
    public void onClick(View view) {

        // Each switch sends a request holding only its own flag. By the time this listener runs,
        // the switch has already toggled, so isChecked reflects the new state.
        RequestUpdateProfile requestUpdateProfile = new RequestUpdateProfile();
        switch (view.getId()) {
            case R.id.switchEmail:
                requestUpdateProfile.setEmailMarketing(switchEmail.isChecked());
                profileDetailsViewModel.updateProfileData(((BaseActivity) getActivity()).getActivityWeakReference(),requestUpdateProfile, true);
                break;
            case R.id.switchText:
                requestUpdateProfile.setSmsMarketing(switchText.isChecked());
                profileDetailsViewModel.updateProfileData(((BaseActivity) getActivity()).getActivityWeakReference(),requestUpdateProfile, true);
                break;
            case R.id.switchNotification:
                requestUpdateProfile.setPushMarketing(switchNotification.isChecked());
                profileDetailsViewModel.updateProfileData(((BaseActivity) getActivity()).getActivityWeakReference(),requestUpdateProfile, true);
                break;
            case R.id.userImageCircular:
            case R.id.userImage:
                selectImage();
                break;
            case R.id.txt_edit_info:
                // Entering edit mode and saving share one control; namesReadOnly decides which action this
                // tap performs.
                if (namesReadOnly) {
                    changeDetails();
                } else {
                    saveChangedDetails();
                }
                break;

            case R.id.edit_birthday:
                showDatePickerDialog();
                break;

        }
    }

    /**
     * The chosen date comes back through DatePickerUtil's selected-date LiveData, which
     * setupViewModel observes.
     */
    public void showDatePickerDialog() {
        DatePickerUtil.INSTANCE.showDatePickerDialog( getChildFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the exact pair of request code 0 and result code 200 shows the password-updated
        // message; every other result is left to the superclass.
        if (requestCode == 0 && resultCode == 200) {
            Utilities.showSuccessAlerter(getActivity(), getString(R.string.Account_profile_updatedPassword_message));
        }
    }

    /**
     * The picker is started from the host activity with request code 0, so its result is delivered
     * to the activity's onActivityResult rather than to this fragment's.
     */
    public void selectImage() {
        Intent photoPicker = new Intent(Intent.ACTION_PICK);
        photoPicker.setType("image/*");
        getActivity().startActivityForResult(photoPicker, 0);
    }

    public void onBackPress() {
        Utilities.hideKeyboard(toolbar);
        // Pops the back stack up to and including the entry named "ProfileDetailsFragment". This
        // only returns to the previous screen if the transaction was added under that name.
        getActivity().getSupportFragmentManager().popBackStack("ProfileDetailsFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Subscribe
    public void onProfileImageSelectSuccessEvent(ProfileImageSelectSuccessEvent event) {
        setUserProfileImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpAccountInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times before onDestroy unregisters, and EventBus rejects a
        // second register for the same subscriber, so registration is guarded.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }


    @Override
    public void onDestroy() {
        // DatePickerUtil is a shared singleton, so the selection held there outlives this fragment
        // unless it is cleared during teardown.
        DatePickerUtil.INSTANCE.clearSelectionData();
        super.onDestroy();

        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }
}
