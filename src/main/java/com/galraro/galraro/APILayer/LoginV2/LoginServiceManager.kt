/*
 * Process-wide holder for the latest login response; it stays null until something assigns it.
 */
package com.galraro.galraro.APILayer.LoginV2

object LoginServiceManager {
     var loginV2Response : LoginV2Response? = null
}
