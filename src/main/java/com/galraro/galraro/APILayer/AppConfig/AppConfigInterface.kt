/*
 * Retrofit declaration of the config GET, which sends the app name as the "source" query
 * parameter.
 */
package com.galraro.galraro.APILayer.AppConfig

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface AppConfigInterface {

    @GET("https://api.payments-backend.example/consumer/v2/config")
    fun getConfig(@Query("source")appName:String):
            Call<AppConfigurationResponse>
}
