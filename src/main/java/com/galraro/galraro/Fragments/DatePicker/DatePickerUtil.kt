/*
 * Holds shared date-picker state: a LiveData string for the chosen date, a plain string for
 * registration, and three shared date formats. showDatePickerDialog opens the month-and-year
 * picker, and clearSelectionData empties both strings.
 */
package com.galraro.galraro.Fragments.DatePicker

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData

import java.text.SimpleDateFormat
import java.util.Locale

object DatePickerUtil {

    val selectedDateString: MutableLiveData<String> = MutableLiveData()
    var selectedDateStringForRegistration: String = ""
    val withoutDateFormat = SimpleDateFormat("MMM yyyy", Locale.getDefault())
    val withDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val backendDateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())

    fun showDatePickerDialog(fragmentManager: FragmentManager) {
        val newFragment =
            DatePickerFragmentWithoutDate()
        newFragment.show(fragmentManager, "datePickerWithoutDate")
    }

    fun clearSelectionData() {
        selectedDateStringForRegistration = ""
        // Observers get an empty string, not null; LiveData.setValue must be called on the main
        // thread.
        selectedDateString.value = ""
    }

}
