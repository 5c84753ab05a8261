/*
 * Lets the user set up a pickup order: pick the store, and choose between ordering as soon as
 * possible or for a later time. Each time the fragment resumes, setUpView reads the current
 * business, asks the activity-scoped OrderSettingViewModel for that business's order settings,
 * shows the store address and re-attaches its observers. The choices are kept in shared LiveData
 * in OrderSettingServiceManager. The pickup-time value drives which tick is shown, and the
 * order-later string holds the machine-readable date-time. Clicks, the time-picker dialog and the
 * date/time spinners only write those values, and the observers update the view.
 */
package com.galraro.galraro.Fragments.OrderSetting;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.galraro.galraro.APILayer.Addresses.GetOrderSettings;
import com.galraro.galraro.APILayer.Addresses.OrderSettingsResponse;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingViewModel;
import com.galraro.galraro.Activities.Base.BaseFragment;
import com.galraro.galraro.Activities.Location.LocationActivity;
import com.galraro.galraro.Activities.OrderAhead.ChildBusinessesActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.viewModelUtils.SnackbarMessage;
import com.galraro.galraro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One instance acts as the click listener for the three option rows and the item-selected listener
 * for both future-order spinners, so each callback switches on the view id.
 */
public class PickUpLocationFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {


    LinearLayout asapLayout;
    ImageView iv_scheduleOrderTick,iv_asaptick,iv_picking_up_from,iv_clock;
    LinearLayout scheduleOrderLayout;
    LinearLayout pickupLayout;
    TextView storeAddress;
    TextView txtScheduledTime;
    /**
     * Both are re-read from BusinessServiceManager on every resume, so a store chosen in another
     * activity shows up when the user returns.
     */
    Place storeData,childBusinessData;
    /**
     * Passed in through newInstance rather than fragment arguments, so it is written to saved
     * state and read back to survive recreation.
     */
    boolean isOrderLaterAvailable;


    public boolean getOrderLaterAvailable() {
        return isOrderLaterAvailable;
    }

    /**
     * Takes a boxed Boolean that is unboxed into the field, so passing null throws a
     * NullPointerException.
     */
    public void setOrderLaterAvailable(Boolean orderLaterAvailable) {
        isOrderLaterAvailable = orderLaterAvailable;
    }

    //orderlater
    LinearLayout orderLaterLayout;
    LinearLayout llFutureOrder;
    Spinner spFutureDate, spFutureTime;

    /**
     * Stays index-aligned with the time spinner's items; index 0 (the "select time" prompt) and
     * any separator row hold null.
     */
    List<Date> timeIntervalList;
    /**
     * Indexed by the date spinner's position; ItemClickOfOrderTime and inflateTimePickingSpinner
     * look up dates here by that position.
     */
    List<Date> dateList;


    TextView tvOrderLaterMinPrepMessage;
    OrderSettingViewModel orderSettingViewModel;

