/*
 * Shows one saved delivery address passed in through the fragment arguments and offers two paths:
 * "deliver here" fetches order settings for that address and hands off to the order-setting
 * screen, while the edit form validates a new address and sends it as an update. onViewCreated
 * wires views and must call loadAddressInfo before the form is prefilled, because addressObject is
 * only assigned there; setUpViewModel runs last so the observers exist before any click can reach
 * a view model. After a successful update the fragment refetches the address list and, once it
 * arrives, pops the back stack entry named "addressFragment".
 */
package com.galraro.galraro.Fragments.Address;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Addresses.AddressViewModel;
import com.galraro.galraro.APILayer.Addresses.GetOrderSettings;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingViewModel;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.OrderSettings.OrderSettingActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.AllData;
import com.galraro.galraro.Pojo.OurCustomPojo.Direction;
import com.galraro.galraro.Pojo.OurCustomPojo.Suffix;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the update button, the edit label, the edit FAB and the deliver
 * button, and as the selection listener for the province spinner.
 */
public class DeliveryAddressInfoFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener{

    private FloatingActionButton mFabEdit;
    AppCompatAutoCompleteTextView city,suffix,direction;
    TextView  updateAddress,addresstitle,streetName,postalCode,cityName;
    EditText streetNumEditText, streetNameEditText, appNumEdiText, instructionEditText, countryEditText, postalCodeEditText, addressTypeEditText;
    TextInputLayout streetNumLayout,streetNameLayout, countryLayout, postalCodeLayout, addressTypeLayout;
    Spinner provinceSpinner;
    LinearLayout updateAddressLayout;
    /**
     * Form values shared between the live text watchers and the update click handler; the handler
     * rereads every field itself, so it never depends on what a watcher last stored.
     */
    String full_address, city_name, province, country, postal_code, address_type,
                delievry_instruction, street_num, street_name, apartment_num="",
                suffix_name ="",direction_name="";

    ImageView iv_home;
    Button btnDeliverHere, btnUpdate;
    /**
     * Assigned from the "address_obj" argument in loadAddressInfo and read again from the
     * arguments when an update is sent, so its customer address id always comes from the original
     * parcel.
     */
    public AddressObject addressObject;
    AllData allData = new AllData();
    EventBus bus = EventBus.getDefault();

    //view model variables
    private AddressViewModel  addressViewModel;
    OrderSettingViewModel orderSettingViewModel;

    /**
     * Uppercase-only pattern of letter, digit, letter, optional space, digit, letter, digit. For
     * example "K1A 0B1" and "K1A0B1" both match. The field "from" records which screen opened this
     * one and decides where loadOrderSettingResponse navigates.
     */
    String postal_code_regex = "[ABCEGHJKLMNPRSTVXY][0-9][ABCEGHJKLMNPRSTVWXYZ] ?[0-9][ABCEGHJKLMNPRSTVWXYZ][0-9]", from = "";


    /**
     * Key/value pairs from Utilities.setDirectionData; the focus listener maps the chosen display
     * text to its key and keeps it in direction_pass_string, which stays empty when no valid
     * direction is chosen.
     */
    ArrayList<Direction> validateDirectionList=new ArrayList<>();
    String direction_pass_string="";

    /**
     * Same arrangement as the direction fields: suffix_pass_string holds the key for the chosen
     * suffix text, and only that key goes into the address sent to the backend.
     */
    ArrayList<Suffix> validateSuffixList=new ArrayList<>();
    String suffix_pass_string = "";

