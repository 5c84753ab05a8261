/*
 * OkHttp interceptor that copies each outgoing request and adds an Accept-Language header, built
 * from the system locales, before passing it on down the chain.
 */
package com.galraro.galraro.APILayer.Interceptors

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class LanguageInterceptor :Interceptor{
    @Throws(IOException ::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val currentRequest =  chain.request()
        Log.d("jdoe","LanguageInterceptor : "+LanguageServiceManager.languageList)
        val builder = currentRequest.newBuilder()
        // addHeader appends rather than replaces, so any Accept-Language header already on the
        // request stays alongside this one.
        builder.addHeader("Accept-Language",LanguageServiceManager.languageList)
        return chain.proceed(builder.build())
    }
}
