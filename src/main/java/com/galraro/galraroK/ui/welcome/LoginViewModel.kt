/*
 * Holds the login button's enabled flag for data binding, false by default.
 */
package com.galraro.galraroK.ui.welcome

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

class LoginViewModel : ViewModel() {
    val isLoginButtonEnabled = ObservableBoolean()
}
