/*
 * Collects a new delivery address through a form, checks it and submits it through
 * AddressViewModel. onViewCreated finds the views and attaches the per-field watchers and focus
 * checks from validation(). It then fills the autocomplete and spinner adapters and calls
 * setupViewModel. Watchers refresh the stored field strings and inline errors as the user types,
 * while the city, suffix and direction fields only accept entries from their lists. Tapping save
 * re-reads every field, runs all checks and sends an AddressObject's JSON, with the button
 * disabled until the view model answers; a create event pops back to the address list.
 */
package com.galraro.galraro.Fragments.Address;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Addresses.AddressViewModel;
import com.galraro.galraro.Activities.Base.BaseFragment;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OurCustomPojo.Direction;
import com.galraro.galraro.Pojo.OurCustomPojo.Suffix;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.viewModelUtils.SnackbarMessage;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements its own click and spinner listeners, so the back and save buttons route to onClick
 * and the province spinner routes to onItemSelected below.
 */
public class CreateAddressFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener  {
    /**
     * Obtained in setupViewModel through ViewModelProviders.of(this), so it is scoped to this
     * fragment and is a separate instance from the activity-scoped one the address list uses; null
     * until onViewCreated has run.
     */
    AddressViewModel addressViewModel;

    TextInputLayout streetNumLayout;
    TextInputLayout streetNameLayout;
    /**
     * Autocomplete fields: when one of these loses focus, its text must exactly match an item of
     * its adapter or it is cleared.
     */
    AppCompatAutoCompleteTextView suffix;
    AppCompatAutoCompleteTextView direction;
    TextInputLayout countryLayout;
    TextInputLayout postalCodeLayout;
    TextInputLayout addressTypeLayout;
    ImageView btnbackAddressList;
    Button btnSaveAddress;
    AppCompatAutoCompleteTextView city;
    EditText countryEditText;
    EditText streetNumEditText, appNumEdiText;
    EditText streetNameEditText;
    EditText addressTypeEditText, instructionEditText;
    EditText postalCodeEditText;

    Spinner provinceSpinner;

