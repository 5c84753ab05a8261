/*
 * Sends a login request through either the plain service or the header-adding one and awaits the
 * Response. On success, it stores the returned token and last location in shared preferences, then
 * hands back the body. An HTTP error status gives null.
 */
package com.galraro.galraroK.api.login

import com.galraro.galraroK.api.ApiFactory
import com.galraro.galraroK.api.ErrorHandler
import com.galraro.galraroK.util.SharedPreferenceUtil

class LoginRepository(private val handleError: ErrorHandler, private val sharedPreferencesUtils: SharedPreferenceUtil) {
    suspend fun login(request: LoginRequest, isAutoLogin: Boolean): LoginResponse? {
        // Auto login goes through the client that sends the stored session token
        val response = when {
            // await throws on a network failure, so that case reaches the caller as an exception
            // rather than as null.
            isAutoLogin -> ApiFactory.autoLoginService.loginAsync(request).await()
            else -> ApiFactory.loginService.loginAsync(request).await()
        }

        return when {
            response.isSuccessful -> {
                val data = response.body()

                // A successful response with an empty body is returned as null, and nothing is
                // saved.
                if (data != null) {
                    saveTokenAndLastLocation(data)
                }

                return data
            }

            else -> {
                handleError.getDetailError(response.errorBody())
                null
            }
        }
    }

    private fun saveTokenAndLastLocation(response: LoginResponse) {
        val data = response.data

        sharedPreferencesUtils.putString("session_id", data?.token)
        sharedPreferencesUtils.putDouble("latitude", data?.lastLocation?.latitude)
        sharedPreferencesUtils.putDouble("longitude", data?.lastLocation?.longitude)
    }
}
