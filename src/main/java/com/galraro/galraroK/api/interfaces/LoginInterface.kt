/*
 * Declares the login POST, whose absolute URL overrides the base URL; the coroutine adapter
 * returns a Deferred holding the full Response.
 */
package com.galraro.galraroK.api.interfaces

import com.galraro.galraroK.api.login.LoginRequest
import com.galraro.galraroK.api.login.LoginResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginInterface {
    @POST("https://api.galraro.com/consumer/v2/login")
    fun loginAsync(@Body loginRequest: LoginRequest): Deferred<Response<LoginResponse>>
}
