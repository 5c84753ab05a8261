/*
 * Sets up the shared OkHttp and Retrofit configuration used by ApiFactory. Both client builders
 * start from the same defaults: 30-second connect, read and write timeouts and the root
 * interceptor. The header variant also adds HeaderInterceptor. The Retrofit builder, with its base
 * URL, Gson converter and coroutine call adapter, is set once in init, and retrofit() combines it
 * with whichever client builder is passed in.
 */
package com.galraro.galraroK.api

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.galraro.galraro.APILayer.NYAPIClient
import com.galraro.galraroK.api.interceptors.HeaderInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {
    private val logging = HttpLoggingInterceptor()
    private val builder: Retrofit.Builder

    val httpClient: OkHttpClient.Builder = getHttpClientDefaultConfig()
    val httpClientWithHeader: OkHttpClient.Builder = getHttpClientDefaultConfig().apply {
        addInterceptor(HeaderInterceptor)
    }

    init {
        builder = Retrofit.Builder().apply {
            baseUrl(NYAPIClient.root())
            addConverterFactory(GsonConverterFactory.create())
            addCallAdapterFactory(CoroutineCallAdapterFactory())
        }
    }

    private fun getHttpClientDefaultConfig(): OkHttpClient.Builder {
        return OkHttpClient.Builder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            addInterceptor(NYAPIClient.ROOT_INTERCEPTOR)
        }
    }

    /**
     * Builds a new OkHttpClient from the given builder on every call.
     */
    fun retrofit(httpClient: OkHttpClient.Builder): Retrofit = builder.apply {
        client(httpClient.build())
        addConverterFactory(GsonConverterFactory.create())
    }.build()
}
