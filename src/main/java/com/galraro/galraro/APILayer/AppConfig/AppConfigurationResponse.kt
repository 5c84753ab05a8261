/*
 * Wraps the configuration object found under the response's data key, which is null when that key
 * is absent or null.
 */
package com.galraro.galraro.APILayer.AppConfig

import com.google.gson.annotations.SerializedName

data class AppConfigurationResponse(
    @SerializedName("data") val appConfiguration: AppConfiguration?
)
