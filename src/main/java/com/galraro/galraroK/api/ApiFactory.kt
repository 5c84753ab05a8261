/*
 * Builds two Retrofit services for the same login interface: loginService uses the plain client,
 * and autoLoginService uses the client that adds session headers through HeaderInterceptor.
 */
package com.galraro.galraroK.api

import com.galraro.galraroK.api.RetrofitFactory.httpClient
import com.galraro.galraroK.api.RetrofitFactory.httpClientWithHeader
import com.galraro.galraroK.api.RetrofitFactory.retrofit
import com.galraro.galraroK.api.interfaces.LoginInterface

object ApiFactory {
    val loginService: LoginInterface = retrofit(httpClient).create(LoginInterface::class.java)
    val autoLoginService: LoginInterface = retrofit(httpClientWithHeader).create(LoginInterface::class.java)
}
