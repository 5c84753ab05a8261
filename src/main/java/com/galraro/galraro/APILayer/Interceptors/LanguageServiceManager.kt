/*
 * Builds a comma-separated string of the device's system locales for use as a header value.
 */
package com.galraro.galraro.APILayer.Interceptors

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat

object LanguageServiceManager {
    // Comma-separated list of the system locales, used as the Accept-Language header value
    val languageList : String
        get() {
            // Recomputed on every read from the system configuration rather than the app's own, so
            // a locale change shows up on the next request.
            val systemConfiguration = Resources.getSystem().configuration
            var languageList = ""
            val locales = ConfigurationCompat.getLocales(systemConfiguration)
            for (i in 0 until locales.size()){
                // The first locale gets no leading comma: en_US then fr_FR gives "en_US,fr_FR",
                // and an empty locale list yields an empty string.
                languageList += "${if (i == 0 ) "" else ","}${locales[i]}"
            }
            return languageList
        }


}
