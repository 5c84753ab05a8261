/*
 * Applies a promo code by sending a JSON body through the NYServices Retrofit API and reports the
 * outcome only through events on the default EventBus, not through a return value. A wait dialog
 * is shown first and dismissed on the no-network path, on a response and on a failure. Success
 * posts an ApiResultEvent carrying the response body. No network, error statuses and transport
 * failures post APIError events tagged with an Endpoints code, and every event carries the same
 * request URL so subscribers can tell which call it belongs to.
 */
package com.galraro.galraro.APILayer.promocode

import android.content.Context

import com.google.gson.JsonObject
import com.galraro.galraro.APILayer.APIError
import com.galraro.galraro.APILayer.NYServices
import com.galraro.galraro.Endpoints
import com.galraro.galraro.EventBus.ApiResultEvent
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.Network.CheckNetwork
import com.galraro.galraro.Pojo.CommonResponseModel
import com.galraro.galraro.Utils.WaitDialog
import com.galraro.galraro.R

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PromoCodeServiceManager {

    companion object {
        var eventBus: EventBus

        /**
         * Runs on first use of the companion and assigns the bus once; if getDefault returned
         * null, that first use would throw instead of leaving the field unset.
         */
        init {
            val bus = EventBus.getDefault()
            if (bus != null) {
                eventBus = bus
            } else {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun applyPromoCode(context: Context, jsonObject: JsonObject) {
            val dialog = WaitDialog(context)
            dialog.show()
            if (!CheckNetwork().isNetworkAvailable()) {
                dialog.dismiss()
                eventBus.post(APIError(Endpoints.API_NO_NETWORK_ERROR, context.getString(R.string.no_network_available), "https://api.payments.example/consumer/v2/coupons/apply"))
                return
            }
            val applyPromoCodeCall: Call<CommonResponseModel> = NYServices.getNYServiceInstance(context).applyPromoCode(jsonObject)
            applyPromoCodeCall.enqueue(object : Callback<CommonResponseModel> {
                override fun onResponse(call: Call<CommonResponseModel>?, response: Response<CommonResponseModel>?) {
                    dialog.dismiss()
                    // A null response gives a null code, which matches none of these ranges, so
                    // nothing is posted. Codes outside 200..599 are also ignored.
                    if (response?.code() in 200..299) {
                        val `object` = response?.body()
                        eventBus.post(ApiResultEvent(`object`, "https://api.payments.example/consumer/v2/coupons/apply"))
                    } else if (response?.code() in 400..499) {
                        val error = Utilities.getDetailErrorFromAPIError(response?.errorBody())
                        if (error != null) {
                            eventBus.post(APIError(Endpoints.API_ERROR_400, error.detailErrorMessage, "https://api.payments.example/consumer/v2/coupons/apply"))
                        }
                    } else if (response?.code() in 500..599) {
                        var error = Utilities.getDetailErrorFromAPIError(response?.errorBody())
                        if (error != null) {
                            eventBus.post(APIError(Endpoints.API_ERROR_500, error.detailErrorMessage, "https://api.payments.example/consumer/v2/coupons/apply"))
                        }
                        eventBus.post(APIError(Endpoints.API_ERROR_500, context.getString(R.string.Error_500), "https://api.payments.example/consumer/v2/coupons/apply"))
                    }
                }

                override fun onFailure(call: Call<CommonResponseModel>?, t: Throwable?) {
                    dialog.dismiss()
                    applyPromoCodeCall.cancel()
                    eventBus.post(APIError(Endpoints.API_FAILURE_ERROR, t?.message, "https://api.payments.example/consumer/v2/coupons/apply"))
                }

            })
        }

    }

}