    public DeliveryAddressInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_delivery_address_info, container, false);
        return  view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateAddressLayout= (LinearLayout)view.findViewById(R.id.update_address_layout);
        addresstitle= (TextView) view.findViewById(R.id.addresstitle);
        streetName= (TextView) view.findViewById(R.id.streetname);
        postalCode= (TextView) view.findViewById(R.id.postalcode);
        cityName= (TextView) view.findViewById(R.id.cityName);
        TextView addressDistance = (TextView) view.findViewById(R.id.address_distance);
        updateAddress= (TextView) view.findViewById(R.id.update_address);
        // The label starts as "edit" and switches to the cancel text while the form is open; see
        // the update_address case in onClick.
        updateAddress.setText(getString(R.string.edit));


        btnDeliverHere= view.findViewById(R.id.btn_deliver_here);
        btnDeliverHere.setOnClickListener(this);


        mFabEdit = view.findViewById(R.id.mfab_edit);
        mFabEdit.setOnClickListener(this);

        updateAddress.setOnClickListener(this);

        // Must come before the setText calls below, which read addressObject.
        loadAddressInfo();

        streetNumLayout = view.findViewById(R.id.street_num_layout);
        streetNameLayout = view.findViewById(R.id.street_name_layout);
        suffix = view.findViewById(R.id.suffix);
        direction = view.findViewById(R.id.direction);

        TextInputLayout apartmentLayout = view.findViewById(R.id.app_layout);
        appNumEdiText = view.findViewById(R.id.app_num);
        // Apartment, city, postal code, type and instructions are prefilled from the saved
        // address, but street number, street name, suffix and direction start empty, so the user
        // has to enter them again before an update passes validation.
        appNumEdiText.setText(addressObject.getLine2());

        city = view.findViewById(R.id.city);
        city.setText(addressObject.getCity());
        countryLayout = view.findViewById(R.id.country_layout);
        postalCodeLayout = view.findViewById(R.id.postal_code_layout);
        addressTypeLayout = view.findViewById(R.id.ordertype_layout);
        TextInputLayout instructionLayout = view.findViewById(R.id.instruction_layout);

        streetNumEditText = view.findViewById(R.id.street_num);
        streetNameEditText = view.findViewById(R.id.street_name);
        provinceSpinner = view.findViewById(R.id.province_spinner);
        provinceSpinner.setOnItemSelectedListener(this);
        postalCodeEditText = view.findViewById(R.id.postal_code);
        postalCodeEditText.setText(addressObject.getZipCode());
        // Uppercases letters as they are typed, so the uppercase-only character classes in
        // postal_code_regex can match input the user types in lowercase.
        postalCodeEditText.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        addressTypeEditText = view.findViewById(R.id.order_type);
        addressTypeEditText.setText(addressObject.getType());
        instructionEditText = view.findViewById(R.id.instruction);
        instructionEditText.setText(addressObject.getDetails());
        countryEditText = view.findViewById(R.id.country_name);
        countryEditText.setText(getActivity().getResources().getString(R.string.countryCode));
        btnUpdate = (Button) view.findViewById(R.id.btn_update);
        iv_home = (ImageView) view.findViewById(R.id.iv_home);

        btnUpdate.setOnClickListener(this);

        // Watchers are attached after the prefilling above, so the prefilled values do not raise
        // errors until the user edits a field.
        validation();
        //pan the window so the focused field stays visible above the keyboard
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        FontManager.setFontAwesomeOnImageView(iv_home,
                R.string.font_awesome_house, R.color.font_awesome_house_color,
                KeysConfig.fontAwesomeFontSize);

        mFabEdit.setImageDrawable(FontManager.setDrawableFromFontAwesomeBitmap(
                FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_edit,
                        R.color.font_awesome_edit_address_color, FontManager.Fab_pencil_FontAwesome_Dimen)));

        // The display strings feed the dropdown, while validateSuffixList maps whichever string
        // the user picks back to the key that is sent.
        List<String> suffixlist = Arrays.asList(getResources().getStringArray(R.array.suffix_list));

        validateSuffixList=Utilities.setSuffixData(getActivity());

        ArrayAdapter<String> adapterSuffix = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_item,
                suffixlist);
        // With a threshold of 1, suggestions appear after the first typed character.
        suffix.setThreshold(1);
        suffix.setAdapter(adapterSuffix);

        List<String> directionlist = Arrays.asList(getResources().getStringArray(R.array.direction_list));

        validateDirectionList=Utilities.setDirectionData(getActivity());

        ArrayAdapter<String> adapterDirection = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_item,
                directionlist);
        direction.setThreshold(1);
        direction.setAdapter(adapterDirection);

        List<String> cityList = Arrays.asList(getResources().getStringArray(R.array.city_list));
        ArrayAdapter<String> adapterCity = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_item,
                cityList);
        city.setThreshold(1);
        city.setAdapter(adapterCity);


        // The spinner holds the single option "ON". A Spinner reports its initial selection
        // through onItemSelected, which is how province gets a value without user action.
        List<String> categories = new ArrayList<String>();
        categories.add("ON");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                (getContext(), R.layout.gender_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        provinceSpinner.setAdapter(dataAdapter);

        setUpViewModel();

    }

    /**
     * Requires arguments containing "address_obj"; without arguments, b.getString fails with a
     * NullPointerException. A missing "FROM" entry defaults to "account", which
     * loadOrderSettingResponse treats like any value other than "ordersetting".
     */
    private void loadAddressInfo(){
        Bundle b = getArguments();

        from = b.getString("FROM");
        if (from == null){
            from = "account";
        }

        addressObject = b.getParcelable("address_obj");

        addresstitle.setText(addressObject.getType());
        // A non-empty line2 is shown on its own row after "Unit ". For example, line1 "12 King St"
        // and line2 "4" render as line1, separator, newline, "Unit 4", separator, line3. With an
        // empty line2 the three lines are joined on one row.
        if (!addressObject.getLine2().equalsIgnoreCase("")) {
            streetName.setText(addressObject.getLine1() + Utilities.space() + "\nUnit " + addressObject.getLine2()
                    + Utilities.space() + addressObject.getLine3());
        }
        else {
            streetName.setText(addressObject.getLine1() + Utilities.space() + addressObject.getLine2() + Utilities.space() + addressObject.getLine3());
        }

        postalCode.setText(addressObject.getZipCode());
        cityName.setText(addressObject.getCity() + ", " + addressObject.getState());

    }


    /**
     * Adds live checks for required text fields, and focus checks that clear an autocomplete entry
     * that is not one of its list items.
     */
    private void validation(){
        streetNumEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty. setErrorEnabled(false)
                // removes the space the layout reserves for the error text once the field is
                // valid.
                street_num = streetNumEditText.getText().toString().trim();
                if(street_num.equalsIgnoreCase("")){
                    streetNumLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                }else{
                    streetNumLayout.setError(null);
                    streetNumLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        streetNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                street_name = streetNameEditText.getText().toString().trim();
                if(street_name.equalsIgnoreCase("")){
                    streetNameLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                }else{
                    streetNameLayout.setError(null);
                    streetNameLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // When focus leaves, the text must exactly equal one adapter item; compareTo is
        // case-sensitive, so text differing only in case is cleared. A cleared city is then
        // reported by the update handler as a required field.
        city.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    String selectedText = city.getText().toString();
                    ListAdapter adapter = city.getAdapter();
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (selectedText.compareTo(adapter.getItem(i).toString()) == 0) {
                            // valid choice
                            return;
                        }
                    }
                    // invalid choice
                    city.setText("");

                }

            }
        });

        postalCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Checks run in order: empty gives the required-field error, and a regex mismatch
                // or length over 7 gives the invalid-code error. Only text that passes all three
                // clears the error.
                postal_code = postalCodeEditText.getText().toString().trim();
                if(postal_code.equalsIgnoreCase("")){
                    postalCodeLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                }else if(!isPostalCodeValid(postal_code)) {
                    postalCodeLayout.setError(getString(R.string.invalid_postal_code));
                }else if(postal_code.length() > 7){
                    postalCodeLayout.setError(getString(R.string.invalid_postal_code));
                }else{
                    postalCodeLayout.setError(null);
                    postalCodeLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        countryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The country is prefilled from a resource, so this error appears only if the user
                // erases that value.
                country = countryEditText.getText().toString().trim();
                if(country.equalsIgnoreCase("")){
                    countryLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                }else{
                    countryLayout.setError(null);
                    countryLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        addressTypeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                address_type = addressTypeEditText.getText().toString().trim();
                if(address_type.equalsIgnoreCase("")){
                    addressTypeLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                }else{
                    addressTypeLayout.setError(null);
                    addressTypeLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        //Validation for Suffix
        suffix.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // On leaving the field, a text equal to an adapter item is mapped through
            // Utilities.getKeyFromValueForSuffix into suffix_pass_string, and the method returns
            // if that key differs from the empty literal. Text matching no item falls through:
            // both the field and suffix_pass_string are cleared, so an earlier valid choice is not
            // sent with a stale key.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    String selectedText = suffix.getText().toString();
                    ListAdapter adapter = suffix.getAdapter();
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (selectedText.compareTo(adapter.getItem(i).toString()) == 0) {


                            suffix_pass_string=Utilities.getKeyFromValueForSuffix(validateSuffixList,selectedText);
                            if (suffix_pass_string!="") {
                                return;
                            }
                            else {
                                suffix.setText("");
                            }
                        }
                    }
                    // invalid choice
                    suffix_pass_string="";
                    suffix.setText("");

                }
            }
        });

        //Validation for Direction
        direction.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Mirrors the suffix check, using validateDirectionList and direction_pass_string. An
            // unmatched text clears the field and resets the stored key to empty.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    String selectedText = direction.getText().toString();
                    ListAdapter adapter = direction.getAdapter();
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (selectedText.compareTo(adapter.getItem(i).toString()) == 0) {


                            direction_pass_string=Utilities.getKeyFromValueForDirection(validateDirectionList,selectedText);
                            if (direction_pass_string!="") {
                                return;
                            }
                            else {
                                direction.setText("");
                            }
                        }
                    }
                    // invalid choice
                    direction_pass_string="";
                    direction.setText("");

                }
            }
        });

    }


    /**
     * ViewModelProviders.of(this) scopes both view models to this fragment. The observers use the
     * view lifecycle owner, so they are removed when the view is destroyed.
     */
    private void setUpViewModel() {
        orderSettingViewModel = ViewModelProviders.of(this).get(OrderSettingViewModel.class);
        addressViewModel = ViewModelProviders.of(this).get(AddressViewModel.class);


        // Observers are tied to the fragment's view lifecycle, so they stop when the view is
        // destroyed.
        orderSettingViewModel.getOrderSettingsResponseObservable().observe(getViewLifecycleOwner(), new Observer<GetOrderSettings>() {
            @Override
            public void onChanged(GetOrderSettings getOrderSettings) {

                // A null value carries no settings, so navigation waits for a non-null response.
                if (getOrderSettings != null){
                    loadOrderSettingResponse(getOrderSettings);
                }
            }
        });

        orderSettingViewModel.getUserMessage().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Messages posted by the order-setting view model, such as request failures, are
                // shown to the user as alerts.
                Utilities.showAlerter(getActivity(), s);
            }
        });

        // Fires after updateAddress succeeds and triggers a refetch of the saved addresses through
        // the activity's weak reference. The cast requires the host to be a BaseActivity.
        addressViewModel.getUpdateAddressEvent().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                addressViewModel.getAddress(((BaseActivity)getActivity()).getActivityWeakReference());
            }
        });

        addressViewModel.getObservableAddress().observe(getViewLifecycleOwner(), new Observer<List<AddressObject>>() {
            @Override
            public void onChanged(List<AddressObject> addressObjects) {

               // The list contents are not used here. Its arrival means the update round trip is
               // finished, so the stack is popped up to and including the entry named
               // "addressFragment".
               getActivity().getSupportFragmentManager().popBackStack("addressFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
    }

    /**
     * Publishes the chosen address and its settings into the shared LiveData of
     * OrderSettingServiceManager before leaving, so the next screen can read them. These values
     * are set even when no activity is attached; only the navigation is skipped then.
     */
    private void loadOrderSettingResponse(GetOrderSettings getOrderSettings) {
        OrderSettingServiceManager.getCurrentAddressObservable().setValue(addressObject);
        OrderSettingServiceManager.getOrderSettingsResponseLiveData().setValue(getOrderSettings.getOrderSettingsResponse());

            if (getActivity() != null) {
                // Opened from the order-setting flow, the fragment returns result code 200 to that
                // caller. Otherwise it sets delivery mode and starts OrderSettingActivity. Both
                // branches finish the current activity.
                if (from.equals("ordersetting")) {
                    getActivity().setResult(200);
                } else {
                    OrderSettingServiceManager.getOrderTypeObservable().setValue("DELIVERY_MODE");
                    Intent intent = new Intent(getActivity(), OrderSettingActivity.class);
                    getActivity().startActivity(intent);
                }
                getActivity().finish();
            }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_update:
                // Every field is read again at click time rather than taken from the watcher
                // fields.
                street_num = streetNumEditText.getText().toString().trim();
                street_name = streetNameEditText.getText().toString().trim();
                apartment_num = appNumEdiText.getText().toString().trim();


                //retrieve Suffix details
                suffix_name =suffix_pass_string;

                //retrieve Direction details
                direction_name =direction_pass_string;

                // For example, "12", "King", suffix key "St" and direction key "E" give "12 King
                // St E". With no suffix or direction chosen, the result is "12 King" followed by
                // two trailing spaces.
                full_address = street_num + " " + street_name + " "  + suffix_name+ " "  + direction_name;
                city_name = city.getText().toString().trim();
                country = countryEditText.getText().toString().trim();
                postal_code = postalCodeEditText.getText().toString().trim();
                address_type = addressTypeEditText.getText().toString().trim();
                delievry_instruction = instructionEditText.getText().toString().trim();


                // Each failed check clears the flag instead of returning early, so every invalid
                // field shows its error at once.
                boolean check = true;

                if (street_num.equals("")) {
                    streetNumLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                    check = false;
                }

                if (street_name.equals("")) {
                    streetNameLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                    check = false;
                }

                if(city_name.equals("")){
                    Utilities.showAlerter(getActivity(), getString(R.string.city_required_field));
                    check = false;
                }
                if(country.equals("")){
                    countryLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                    check = false;
                }

                // An empty postal code passes here, even though the live watcher marks an empty
                // code as required; only a non-empty code has to match the regex.
                if(!postal_code.equals("") && !isPostalCodeValid(postal_code)){
                    postalCodeLayout.setError(getString(R.string.invalid_postal_code));
                    check = false;
                }

                if(address_type.equals("")){
                    addressTypeLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                    check = false;
                }

                if(check) {

                    // Reloads the original parcel so the update goes to the same customer address
                    // id that was passed in.
                    addressObject = getArguments().getParcelable("address_obj");

                    //send the address details to backend
                    AddressObject addObj = new AddressObject(full_address, apartment_num, "",
                            city_name, province, postal_code,
                            country, address_type,
                            delievry_instruction, true);

                    JsonObject object = addObj.sendAddressData();

                    // The result comes back through the update-event observer in setUpViewModel,
                    // which refetches the list and then closes this screen.
                    addressViewModel.updateAddress(getActivity(), addressObject.getCustomer_address_id(), object);
                }
                break;

            case R.id.update_address:
                // Closing the form also hides the label and brings back the FAB. Opening it
                // through the label switches the label to the cancel text.
                if(updateAddressLayout.getVisibility()==View.VISIBLE){
                    updateAddressLayout.setVisibility(View.GONE);
                    updateAddress.setVisibility(View.GONE);
                    mFabEdit.setVisibility(View.VISIBLE);
                }else {
                    updateAddressLayout.setVisibility(View.VISIBLE);
                    updateAddress.setText(getString(R.string.Shared_alertView_cancelButton));
                }
                break;
            case R.id.mfab_edit:
                // The FAB and the cancel label alternate: opening the form here hides the FAB
                // until the label closes the form again.
                updateAddressLayout.setVisibility(View.VISIBLE);
                updateAddress.setVisibility(View.VISIBLE);
                updateAddress.setText(getString(R.string.Shared_alertView_cancelButton));
                mFabEdit.setVisibility(View.GONE);
                break;

            case R.id.btn_deliver_here:
                // The response arrives at the order-settings observer, which calls
                // loadOrderSettingResponse for this address.
                orderSettingViewModel.getOrderSettingsForDelivery(getActivity(), addressObject.getCustomer_address_id());
                break;

            default:
                break;

        }



    }


    /**
     * Stores the selected item's text. With the single "ON" entry, province is always "ON" once
     * the spinner reports its selection.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item
        province = provinceSpinner.getItemAtPosition(position).toString();

    }
    /**
     * String.matches requires the whole string to fit the pattern, so "K1A 0B1X" fails even though
     * it starts with a valid code.
     */
    public boolean isPostalCodeValid(String postalCode) {
        // Regex to check valid postal code.
        String regex = postal_code_regex;
        return postalCode.matches(regex);
    }

    /**
     * Leaves province at its last selected value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
