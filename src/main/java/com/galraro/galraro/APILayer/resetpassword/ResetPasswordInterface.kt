/*
 * Declares the Retrofit POST call that sends a reset-password request body and returns its
 * response.
 */
package com.galraro.galraro.APILayer.resetpassword

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ResetPasswordInterface{

    @POST("https://api.service.example/consumer/v2/password/reset")
    fun resetPassword(@Body resetPasswordRequest: ResetPasswordRequest): Call<ResetPasswordResponse>
}
