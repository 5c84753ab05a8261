/*
 * Requests the app configuration and reports the outcome only through EventBus posts, since
 * getAppConfig returns nothing. getAppConfig checks connectivity, then enqueues the Retrofit call.
 * The callbacks dismiss the wait dialog and post an ApiResultEvent or an APIError tagged with the
 * config URL, which subscribers match to pick out their events. supportedLanguagesList and
 * userPreferredLanguage are shared static state: assigning the list rebuilds the preference string
 * from the device locales and can change the JVM default Locale.
 */
package com.galraro.galraro.APILayer.AppConfig

import android.content.Context
import android.content.res.Resources

import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat

import com.galraro.galraro.APILayer.APIError
import com.galraro.galraro.APILayer.CheckAvailability.CheckAvailabilityServiceManager
import com.galraro.galraro.APILayer.NYServices
import com.galraro.galraro.Endpoints
import com.galraro.galraro.EventBus.ApiResultEvent
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.Network.CheckNetwork
import com.galraro.galraro.Utils.WaitDialog
import com.galraro.galraro.R

import java.util.Locale

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AppConfigServiceManager {

    // eventBus to publish events to the code
    var eventBus = EventBus.getDefault()!!

    // Setting the list also rebuilds the user's preferred languages and
    // switches the default locale to a supported device language
    @JvmStatic
    var supportedLanguagesList = ArrayList<String>()
        set(value) {
            field = value
            // The string is cleared first so the loop below builds it from scratch. For device
            // locales en_US then fr_FR it becomes "en_US,fr_FR", with no leading comma because
            // index 0 adds none.
            userPreferredLanguage = ""
            val configList: LocaleListCompat = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
            (0 until configList.size())
                    .forEach { i ->
                        userPreferredLanguage += (if (i == 0) {
                            ""
                        } else {
                            ","
                        }) + configList[i]
                    }
            // With an empty list only userPreferredLanguage is rebuilt and the default Locale is
            // left unchanged.
            if (value.size > 0) {
                value.forEach { supportedLanguage ->
                    (0 until configList.size())
                            .forEach { i ->
                                val languageName = configList[i].toString().substring(0,2)
                                if (supportedLanguage == languageName) {
                                    Locale.setDefault(Locale(supportedLanguage))
                                    return@forEach
                                }
                            }
                }
            }

        field = value
    }

    @JvmStatic
    var userPreferredLanguage = "en"

    // API call to get app configuration details
    @JvmStatic
    fun getAppConfig(context: Context, appName: String, showLoading: Boolean) {
        // A dialog is created on every call so each dismiss below has one to close, even when
        // showLoading is false and it was never shown.
        val waitDialog = WaitDialog(context)

        if (showLoading) {
            waitDialog.show()
        }

        // Check Network availability
        if (!CheckNetwork().isNetworkAvailable) {
            waitDialog.dismiss()
            // Tagged with the config URL, so handlers matching the config URL receive it.
            val no_network_event = APIError(
                Endpoints.API_NO_NETWORK_ERROR,
                context.getString(R.string.no_network_available),
                "https://api.payments-backend.example/consumer/v2/config"
            )
            eventBus.post(no_network_event)
        } else {
            // This builds the getConfig call with appName as the source value. enqueue runs it
            // asynchronously and hands the result to the callback below.
            val configCall = NYServices.getNYServiceInstance(context).getConfig(appName)
            configCall.enqueue(object : Callback<AppConfigurationResponse> {
                override fun onResponse(call: Call<AppConfigurationResponse>, response: Response<AppConfigurationResponse>?) {
                    waitDialog.dismiss()
                    // The range is inclusive, so 204 also counts as success and posts an
                    // ApiResultEvent whose body can be null.
                    val code_successful = 200..299

                    // A null response gives a null code, which matches no branch, and the same is
                    // true of codes such as 302; in those cases nothing is posted.
                    when (response?.code()) {
                        // 200 case
                        in code_successful -> {
                            val resultEvent = ApiResultEvent(
                                response?.body(),
                                "https://api.payments-backend.example/consumer/v2/config"
                            )
                            eventBus.post(resultEvent)
                        }

                        // 400 case
                        in 400..499 -> {
                            // If the error body yields no detail, a 4xx posts the generic Error_500 text.
                            eventBus.post(APIError.of(context, response, "https://api.payments-backend.example/consumer/v2/config"))
                        }

                        //500 - 599 case
                        in 500..599 -> {
                            // If no detail is extracted, the null check skips the detail event and
                            // only the generic Error_500 event below is posted.
                            val errorDetail = Utilities.getDetailErrorFromAPIError(response?.errorBody())
                            if (errorDetail != null) {
                                val api_error = APIError(
                                    Endpoints.API_ERROR_500,
                                    errorDetail.detailErrorMessage,
                                    "https://api.payments-backend.example/consumer/v2/config"
                                )
                                eventBus.post(api_error)
                            }
                            val api_error_500 = APIError(
                                Endpoints.API_ERROR_500,
                                context.getString(R.string.Error_500),
                                "https://api.payments-backend.example/consumer/v2/config"
                            )
                            eventBus.post(api_error_500)
                        }
                    }
                }


                override fun onFailure(call: Call<AppConfigurationResponse>, t: Throwable?) {
                    waitDialog.dismiss()
                    configCall.cancel()
                    // The Throwable's message is posted as is under API_FAILURE_ERROR, so it can
                    // be null.
                    val failure_error = APIError(
                        Endpoints.API_FAILURE_ERROR,
                        t?.message,
                        "https://api.payments-backend.example/consumer/v2/config"
                    )
                    eventBus.post(failure_error)
                }
            })
        }

    }

}
