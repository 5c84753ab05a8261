/*
 * Holds the login state for the prototype screen and decides once, at creation, whether to request
 * the onboarding screen. login launches a coroutine in viewModelScope, awaits LoginRepository and
 * sets the result on loginResponse on the main thread. The repository shares one ErrorHandler and
 * one SharedPreferenceUtil, both built from the application instance.
 */
package com.galraro.galraroK.ui.prototype

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.galraro.galraro.MyApplication
import com.galraro.galraro.viewModelUtils.SingleLiveEvent
import com.galraro.galraroK.api.ErrorHandler
import com.galraro.galraroK.api.login.LoginRepository
import com.galraro.galraroK.api.login.LoginRequest
import com.galraro.galraroK.api.login.LoginResponse
import com.galraro.galraroK.util.SharedPreferenceUtil
import kotlinx.coroutines.launch

class PrototypeViewModel : ViewModel() {
    private val errorHandler = ErrorHandler()
    private val sharedPreferenceUtil = SharedPreferenceUtil(MyApplication.getsInstance())
    private val loginRepository = LoginRepository(errorHandler, sharedPreferenceUtil)

    /**
     * Even though it is lazy, this is created during construction, because init calls it.
     */
    val openOnBoardScreen: SingleLiveEvent<Any> by lazy { SingleLiveEvent<Any>() }

    val loginResponse: MutableLiveData<LoginResponse> by lazy { MutableLiveData<LoginResponse>() }


    init {
        checkIfHasToshowOnBoardScreen()
    }

    private fun checkIfHasToshowOnBoardScreen() {
        val prefs: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(MyApplication.getsInstance())
        // A missing key defaults to true, so a fresh install counts as a first run. The flag is
        // written false before the event fires.
        if (prefs.getBoolean("is_first_run", true)) {
            sharedPreferenceUtil.putBoolean("is_first_run", false)
            openOnBoardScreen.call()
        }
    }

    fun login(loginRequest: LoginRequest, autoLogin: Boolean) {
        viewModelScope.launch {
            loginResponse.value = loginRepository.login(
                loginRequest,
                autoLogin
            )
        }
    }
}
