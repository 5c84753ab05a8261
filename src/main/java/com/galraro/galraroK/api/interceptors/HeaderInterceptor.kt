/*
 * Adds the session token and JSON Accept and Content-Type headers to each outgoing request
 * whenever SessionManager returns a stored token. With no token, the request passes on unchanged.
 */
package com.galraro.galraroK.api.interceptors

import com.galraro.galraro.APILayer.LoginV2.SessionManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

object HeaderInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // Headers are only added once a session token has been stored
        val authToken = SessionManager.getSessionIDFromSharedPreferences()
        if (authToken != null) {
            val builder = request.newBuilder()

            with(builder) {
                // addHeader appends, so a header already on the request is kept alongside the new
                // one.
                addHeader("X-SP-API-Token", authToken)
                addHeader("Accept", "application/json")
                addHeader("Content-Type", "application/json")
            }

            request = builder.build()
        }

        return chain.proceed(request)
    }
}