    /**
     * Working copies of the form values. The text watchers and onClick overwrite them from the
     * fields, and province comes only from onItemSelected. suffix_name and direction_name receive
     * the stored keys rather than the displayed text.
     */
    String street_num, apartment_num = "", street_name, suffix_name = "", direction_name = "", province, full_address, city_name, country, postal_code, address_type, delievry_instruction;
    /**
     * Case-sensitive pattern: letter, digit, letter, an optional single space, then digit, letter,
     * digit, with each letter drawn from a restricted uppercase set. For example "K1A 0B1" and
     * "K1A0B1" match but "k1a 0b1" does not, which is why the postal field gets an AllCaps filter.
     */
    String postal_code_regex = "[ABCEGHJKLMNPRSTVXY][0-9][ABCEGHJKLMNPRSTVWXYZ] ?" + "[0-9][ABCEGHJKLMNPRSTVWXYZ][0-9]";
    ImageView iv_home;
    /**
     * Lookup data from Utilities.setDirectionData; the focus listener uses it to turn a chosen
     * direction label into the key kept in direction_pass_string.
     */
    ArrayList<Direction> validateDirectionList = new ArrayList<>();
    /**
     * Key for the last accepted direction. The focus listener writes it and clears it together
     * with the field, and onClick sends this key, not the field text.
     */
    String direction_pass_string = "";
    /**
     * Suffix lookup data and the last accepted suffix key, handled the same way as the direction
     * pair above.
     */
    ArrayList<Suffix> validateSuffixList = new ArrayList<>();
    String suffix_pass_string = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_create_address, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < 23) {
            getActivity();
        } else {
            getContext();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //initialize variables
        streetNumLayout = view.findViewById(R.id.street_num_layout);
        streetNameLayout = view.findViewById(R.id.street_name_layout);
        suffix = view.findViewById(R.id.suffix);
        city = view.findViewById(R.id.city);
        direction = view.findViewById(R.id.direction);
        countryLayout = view.findViewById(R.id.country_layout);
        postalCodeLayout = view.findViewById(R.id.postal_code_layout);
        addressTypeLayout = view.findViewById(R.id.ordertype_layout);
        TextInputLayout instructionLayout = view.findViewById(R.id.instruction_layout);
        streetNumEditText = view.findViewById(R.id.street_num);
        TextInputLayout appLayout = view.findViewById(R.id.app_layout);
        appNumEdiText = view.findViewById(R.id.app_num);
        streetNameEditText = view.findViewById(R.id.street_name);
        provinceSpinner = view.findViewById(R.id.province_spinner);
        postalCodeEditText = view.findViewById(R.id.postal_code);
        addressTypeEditText = view.findViewById(R.id.order_type);
        instructionEditText = view.findViewById(R.id.instruction);
        btnbackAddressList = view.findViewById(R.id.btn_back_address_list);
        countryEditText = view.findViewById(R.id.country_name);
        iv_home = view.findViewById(R.id.iv_home);

        btnSaveAddress = view.findViewById(R.id.btn_save_address);

//Enabling and text setting for view
        countryEditText.setText(getActivity().getResources().getString(R.string.countryCode));
        // Enabled again each time the view is created; onClick disables it while a save request is
        // pending.
        btnSaveAddress.setEnabled(true);

        // Uppercases typed letters, so input such as "k1a 0b1" can still match the uppercase-only
        // postal regex.
        postalCodeEditText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        //setting listeners
        provinceSpinner.setOnItemSelectedListener(this);
        btnbackAddressList.setOnClickListener(this);
        btnSaveAddress.setOnClickListener(this);

        //font awesome images
        FontManager.setFontAwesomeOnImageView(iv_home, R.string.font_awesome_house, R.color.font_awesome_house_color, KeysConfig.fontAwesomeFontSize);
        //method calling for validations
        validation();

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // These are the labels shown to the user. validateSuffixList holds the label-to-key data
        // the focus listener uses to resolve a chosen label into its key.
        List<String> suffixList=Arrays.asList(getResources().getStringArray(R.array.suffix_list));
        validateSuffixList= Utilities.setSuffixData(getActivity());
        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(getContext(),android.R.layout.select_dialog_item,suffixList);
        // A threshold of 1 makes suggestions appear after the first typed character.
        suffix.setThreshold(1);
        suffix.setAdapter(adapter4);


        List<String> directionList=Arrays.asList(getResources().getStringArray(R.array.direction_list));

        validateDirectionList = Utilities.setDirectionData(getActivity());

        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getContext(),android.R.layout.select_dialog_item,directionList);
        direction.setThreshold(1);
        direction.setAdapter(adapter3);
        List<String> cityList=Arrays.asList(getResources().getStringArray(R.array.city_list));

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getContext(),android.R.layout.select_dialog_item,cityList);
        city.setThreshold(1);
        city.setAdapter(adapter2);
        // The spinner offers a single entry, the provinceCode string, so that is the only value
        // province can take through onItemSelected.
        List<String> places = new ArrayList<>();
        places.add(getActivity().getResources().getString(R.string.provinceCode));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), R.layout.gender_spinner_item, places);
        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        provinceSpinner.setAdapter(dataAdapter);

        // Called last, after streetNumLayout and the save button, which its observers use, have
        // been bound.
        setupViewModel();
    }


    //All validations are specified here
    public void validation() {

        //implementation of some validations using EditText listeners
        streetNumEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //validation for empty street number
                street_num = streetNumEditText.getText().toString().trim();

                if (street_num.equalsIgnoreCase("")) {
                    streetNumLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                } else {
                    // Clearing the error and then disabling it removes both the message and the
                    // space reserved for it under the field.
                    streetNumLayout.setError(null);
                    streetNumLayout.setErrorEnabled(false);
                }
            }

        });

        streetNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //Validation for empty street name

                street_name = streetNameEditText.getText().toString().trim();

                if (street_name.equalsIgnoreCase("")) {
                    streetNameLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                } else {
                    streetNameLayout.setError(null);
                    streetNameLayout.setErrorEnabled(false);
                }
            }

        });


        // When the field loses focus, the city text is compared case-sensitively with every
        // adapter item. For example, "toronto" does not match an item "Toronto", so the field is
        // cleared and only exact list entries are kept.
        city.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String item = city.getText().toString();
                    ListAdapter adapter = city.getAdapter();
                    boolean found = false;
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (item.compareTo(adapter.getItem(i).toString()) == 0) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        city.setText("");
                    }
                }
            }
        });

        //validation to check postal code is empty or not
        postalCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //Validation for empty or invalid postal code

                postal_code = postalCodeEditText.getText().toString().trim();

                // Checked in order: an empty value gives the required-field error, a regex
                // mismatch gives the invalid-code error, and so does a length over 7. Input that
                // passes all three clears the error.
                if (postal_code.equalsIgnoreCase("")) {
                    postalCodeLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                } else if (!isPostalCodeValid(postal_code)) {
                    postalCodeLayout.setError(getString(R.string.invalid_postal_code));
                } else if (postal_code.length() > 7) {
                    postalCodeLayout.setError(getString(R.string.invalid_postal_code));
                } else {
                    postalCodeLayout.setError(null);
                    postalCodeLayout.setErrorEnabled(false);
                }
            }

        });

        //validation to check country is empty or not
        countryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //Validation for empty country

                country = countryEditText.getText().toString().trim();


                if (country.equalsIgnoreCase("")) {
                    countryLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                } else {
                    countryLayout.setError(null);
                    countryLayout.setErrorEnabled(false);
                }

            }

        });


        //validation to check order type is empty or not
        addressTypeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //Validation for empty address type

                address_type = addressTypeEditText.getText().toString().trim();


                if (address_type.equalsIgnoreCase("")) {
                    addressTypeLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                } else {
                    addressTypeLayout.setError(null);
                    addressTypeLayout.setErrorEnabled(false);
                }
            }

        });

        // Works like the city check, but a text match also looks up the key for that label in
        // validateSuffixList through Utilities and stores it in suffix_pass_string. The loop stops
        // only when the key passes the check below; otherwise it keeps scanning later items.
        suffix.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String item = suffix.getText().toString();
                    ListAdapter adapter = suffix.getAdapter();
                    boolean found = false;
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (item.compareTo(adapter.getItem(i).toString()) == 0) {
                            suffix_pass_string= Utilities.getKeyFromValueForSuffix(validateSuffixList,item);
                            if(suffix_pass_string!="") {
                                found = true;
                                break;
                            }

                        }
                    }

                    if (!found) {
                        // The field and the stored suffix key are both cleared here.
                        suffix.setText("");
                        suffix_pass_string = "";
                    }


                }
            }
        });



        // Same flow as the suffix listener, resolving the direction label into
        // direction_pass_string through validateDirectionList.
        direction.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String item = direction.getText().toString();
                    ListAdapter adapter = direction.getAdapter();
                    boolean found = false;
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (item.compareTo(adapter.getItem(i).toString()) == 0) {
                            direction_pass_string= Utilities.getKeyFromValueForDirection(validateDirectionList,item);
                            if(direction_pass_string!="") {
                                found = true;
                                break;
                            }
                        }
                    }

                    // Clearing the key along with the text stops onClick from sending a direction
                    // that the field no longer shows.
                    if (!found) {
                        direction.setText("");
                        direction_pass_string = "";
                    }


                }
            }
        });


    }


    //onclick functionality of buttons
    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.btn_back_address_list:
                // Pops the back stack up to and including the entry named "addressListFragment".
                // DeliveryAddressFragment.openFragment used that name when it opened this form, so
                // the address list shows again.
                getActivity().getSupportFragmentManager().popBackStack("addressListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;

            case R.id.btn_save_address:

                //Get values

                street_num = streetNumEditText.getText().toString().trim();
                apartment_num = appNumEdiText.getText().toString().trim();
                street_name = streetNameEditText.getText().toString().trim();


                // Uses the keys captured when the suffix and direction fields last lost focus, not
                // their current text.
                suffix_name =   suffix_pass_string;
                direction_name =    direction_pass_string;

                // Concat all the variables here
                full_address = street_num + " " + street_name + " " + suffix_name + " " + direction_name;
                city_name = city.getText().toString().trim();
                country = countryEditText.getText().toString().trim();
                postal_code = postalCodeEditText.getText().toString().trim();
                address_type = addressTypeEditText.getText().toString().trim();
                delievry_instruction = instructionEditText.getText().toString().trim();

                // None of the checks below returns early, so one tap shows the error for every
                // invalid field.
                boolean validation = true;

                //validation for empty street number
                if (street_num.equals("")) {
                    streetNumLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                    validation = false;
                }

                if (street_name.equals("")) {
                    streetNameLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                    validation = false;
                }

                // A missing city is reported with an alert rather than with a field error.
                if (city_name.equals("")) {
                    Utilities.showAlerter(getActivity(), getString(R.string.city_required_field));
                    validation = false;
                }
                //validation for empty country
                if (country.equals("")) {
                    countryLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                    validation = false;
                }

                //validation for empty address type
                if (address_type.equals("")) {
                    addressTypeLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                    validation = false;
                }

                // Unlike the watcher, this check lets an empty postal code through; only non-empty
                // input that fails the regex blocks the save.
                if (!postal_code.equals("") && !isPostalCodeValid(postal_code)) {
                    postalCodeLayout.setError(getString(R.string.invalid_postal_code));
                    validation = false;
                }

                //checking if all values are okay or not
                if (validation) {
                    // Disabled before sending, so further taps do nothing while the request is
                    // pending. The user-message observer in setupViewModel enables it again.
                    btnSaveAddress.setEnabled(false);
                    // province comes only from the spinner callback and stays null if that
                    // callback has not fired.
                    AddressObject addressObject = new AddressObject(full_address, apartment_num, "", city_name, province, postal_code, country, address_type, delievry_instruction, true);
                     JsonObject jsonObject = addressObject.sendAddressData();
                    // The result comes back through the create event or the user message, both
                    // observed in setupViewModel.
                    addressViewModel.createAddress(getActivityWeakReference(), jsonObject);
                }

                break;
            default:
                break;
        }
    }


    //function which specify if postal code is valid accoridng to regex or not
    public boolean isPostalCodeValid(String postal_code) {
        // String.matches requires the whole string to fit the pattern, so extra characters fail;
        // for example "K1A 0B1X" does not match.
        return postal_code.matches(postal_code_regex);
    }


    //spinner item select which set its value to variable
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // The adapter has a single item, so i is 0 here.
        province = provinceSpinner.getItemAtPosition(i).toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Observes the same create event as setupViewModel, with this fragment as owner; any
        // emission returns to the address list.
        addressViewModel.getCreateAddressEvent().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                getActivity().getSupportFragmentManager().popBackStack("addressListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });


    }
   private void setupViewModel() {
       addressViewModel = ViewModelProviders.of(this).get(AddressViewModel.class);

       addressViewModel.getCreateAddressEvent().observe(this, new Observer() {
           @Override
           public void onChanged(Object o) {
               getActivity().getSupportFragmentManager().popBackStack("addressListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
           }
       });

       // Any message from the view model is shown as a snackbar anchored on streetNumLayout and
       // re-enables save so the user can try again.
       addressViewModel.getUserMessage().observe(this, new SnackbarMessage.SnackbarObserver() {
           @Override
           public void onNewMessage(String message) {
               Utilities.showSnackBar(streetNumLayout,message);
               btnSaveAddress.setEnabled(true);
           }
       });
    }
}
