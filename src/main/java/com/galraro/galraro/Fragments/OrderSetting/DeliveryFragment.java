/*
 * Runs the delivery order settings screen: it shows the selected delivery address, lets the user
 * choose ASAP or a later time, and opens the address picker. Choices are written into
 * OrderSettingServiceManager LiveData (delivery order time, order-later date/time string,
 * order-later flag). The observers registered in setUpView redraw the ticks and time label from
 * that shared state, so a change published from elsewhere also shows here. setUpView runs on every
 * onResume and replaces its observers rather than stacking them. A later time comes either from a
 * TimePickerDialog for today or from date and time spinners built from the store's ordering hours.
 */
package com.galraro.galraro.Fragments.OrderSetting;

import android.app.Activity;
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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Addresses.AddressServiceManager;
import com.galraro.galraro.APILayer.Addresses.OrderSettingsResponse;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;
import com.galraro.galraro.Activities.Address.DeliveryAddressActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("ALL")
public class DeliveryFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    private LinearLayout asapLayout, scheduleOrderLayout, deliveryLayout, orderLaterLayout;
    private TextView deliveryAddress;
    private ImageView iv_asaptick, iv_delivery_clock, iv_clock, iv_scheduleOrderTick;
    private TextView txtScheduledTime;
    private AddressObject addressData;
    /**
     * Only controls whether orderLaterLayout is visible. It is set by newInstance and restored
     * from saved state in onViewCreated.
     */
    boolean isOrderLaterAvailable = false;
    /**
     * Latest settings emitted by the observed LiveData; it stays null until the first emission.
     */
    private OrderSettingsResponse orderSettingsResponse;
    private String address;
    private List<AddressObject> addressObjectList;
    private LinearLayout llFutureOrder;
    private Spinner spFutureDate, spFutureTime;
    private TextView tvOrderLaterMinPrepMessage;
    /**
     * Indexed by the date spinner's selected position.
     */
    private List<Date> dateList;
    /**
     * Runs parallel to the time spinner's labels: the prompt row and the separator row hold null,
     * and a null entry marks a row that cannot be chosen.
     */
    private List<Date> timeIntervalList;
    /**
     * Store whose ordering hours feed the time spinner through Utilities.getOrderingHours.
     */
    private Place storeData;

    public boolean getOrderLaterAvailable() {
        return isOrderLaterAvailable;
    }

    /**
     * Takes a boxed Boolean, so a null argument throws NullPointerException when it is unboxed
     * into the primitive field.
     */
    public void setOrderLaterAvailable(Boolean orderLaterAvailable) {
        isOrderLaterAvailable = orderLaterAvailable;
    }


    /**
     * The flag is kept in a field, not in the arguments Bundle; onSaveInstanceState keeps it for a
     * fragment recreated by the system.
     */
    public static DeliveryFragment newInstance(Boolean orderLaterAvailable) {
        DeliveryFragment deliveryFragment = new DeliveryFragment();
        deliveryFragment.setOrderLaterAvailable(orderLaterAvailable);
        return deliveryFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isOrderLaterAvailable", isOrderLaterAvailable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the flag written by onSaveInstanceState; a fresh instance keeps the value that
        // newInstance set.
        if (savedInstanceState != null && savedInstanceState.containsKey("isOrderLaterAvailable"))
            isOrderLaterAvailable = savedInstanceState.getBoolean("isOrderLaterAvailable");

        orderLaterLayout = view.findViewById(R.id.orderLaterLayout);
        asapLayout = view.findViewById(R.id.asapLayout);
        asapLayout.setOnClickListener(this);
        scheduleOrderLayout = view.findViewById(R.id.scheduleOrderLayout);
        scheduleOrderLayout.setOnClickListener(this);
        deliveryLayout = view.findViewById(R.id.deliveryLayout);
        deliveryLayout.setOnClickListener(this);
        deliveryAddress = view.findViewById(R.id.deliveryAddress);
        txtScheduledTime = view.findViewById(R.id.txtScheduledTime);
        iv_asaptick = view.findViewById(R.id.iv_asapTick);
        iv_scheduleOrderTick = view.findViewById(R.id.iv_scheduleOrderTick);
        iv_delivery_clock = view.findViewById(R.id.iv_delivering_to);
        iv_clock = view.findViewById(R.id.iv_clock);
        llFutureOrder = view.findViewById(R.id.ll_future_order);
        // The future-order block and the minimum-preparation message start hidden. Only the
        // delivery-time observer makes the message visible again.
        llFutureOrder.setVisibility(View.GONE);
        tvOrderLaterMinPrepMessage = view.findViewById(R.id.tv_order_later_minimum_preparation_time_required_message);
        tvOrderLaterMinPrepMessage.setVisibility(View.GONE);
        spFutureDate = view.findViewById(R.id.sp_future_date);
        spFutureTime = view.findViewById(R.id.sp_future_time);
        spFutureDate.setOnItemSelectedListener(this);
        spFutureTime.setOnItemSelectedListener(this);

        // tick icons
        FontManager.setFontAwesomeOnImageView(iv_asaptick, R.string.font_awesome_check_circle,
                R.color.font_awesome_order_setting_circle_color,
                KeysConfig.fontAwesomeFontSize);

        FontManager.setFontAwesomeOnImageView(iv_scheduleOrderTick, R.string.font_awesome_check_circle,
                R.color.font_awesome_order_setting_circle_color,
                KeysConfig.fontAwesomeFontSize);

        // clock
        FontManager.setFontAwesomeOnImageView(iv_clock, R.string.font_awesome_delivery_time_clock,
                R.color.font_awesome_delivery_time_clock_color,
                KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(iv_delivery_clock, R.string.font_awesome_delivering_to,
                R.color.font_awesome_delivery_time_clock_color,
                KeysConfig.fontAwesomeFontSize);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.delivery_address_fragment, container, false);
    }

    /**
     * Loads the current address and starts observing the delivery time and order settings.
     */

    private void setUpView() {
        addressObjectList = AddressServiceManager.getAddressObjectList();
        // Reads the current address once, so later changes to that observable reach this screen
        // only on the next onResume.
        addressData = OrderSettingServiceManager.getCurrentAddressObservable().getValue();
        loadAddress(addressData);
        // INVISIBLE rather than GONE keeps the row's space in the layout.
        if (getOrderLaterAvailable()) {
            orderLaterLayout.setVisibility(View.VISIBLE);
        } else {
            orderLaterLayout.setVisibility(View.INVISIBLE);
        }

        // Observer to listen to any change in the delivery order time.
        OrderSettingServiceManager.getDeliveryOrderTime().removeObservers(getViewLifecycleOwner());
        // The observers were removed just above because setUpView runs on every onResume with the
        // same view lifecycle owner; without that, each resume would add another observer.
        OrderSettingServiceManager.getDeliveryOrderTime().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String orderTime) {
                // A null time means ASAP: the ASAP tick shows and the order-later string is
                // cleared to an empty string. Any other value is the label to display and switches
                // to the scheduled tick.
                if (orderTime == null) {
                    iv_asaptick.setVisibility(View.VISIBLE);
                    iv_scheduleOrderTick.setVisibility(View.INVISIBLE);
                    txtScheduledTime.setText(getString(R.string.schedule_order));
                    OrderSettingServiceManager.getOrderLaterDateTimeString().setValue("");
                } else {
                    iv_asaptick.setVisibility(View.INVISIBLE);
                    iv_scheduleOrderTick.setVisibility(View.VISIBLE);
                    txtScheduledTime.setText(orderTime);
                    tvOrderLaterMinPrepMessage.setVisibility(View.VISIBLE);
                }
            }
        });

        // Replaced for the same reason as the delivery-time observer above.
        OrderSettingServiceManager.getOrderSettingsResponseLiveData().removeObservers(getViewLifecycleOwner());
        OrderSettingServiceManager.getOrderSettingsResponseLiveData().observe(getViewLifecycleOwner(),
                ( orderSettingsResponse) -> {
                    // The lambda parameter shadows the field, so it is copied in explicitly.
                    this.orderSettingsResponse = orderSettingsResponse;
                    // Settings without a minimum delivery time leave the shared minimum and the
                    // message unchanged. Otherwise the minimum is published, where
                    // OrderLaterAlertFragment reads it, and the message text is filled.
                    if(this.orderSettingsResponse.getMinDeliveryTime() != null) {
                        OrderSettingServiceManager.getMinimumDeliveryTime().
                                setValue(this.orderSettingsResponse.getMinDeliveryTime());
                        loadOrderLaterMinPrepMessage(this.orderSettingsResponse.getMinDeliveryTime());
                    } });
    }

    /**
     * Shows the given address if it is in the user's address list, otherwise clears the text.
     */

    private void loadAddress(AddressObject data) {
        // A missing or empty address list, or a null address, blanks the text, as does an address
        // that is not found in the list.
        if (addressObjectList != null && addressObjectList.size() != 0 && data != null) {
            if (AddressServiceManager.checkCurrentAddressInAddressList(data.getCustomer_address_id())) {
                // A non-empty line2 selects the formatter that includes the unit. A null line2
                // throws here.
                if (!data.getLine2().equalsIgnoreCase(""))
                    address = Utilities.getFullDeliveryAddressStringWithUnit(data);
                else
                    address = Utilities.getFullDeliveryAddressString(data);
                // Joins the address type, a dash and the formatted address, with Utilities.space()
                // on each side of the dash.
                String addressText = data.getType() + Utilities.space() + "-" + Utilities.space() + address;
                deliveryAddress.setText(addressText);
            } else {
                deliveryAddress.setText("");
            }
        } else {
            deliveryAddress.setText("");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.asapLayout:
                // Choosing ASAP publishes a null time, which the observer turns into the ASAP
                // tick; the label is also reset directly here.
                OrderSettingServiceManager.getDeliveryOrderTime().setValue(null);
                OrderSettingServiceManager.getOrderLaterDateTimeString().setValue("");
                txtScheduledTime.setText(getString(R.string.schedule_order));
                break;
            case R.id.scheduleOrderLayout:
                // Scheduling needs the address read in setUpView; without one the user is asked to
                // pick a delivery address or switch to pickup.
                if (addressData != null)
                    openTimePicker();
                else
                    Utilities.showAlerter(getActivity(),
                            getString(R.string.select_delivery_or_switch_pickup));
                break;
            case R.id.deliveryLayout:
                // Done before any branch, so a rapid second tap cannot open two address screens.
                Utilities.avoidDoubleClicks(deliveryLayout);
                // Only a user with profile details can open the address list, which receives FROM
                // = "ordersetting". Anyone else is asked to log in.
                if (ProfileDetailsServiceManager.getUserProfileDetails() != null) {
                    Intent intent = new Intent(getContext(), DeliveryAddressActivity.class);
                    intent.putExtra("FROM", "ordersetting");
                    startActivity(intent);
                } else {
                    Utilities.askUserToLogIn((Activity) getContext());
                }
                break;

        }
    }


    /**
     * Splits at the first dash only, so "10:00 AM-2:00 AM" gives "10:00 AM" and "2:00 AM". A
     * string without a dash yields one element, and the hours[1] reads that follow then throw.
     */
    private String[] splitOpeningClosingHours(String openingClosingHours) {
        return openingClosingHours.split("-", 2);
    }

    /**
     * Builds the time spinner for the date at position. Row 0 is always the "select time" prompt,
     * and position 0 gets only that row. From position 2 on, if the previous date's first hours
     * range closes at an AM time (past midnight), slots from 11:59 PM to that closing time on the
     * selected date are added, followed by a dashed separator. Then the selected date's own first
     * range is added, with an AM closing time capped at 11:59 PM.
     */
    private void inflateTimePickingSpinner(int position) {

        // Labels use a 12-hour English format; for example, 14:30 shows as "02:30 PM".
        SimpleDateFormat res = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        ArrayList<String> orderingHours;
        timeIntervalList = new ArrayList<>();
        // The null at index 0 matches the prompt row, so both lists stay aligned by position.
        timeIntervalList.add(null);
        List<String> deliveryTimeList = new ArrayList<>();
        deliveryTimeList.add(getResources().getString(R.string.select_time));
        if (position != 0) {
            // Position 1 skips the look-back at the previous date.
            if (position > 1) {
                orderingHours = Utilities.getOrderingHours(storeData, dateList.get(position - 1));
                if (!orderingHours.isEmpty()) {
                    // Only the first hours range of the day is considered.
                    String[] hours = splitOpeningClosingHours(orderingHours.get(0));
                    if (hours[1].toUpperCase().contains("AM")) {
                        hours[0] = "11:59" + " " + "PM";
                        List<Date> timeIntervals = Utilities.getOrderingHoursSlot(hours, dateList.get(position),
                                orderSettingsResponse.getMinDeliveryTime());
                        for (Date times : timeIntervals) {
                            timeIntervalList.add(times);
                            deliveryTimeList.add(res.format(times));
                        }
                        // The null entry pairs with the dashed label, so picking the separator
                        // resets the selection.
                        timeIntervalList.add(null);
                        deliveryTimeList.add("------------------");
                    }
                }
            }
            orderingHours = Utilities.getOrderingHours(storeData, dateList.get(position));
            if (!orderingHours.isEmpty()) {
                String[] hours = splitOpeningClosingHours(orderingHours.get(0));
                // An AM closing time belongs to the next day, so it is capped at 11:59 PM to keep
                // the range on this date.
                if (hours[1].toUpperCase().contains("AM")) hours[1] = "11:59" + " " + "PM";
                List<Date> timeIntervals = Utilities.getOrderingHoursSlot(hours, dateList.get(position),
                        orderSettingsResponse.getMinDeliveryTime());
                for (Date times : timeIntervals) {
                    timeIntervalList.add(times);
                    deliveryTimeList.add(res.format(times));
                }
            }
        }
        ArrayAdapter<String> daysArrayAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.future_date_spinner_item, deliveryTimeList);
        // The spinner's closed view uses the app layout; its dropdown uses the platform's simple
        // item layout.
        daysArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFutureTime.setAdapter(daysArrayAdapter);
    }

    /**
     * Replaces the $$TIMEPAYLOAD$$ marker in the string resource with the minutes value; for
     * example, 45 puts "45" in its place. A null value leaves the previous text.
     */
    private void loadOrderLaterMinPrepMessage(Integer minPreparationTime) {
        if(minPreparationTime != null) {
            String payloadToBeReplaced = "$$TIMEPAYLOAD$$";
            String minPreparationTimeText = String.valueOf(minPreparationTime);
            String orderLaterMinPreparationTimeRequiredMessage = getActivity().getString(R.string.order_later_min_prep_time_text);
            orderLaterMinPreparationTimeRequiredMessage = orderLaterMinPreparationTimeRequiredMessage.
                    replace(payloadToBeReplaced, minPreparationTimeText);
            tvOrderLaterMinPrepMessage.setText(orderLaterMinPreparationTimeRequiredMessage);
        }
    }

    /**
     * Both spinners share this listener, which dispatches on the spinner id.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Spinner spinner = (Spinner) adapterView;
        if (spinner.getId() == R.id.sp_future_date) {
            ItemClickOfOrderDate(i);
        } else if (spinner.getId() == R.id.sp_future_time) {
            ItemClickOfOrderTime(i);
        }
    }

    /**
     * A null entry (prompt or separator) resets the spinner to row 0 and clears the label.
     * Otherwise the selected date (yyyy-MM-dd) and slot time (HH:mm:ss) are joined into the
     * order-later string and reformatted as EEE MMM dd - hh:mm a for display.
     */
    private void ItemClickOfOrderTime(int position) {
        if (timeIntervalList.get(position) != null && position != 0) {
            // For setting Date and Time of Order
            SimpleDateFormat formaterr = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String date = formaterr.format(dateList.get(spFutureDate.getSelectedItemPosition()));
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            String time = timeFormat.format(timeIntervalList.get(position));

            String strTime = date + " " + time;
            String strDateTime = Utilities.changeDateTimeFormat("yyyy-MM-dd HH:mm:ss", "EEE MMM dd - hh:mm a", strTime);
            bindFutureDateInText(strDateTime, strTime);

        } else {
            spFutureTime.setSelection(0);
            resetScheduleOrderText();
        }
    }

    /**
     * The order-later string is set before the delivery time, so when the delivery-time observer
     * fires it finds the string already in place. The observer then shows the scheduled tick and
     * the minimum-preparation message.
     */
    private void bindFutureDateInText(String strDateTime, String strTime) {
        OrderSettingServiceManager.getOrderLaterDateTimeString().setValue(strTime);
        txtScheduledTime.setText(strDateTime);
        OrderSettingServiceManager.getDeliveryOrderTime().setValue(strDateTime);
    }

    /**
     * A new date invalidates any chosen time, so the time list is rebuilt and the label and
     * order-later string are cleared.
     */
    private void ItemClickOfOrderDate(int position) {
        inflateTimePickingSpinner(position);
        resetScheduleOrderText();
    }

    /**
     * Clears with null, whereas the ASAP paths clear with an empty string.
     */
    private void resetScheduleOrderText() {
        txtScheduledTime.setText(getResources().getString(R.string.schedule_order));
        OrderSettingServiceManager.getOrderLaterDateTimeString().setValue(null);
    }

    /**
     * The earliest allowed time is now plus the minimum delivery minutes when they are known. For
     * example, 13:10 plus 45 gives 13:55, which is also the dialog's starting hour and minute.
     */
    private void openTimePicker() {

        Calendar mcurrentTime = Calendar.getInstance();
        if(orderSettingsResponse != null
                && orderSettingsResponse.getMinDeliveryTime() != null) {
            mcurrentTime.add(Calendar.MINUTE, orderSettingsResponse.getMinDeliveryTime());
        }
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(getContext(),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // The chosen time is placed on today's date, so any time before the
                        // computed minimum, including one meant for after midnight, is rejected.
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.HOUR_OF_DAY, selectedHour);
                        c.set(Calendar.MINUTE, selectedMinute);
                        if (mcurrentTime.getTimeInMillis() <= c.getTimeInMillis()) {

                            // Converts 24-hour to 12-hour form: 0 and 12 become 12, and 15 becomes
                            // 3 with the PM string.
                            int hrsToShow =  (selectedHour % 12 == 0) ? 12 : selectedHour % 12;
                            String strTime = String.format("%02d:%02d %s", hrsToShow, selectedMinute,
                                    getActivity().getResources().getString(selectedHour < 12 ? R.string.AM : R.string.PM));

                            txtScheduledTime.setText(strTime);
                            String strDateTime = Utilities.giveDateAndTimeForOrder(selectedHour, selectedMinute);

                            // For setting Date and Time of Order
                            OrderSettingServiceManager.getOrderLaterDateTimeString().setValue(strDateTime);
                            // Marks the order as order-later. The delivery time is published last,
                            // so the observer redraws with the other values already set.
                            OrderSettingServiceManager.getOrderLaterObservable().setValue(true);
                            OrderSettingServiceManager.getDeliveryOrderTime().setValue(strTime);
                        } else {
                            Utilities.showAlerter(getContext(), getContext().getString(R.string.invalid_time));
                        }

                    }
                }, hour, minute, false);
        // The third argument false selects the 12-hour dialog style.
        mTimePicker.show();
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Rereads the address and rebinds the observers on every resume, including after returning
     * from the address screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUpView();
    }

}