    /**
     * Holds the latest settings response and stays null until the first one arrives;
     * openTimePicker checks for that before reading the minimum pickup time.
     */
    OrderSettingsResponse orderSettingsResponse;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.pickup_location_fragment, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The system recreates fragments with the no-argument constructor, which drops the field
        // set by newInstance, so the flag is saved here.
        outState.putBoolean("isOrderLaterAvailable", isOrderLaterAvailable);
    }


    public static PickUpLocationFragment newInstance(Boolean isOrderLaterAvailable) {
        PickUpLocationFragment fragment = new PickUpLocationFragment();
        fragment.setOrderLaterAvailable(isOrderLaterAvailable);
        return fragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restores the flag saved above; on a first creation it keeps the value set by
        // newInstance.
        if (savedInstanceState != null && savedInstanceState.containsKey("isOrderLaterAvailable"))
            isOrderLaterAvailable = savedInstanceState.getBoolean("isOrderLaterAvailable");

        orderLaterLayout = view.findViewById(R.id.orderLaterLayout);

        asapLayout = view.findViewById(R.id.asapLayout);
        asapLayout.setOnClickListener(this);

        scheduleOrderLayout = view.findViewById(R.id.scheduleOrderLayout);
        scheduleOrderLayout.setOnClickListener(this);

        pickupLayout = view.findViewById(R.id.pickupLayout);
        pickupLayout.setOnClickListener(this);

        storeAddress = view.findViewById(R.id.storeAddress);

        iv_asaptick = view.findViewById(R.id.iv_asapTick);
        iv_scheduleOrderTick = view.findViewById(R.id.iv_scheduleOrderTick);
        iv_picking_up_from = view.findViewById(R.id.iv_picking_up_from);
        iv_clock = view.findViewById(R.id.iv_clock);
        txtScheduledTime = view.findViewById(R.id.txtScheduledTime);


        tvOrderLaterMinPrepMessage = view.findViewById(R.id.tv_order_later_minimum_preparation_time_required_message);

        //orderlater
        llFutureOrder = view.findViewById(R.id.ll_future_order);
        spFutureDate = view.findViewById(R.id.sp_future_date);
        spFutureTime = view.findViewById(R.id.sp_future_time);

        // The future-order block and the minimum-preparation message start hidden; the pickup-time
        // observer shows the message once a scheduled time exists.
        llFutureOrder.setVisibility(View.GONE);
        tvOrderLaterMinPrepMessage.setVisibility(View.GONE);

        spFutureDate.setOnItemSelectedListener(this);
        spFutureTime.setOnItemSelectedListener(this);
        FontManager.setFontAwesomeOnImageView(iv_asaptick, R.string.font_awesome_check_circle,R.color.font_awesome_order_setting_circle_color, KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(iv_scheduleOrderTick, R.string.font_awesome_check_circle,R.color.font_awesome_order_setting_circle_color, KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(iv_clock, R.string.font_awesome_delivery_time_clock,R.color.font_awesome_delivery_time_clock_color, KeysConfig.fontAwesomeFontSize);

        // The "picking up from" icon is drawn as a font glyph only when this build flag is on;
        // otherwise the image from the layout stays.
        if (KeysConfig.isOrderSettingPickUpFontAwesome)
            FontManager.setFontAwesomeOnImageView(iv_picking_up_from, R.string.font_awesome_picking_up_from,R.color.font_awesome_delivery_time_clock_color, KeysConfig.fontAwesomeFontSize);

    }

    /**
     * Called from onResume, so it runs again after the store-picking activities return. Each
     * LiveData has its observers for this view lifecycle removed before a new one is added, which
     * stops callbacks from stacking up across resumes.
     */
    private void setUpView() {

        storeData = BusinessServiceManager.getCurrentPlaceData();
        childBusinessData = BusinessServiceManager.getCurrentChildPlaceData();

        // Scoped to the activity, so other fragments of the same activity share this ViewModel and
        // its responses.
        orderSettingViewModel = ViewModelProviders.of(getActivity()).get(OrderSettingViewModel.class);

        // In parent/child mode settings are requested only for the selected child business; if no
        // child is selected, no request is made.
        if (KeysConfig.hasParentChildBusiness) {
            if (childBusinessData != null){
                orderSettingViewModel.getOrderSettingsForBusiness(getActivityWeakReference(), childBusinessData.getId());
            }

        } else {

            if (storeData != null)
                orderSettingViewModel.getOrderSettingsForBusiness(getActivityWeakReference(), storeData.getId());
        }
        // In child mode with no child selected the address text is left as the layout set it; only
        // single-business mode shows the "select store" prompt.
        if (KeysConfig.hasParentChildBusiness) {
            if (childBusinessData != null) {
                String fullAddress = Utilities.getFullLocationString(childBusinessData);
                storeAddress.setText(childBusinessData.getName() + "\n" + fullAddress);
            }
        } else {
            if (storeData != null) {
                String fullAddress = Utilities.getFullLocationString(storeData);
                storeAddress.setText(storeData.getName() + "\n" + fullAddress);
            } else {
                storeAddress.setText(getString(R.string.click_here_select_store));
            }
        }

        // INVISIBLE rather than GONE keeps the row's space in the layout.
        if (getOrderLaterAvailable())
            orderLaterLayout.setVisibility(View.VISIBLE);
        else
            orderLaterLayout.setVisibility(View.INVISIBLE);

        OrderSettingServiceManager.getPickUpOrderTime().removeObservers(getViewLifecycleOwner());
        OrderSettingServiceManager.getPickUpOrderTime().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A null pickup time means ASAP: the ASAP tick shows and the order-later string is
                // cleared to an empty string. Any non-null value is the display text of a
                // scheduled time.
                if (s == null) {
                    iv_asaptick.setVisibility(View.VISIBLE);
                    iv_scheduleOrderTick.setVisibility(View.INVISIBLE);
                    txtScheduledTime.setText(getString(R.string.schedule_order));
                    OrderSettingServiceManager.getOrderLaterDateTimeString().setValue("");
                } else {
                    iv_asaptick.setVisibility(View.INVISIBLE);
                    iv_scheduleOrderTick.setVisibility(View.VISIBLE);
                    tvOrderLaterMinPrepMessage.setVisibility(View.VISIBLE);
                    txtScheduledTime.setText(s);
                }
            }
        });

        orderSettingViewModel.getOrderSettingsBusinessResponseObservable().removeObservers(getViewLifecycleOwner());
        orderSettingViewModel.getOrderSettingsBusinessResponseObservable().observe(getViewLifecycleOwner(), new Observer<GetOrderSettings>() {
            @Override
            public void onChanged(GetOrderSettings data) {
                // Every emission replaces the cached response that the time picker and the slot
                // builder read their minimum pickup time from.
                orderSettingsResponse = data.getOrderSettingsResponse();

                if (orderSettingsResponse.getMinPickupTime() != null) {

                    // Publishes the minimum pickup time in minutes to shared state and fills in
                    // the "minimum preparation" message.
                    OrderSettingServiceManager.getMinimumPickupTime().setValue(orderSettingsResponse.getMinPickupTime());

                    loadOrderLaterMinPrepMessage(orderSettingsResponse.getMinPickupTime());
                }
            }
        });

        orderSettingViewModel.getUserMessage().removeObservers(getViewLifecycleOwner());
        orderSettingViewModel.getUserMessage().observe(getViewLifecycleOwner(), new SnackbarMessage.SnackbarObserver() {
            @Override
            public void onNewMessage(String message) {
                // Server and ViewModel messages are shown as a snackbar anchored on the pickup
                // row.
                Utilities.showSnackBar(pickupLayout, message);

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.asapLayout:
                // Setting null triggers the observer above, which switches the ticks back to ASAP.
                OrderSettingServiceManager.getPickUpOrderTime().setValue(null);
                OrderSettingServiceManager.getOrderLaterDateTimeString().setValue("");
                break;
            case R.id.scheduleOrderLayout:
                openTimePicker();
                break;
            case R.id.pickupLayout:
                // Debounces the row so a fast double tap does not open the next activity twice.
                Utilities.avoidDoubleClicks(pickupLayout);


                // Child mode opens the child-business list; otherwise the location picker opens
                // with request code 0. Either way, setUpView re-reads the current place data when
                // this fragment resumes afterwards.
                if (KeysConfig.hasParentChildBusiness) {
                    Intent it = new Intent(getContext(), ChildBusinessesActivity.class);
                    it.putExtra("FROM", "orderSettingForChildBusiness");
                    startActivity(it);
                }
                else {
                    Intent intent = new Intent(getContext(), LocationActivity.class);
                    intent.putExtra("FROM", "ordersetting");
                    startActivityForResult(intent, 0);
                }
                break;

        }
    }

    /**
     * Swaps the "$$TIMEPAYLOAD$$" placeholder in the message for the minute count, so 20 is shown
     * as "20"; null leaves the text unchanged.
     */
    private void loadOrderLaterMinPrepMessage(Integer minPrepMinutes) {

        if (minPrepMinutes != null ) {
            String minPrepTime = String.valueOf(minPrepMinutes);

            String finalOrderLaterMinPrepMessageText = getActivity().getString(R.string.order_later_min_prep_time_text).replace("$$TIMEPAYLOAD$$", minPrepTime);
            tvOrderLaterMinPrepMessage.setText(finalOrderLaterMinPrepMessageText);
        }
    }

    /**
     * Splits only at the first dash and does not trim, so "6:00 PM-2:00 AM" gives "6:00 PM" and
     * "2:00 AM". Callers read index 1, so the input must contain a dash.
     */
    private String[] splitOpeningClosingHours(String openingClosingHours) {
        String delims = "-";
        String[] hrs = openingClosingHours.split(delims, 2);
        return hrs;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the two future-order spinners register this listener, so the cast holds.
        Spinner spinner = ((Spinner) adapterView);

        switch (spinner.getId()) {
            case R.id.sp_future_date:
                ItemClickOfOrderDate(position);

                break;
            case R.id.sp_future_time:
                ItemClickOfOrderTime(position);
                break;
        }
    }

    private void ItemClickOfOrderTime(int position) {

        // Position 0 (the prompt) and null separator rows reset the time spinner and clear the
        // schedule text. A real slot is combined with the selected date's day as "yyyy-MM-dd
        // HH:mm:ss". For example, a 14:30 slot gives "... 14:30:00", which is shown as "EEE MMM dd
        // - 02:30 PM".
        if (timeIntervalList.get(position) != null && position != 0) {
            String completeDate = String.format(Locale.ENGLISH, "%s %s", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(dateList.get(spFutureDate.getSelectedItemPosition())), new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(timeIntervalList.get(position)));
            String formatedDate = Utilities.changeDateTimeFormat("yyyy-MM-dd HH:mm:ss", "EEE MMM dd - hh:mm a", completeDate);
            bindFutureDateInText(formatedDate,completeDate);

        } else {
            spFutureTime.setSelection(0);
            resetScheduleOrderText();
        }

    }

    private void ItemClickOfOrderDate(int position) {

        // A new date rebuilds the time list and clears any time chosen for the previous date.
        inflateTimePickingSpinner(position);
        resetScheduleOrderText();
    }

    /**
     * The machine string goes to the order-later value and the display string to the pickup time;
     * the pickup-time observer then sets the same text and flips the ticks to "scheduled".
     */
    private void bindFutureDateInText(String formatedDate, String completeDate) {
        OrderSettingServiceManager.getOrderLaterDateTimeString().setValue(completeDate);
        txtScheduledTime.setText(formatedDate);
        OrderSettingServiceManager.getPickUpOrderTime().setValue(formatedDate);
    }

    /**
     * Clears only the order-later value (to null) and the label. The pickup-time value is left as
     * it is, so the ticks do not change here.
     */
    private void resetScheduleOrderText() {
        txtScheduledTime.setText(getResources().getString(R.string.schedule_order));
        OrderSettingServiceManager.getOrderLaterDateTimeString().setValue(null);
    }

    /**
     * Rebuilds the two parallel lists, labels and Dates, so that a spinner position maps straight
     * to timeIntervalList. Date position 0 gives only the prompt row. Hours come from storeData,
     * and only the first hours entry of each day is used.
     */
    private void inflateTimePickingSpinner(int position) {
        List<String> stringTimeIntervalList = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        timeIntervalList = new ArrayList<>();
        timeIntervalList.add(null);

        stringTimeIntervalList.add(getResources().getString(R.string.select_time));
        if (position != 0) {


            // Position 0 selects nothing, so the pass over the previous day's hours starts at
            // position 2.
            if (position > 1) {

                List<String> previousDayOrderingHours = Utilities.getOrderingHours(storeData, dateList.get(position - 1));

                if (!(previousDayOrderingHours.isEmpty())) {
                    String[] previousDayHours = splitOpeningClosingHours(previousDayOrderingHours.get(0));
                    // A previous day whose closing time contains "AM" runs past midnight. Its
                    // range becomes "11:59 PM" to that closing time, with slots placed on the
                    // selected date. For example, "6:00 PM-2:00 AM" yields slots from 11:59 PM up
                    // to 2:00 AM, followed by a null separator row.
                    if (previousDayHours[1].toUpperCase().contains("AM")) {
                        previousDayHours[0] = "11:59 PM";
                        List<Date> previousDaySlots = Utilities.getOrderingHoursSlot(previousDayHours, dateList.get(position), orderSettingsResponse.getMinPickupTime());
                        for (Date d : previousDaySlots) {

                            timeIntervalList.add(d);
                            stringTimeIntervalList.add(sdf.format(d));
                        }
                        timeIntervalList.add(null);
                        stringTimeIntervalList.add("------------------");
                    }

                }
            }
            List<String> currentSelectedDaysOrderingHours = Utilities.getOrderingHours(storeData, dateList.get(position));

            if (!(currentSelectedDaysOrderingHours.isEmpty())) {
                String[] currentSelectedTime = splitOpeningClosingHours(currentSelectedDaysOrderingHours.get(0));
                // A closing time in the AM belongs to the next day, so today's range is capped at
                // "11:59 PM". For example, "6:00 PM-2:00 AM" becomes 6:00 PM to 11:59 PM.
                if (currentSelectedTime[1].toUpperCase().contains("AM")) {
                    currentSelectedTime[1] = "11:59 PM";
                }
                List<Date> timeSlotsList = Utilities.getOrderingHoursSlot(currentSelectedTime, dateList.get(position), orderSettingsResponse.getMinPickupTime());
                for (Date d : timeSlotsList) {

                    timeIntervalList.add(d);
                    stringTimeIntervalList.add(sdf.format(d));
                }
            }

        }


        // Setting a new adapter resets the time spinner's selection, so the previous time choice
        // does not carry over.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.future_date_spinner_item, stringTimeIntervalList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFutureTime.setAdapter(dataAdapter);
    }

    private void openTimePicker() {
        TimePickerDialog mTimePicker;
        // The threshold is now plus the minimum pickup time in minutes, and the dialog opens
        // preset to it in 12-hour mode. For example, at 10:50 with a 20-minute minimum it opens at
        // 11:10; picking 11:05 is then rejected and 11:15 accepted.
        Calendar mcurrentTime = Calendar.getInstance();
        if (orderSettingsResponse!= null && orderSettingsResponse.getMinPickupTime() != null){
            mcurrentTime.add(Calendar.MINUTE, orderSettingsResponse.getMinPickupTime());
        }

        int hours = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minutes = mcurrentTime.get(Calendar.MINUTE);



        mTimePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // The picked time is placed on today's date, with seconds taken from the current
                // moment, so that it can be compared with the threshold.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, selectedHour);
                c.set(Calendar.MINUTE, selectedMinute);

                // the picked time must lie after now plus the minimum pickup time
                if (mcurrentTime.getTimeInMillis() < c.getTimeInMillis()) {
                    String amPm;

                    int _24HourTime = selectedHour;
                    // Converts to 12-hour form: hour 0 shows as 12 AM, 12 as 12 PM and 13 as 1 PM.
                    int _12HourTime = _24HourTime % 12;
                    _12HourTime = _12HourTime == 0 ? 12 : _12HourTime;

                    if (_24HourTime < 12) {

                            amPm = getActivity().getResources().getString(R.string.AM) ;

                    } else {
                        amPm = getActivity().getResources().getString(R.string.PM);
                    }
                    // Two-digit fields, so 13:05 shows as "01:05 PM", using the AM/PM text from
                    // string resources.
                    String timeSet = String.format("%02d:%02d %s", _12HourTime, selectedMinute, amPm);
                    txtScheduledTime.setText(timeSet);

                    // The order-later value gets the string built by Utilities from the picked
                    // hour and minute. The display text goes into the pickup time, which makes the
                    // observer show the "scheduled" tick.
                    String orderDateTimeString = Utilities.giveDateAndTimeForOrder(selectedHour, selectedMinute);
                    OrderSettingServiceManager.getOrderLaterDateTimeString().setValue(orderDateTimeString);
                    OrderSettingServiceManager.getPickUpOrderTime().setValue(timeSet);

                } else {
                    Utilities.showAlerter(getContext(), getContext().getString(R.string.invalid_time));

                }

            }
        }, hours, minutes,
                false);
        mTimePicker.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here keeps the store and the settings current after returning from the
        // store-picking activities.
        setUpView();
    }

    /**
     * Nothing is selected only when the adapter empties, and no action is needed then.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
