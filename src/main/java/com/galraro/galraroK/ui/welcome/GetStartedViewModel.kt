/*
 * Holds the continue button's enabled flag for data binding, starting disabled.
 */
package com.galraro.galraroK.ui.welcome

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

class GetStartedViewModel : ViewModel() {
    val isContinueButtonEnabled = ObservableBoolean(false)
}
