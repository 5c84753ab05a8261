/*
 * Exposes an observable flag for the continue button, starting false, for binding.
 */
package com.galraro.galraroK.ui.welcome

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

class SmsVerificationViewModel : ViewModel() {
    val isContinueButtonEnabled = ObservableBoolean(false)
}
