/*
 * Shows a month-and-year picker whose latest selectable date is thirteen years before today, and
 * stores the chosen date in DatePickerUtil.INSTANCE. onCreateDialog builds the dialog with this
 * fragment as its listener, so confirming calls onDateSet, which writes the date in two formats.
 * Pressing Cancel instead clears both stored values to empty strings.
 */
package com.galraro.galraro.Fragments.DatePicker;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.galraro.galraro.R;

import java.util.Calendar;

public class DatePickerFragmentWithoutDate extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();

        // Moving the calendar back thirteen years sets the upper bound: if the current year is N,
        // nothing after the current day and month of year N-13 can be picked.
        calendar.add(Calendar.YEAR, -13);

        // Create a new instance of DatePickerDialog and return it
         final long datePickerTimeInMilli = calendar.getTimeInMillis();
        int year = calendar.get(Calendar.YEAR);


        // The initial selection is month 0 (January) day 1 of year N-13, which always lies on or
        // before the max date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                AlertDialog.THEME_HOLO_LIGHT, this, year, 0,1){
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // Hide the day column so only month and year can be picked
                int day_id = getContext().getResources().getIdentifier("android:id/day", null, null);
                if(day_id != 0 ){
                    View day_picker = this.findViewById(day_id);
                    if( day_picker != null ){
                        day_picker.setVisibility( View.GONE );
                    }
                }
            }
        };
        datePickerDialog.getDatePicker().setMaxDate(datePickerTimeInMilli);
        // A cancel button is set explicitly so that dismissing the picker clears any previously
        // chosen date rather than leaving the old value in place.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Shared_alertView_cancelButton), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    DatePickerUtil.INSTANCE.getSelectedDateString().setValue("");
                    DatePickerUtil.INSTANCE.setSelectedDateStringForRegistration("");
                }
            }
        });

        return datePickerDialog;
    }
    
    
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // The day comes from the hidden day column, which starts at 1. The time-of-day fields keep
        // the current time, because set only changes year, month and day.
        calendar.set(year, month, day);

        // The same date is formatted twice: the month-year form is published for display, and the
        // full-date form is kept for registration.
        String selectedDateStringLocal = DatePickerUtil.INSTANCE.getWithoutDateFormat().format(calendar.getTime());
        DatePickerUtil.INSTANCE.getSelectedDateString().setValue(selectedDateStringLocal);

        String registrationSelectedDateLocal = DatePickerUtil.INSTANCE.getWithDateFormat().format(calendar.getTime());
        DatePickerUtil.INSTANCE.setSelectedDateStringForRegistration(registrationSelectedDateLocal);
    }




}
