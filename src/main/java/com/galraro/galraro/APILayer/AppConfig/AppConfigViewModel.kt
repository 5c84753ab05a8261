package com.galraro.galraro.APILayer.AppConfig

import android.app.Application
import android.content.Context

import com.galraro.galraro.APILayer.APIError
import com.galraro.galraro.Configuration.Features.FeaturesConfig
import com.galraro.galraro.EventBus.ApiResultEvent
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.viewModelUtils.SingleLiveEvent
import com.galraro.galraro.viewModelUtils.SmoothViewModel

import org.greenrobot.eventbus.Subscribe

class AppConfigViewModel(application: Application): SmoothViewModel(application) {

    // Success event
    val appConfigurationSuccessResultEvent = SingleLiveEvent<AppConfigurationResponse?>()

    // Failure event
    val appConfigurationFailEvent = SingleLiveEvent<APIError>()


    fun getAppConfig(context: Context){
        // Requests the "sodexo" configuration without a loading dialog. Results arrive through the
        // two subscribers below.
        AppConfigServiceManager.getAppConfig(context,
            "sodexo",
            false)
    }

    /***************************************** Success Events ***********************************************/
    /**
     * this Method will get called upon successful api calls
     */
    @Subscribe
    fun onApiResultEvent(resultEvent: ApiResultEvent) {
        // Every ApiResultEvent reaches this subscriber, so only the config endpoint is handled
        // here.
        when(resultEvent.end_point) {
            "https://api.payments-backend.example/consumer/v2/config" -> {
                // Assumes this endpoint carries a non-null AppConfigurationResponse; a null body
                // fails the cast.
                val appConfigurationResponse = (resultEvent.response) as AppConfigurationResponse

                // Success scenario, post live data
                if (appConfigurationResponse.appConfiguration != null) {
                    // Sync whole app with the new configuration
                    syncAppConfigurationWithApi(appConfigurationResponse.appConfiguration)
                    // Posted after the sync so observers already see the new feature flags and
                    // locale.
                    appConfigurationSuccessResultEvent.value = appConfigurationResponse
                }
            }

        }
    }

    /***************************************** Error Events ***********************************************/
    /**
     * this Method will get called upon all apis errors from [400 - 599] and API Failure
     * use it to access specific api endpoint and status upon failure (when needed)
     */
    @Subscribe
    fun onAPIErrorEvent(apiError: APIError) {
        when(apiError.end_point) {
            "https://api.payments-backend.example/consumer/v2/config" -> {
                appConfigurationFailEvent.value = apiError
            }
        }

    }

    /**
     * Sync application configuration parameters with API
     */
    private fun syncAppConfigurationWithApi(response: AppConfiguration?) {
        response?.let { appConfiguration ->
            // List of what cards is accepted
            Utilities.setWhatCardIsAccepted(
                appConfiguration.paymentMethods
            )

            // Supported languages
            if (appConfiguration.supportedLanguagesList != null) {
                // Assigning runs the setter, which rebuilds userPreferredLanguage and may change
                // the default locale.
                AppConfigServiceManager.supportedLanguagesList =
                    appConfiguration.supportedLanguagesList
            }

            // The flags are overwritten on every successful sync with the latest response's
            // values.
            FeaturesConfig.isOrderAheadAvailable = appConfiguration.isOrderAheadEnabled
            FeaturesConfig.isScanToPayAvailable = appConfiguration.isScanToPayEnabled
            FeaturesConfig.isDeliveryEnabled = appConfiguration.isDeliveryEnabled
            FeaturesConfig.isTipAvailable = appConfiguration.isTipEnabled
            FeaturesConfig.isProductUpSellAvailable = appConfiguration.upSellCartEnabled
            FeaturesConfig.isBirthdayAvailable = appConfiguration.getBirthday
            FeaturesConfig.isReferralCodeAvailable = appConfiguration.showReferralCode
        }
    }

}
