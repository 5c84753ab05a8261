/*
 * Wraps the login payload found under the JSON "data" key and exposes its token, status and phone
 * number as strings that fall back to empty when the payload is absent.
 */
package com.galraro.galraro.APILayer.LoginV2

import com.google.gson.annotations.SerializedName

data class LoginV2Response (@SerializedName("data") val loginResponse: LoginResponse?){
    val data: LoginResponse? get() = loginResponse
    fun getToken(): String {
        // The elvis fallback also covers a null field that Gson can write into a non-null property
        // through reflection.
        return  if (loginResponse != null){
            loginResponse.token ?: ""
        }else{
            ""
        }
    }
    fun getStatus(): String {
        return  if (loginResponse != null){
            loginResponse.status ?: ""
        }else{
            ""
        }
    }
    fun getPhoneNumber(): String {
        return  if (loginResponse != null){
            loginResponse.phoneNumber ?: ""
        }else{
            ""
        }
    }

}
