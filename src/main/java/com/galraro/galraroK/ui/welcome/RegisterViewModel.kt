/*
 * View model for registration that holds no state and defines no methods.
 */
package com.galraro.galraroK.ui.welcome

import androidx.lifecycle.ViewModel

class RegisterViewModel : ViewModel() {
}
