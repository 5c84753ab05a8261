/*
 * Runs the reset-password API call and reports its outcome only through the default EventBus,
 * never through a return value. A wait dialog is shown first and dismissed on every path: no
 * network, any HTTP response and any transport failure. Success posts an ApiResultEvent with a
 * locally built message, and errors post an APIError tagged with an Endpoints code and the request
 * URL. Callers must subscribe to the EventBus to learn the result.
 */
package com.galraro.galraro.APILayer.resetpassword

import android.content.Context
import com.galraro.galraro.APILayer.APIError
import com.galraro.galraro.APILayer.NYServices
import com.galraro.galraro.Endpoints
import com.galraro.galraro.EventBus.ApiResultEvent
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.Network.CheckNetwork
import com.galraro.galraro.Utils.WaitDialog
import com.galraro.galraro.R
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetPasswordServiceManager{

    companion object{

        /**
         * Shared default bus; every result and error of this call is posted here.
         */
        var eventBus= EventBus.getDefault()
        var ctx: Context? = null

        @JvmStatic
        fun resetPassword(context: Context, resetPasswordRequest: ResetPasswordRequest) {

            // Shown before the network check, so each early return below must dismiss it.
            val waitDialog = WaitDialog(context)
            waitDialog.show()

            val checkNetworkConnection = CheckNetwork()

            // Without a network no request is sent, and the error is posted at once on the calling
            // thread.
            if (!checkNetworkConnection.isNetworkAvailable()) {
                waitDialog.dismiss()
                eventBus.post(APIError(Endpoints.API_NO_NETWORK_ERROR, context.getString(R.string.no_network_available), "https://api.service.example/consumer/v2/password/reset"))
                return
            }

            val nyServices = NYServices.getNYServiceInstance(ctx)

            val resetPasswordCall = nyServices.resetPassword(resetPasswordRequest)

            // Enqueue runs the call asynchronously; the callbacks below are the only places the
            // dialog is dismissed after this point.
            resetPasswordCall.enqueue(object : Callback<ResetPasswordResponse> {

                override fun onResponse(call: Call<ResetPasswordResponse>?, response: Response<ResetPasswordResponse>?) {
                    waitDialog.dismiss()
                    // Branches on the HTTP status range, for example 404 goes to the 400..499
                    // branch and 503 to the 500..599 branch. Any other code, or a null response,
                    // posts no event.
                    when (response?.code()) {
                        in 200..299 -> {
                            // The response body is not read; success is reported with a fresh
                            // response object holding a localized message.
                            val resetPasswordResponse = ResetPasswordResponse()
                            resetPasswordResponse.setMessage(context.getString(R.string.Account_profile_updatedPassword_message))
                            eventBus.post(ApiResultEvent(resetPasswordResponse, "https://api.service.example/consumer/v2/password/reset"))
                        }
                        in 400..499 -> {
                            // Client errors are only reported when the error body can be parsed
                            val errorObj = Utilities.getDetailErrorFromAPIError(response?.errorBody())
                            if (errorObj != null) {
                                eventBus.post(APIError(Endpoints.API_ERROR_400, errorObj.detailErrorMessage, "https://api.service.example/consumer/v2/password/reset"))
                            }
                        }
                        in 500..599 -> {
                            // Server errors always post an event, falling back to the generic
                            // localized text when the error body cannot be parsed.
                            val errorObj = Utilities.getDetailErrorFromAPIError(response?.errorBody())
                            if (errorObj != null) {
                                eventBus.post(APIError(Endpoints.API_ERROR_500, errorObj.detailErrorMessage, "https://api.service.example/consumer/v2/password/reset"))
                            } else {
                                eventBus.post(APIError(Endpoints.API_ERROR_500, context.getString(R.string.Error_500), "https://api.service.example/consumer/v2/password/reset"))
                            }
                        }
                    }
                }

                // Called for transport-level failures such as timeouts, not for HTTP error codes.
                override fun onFailure(call: Call<ResetPasswordResponse>?, t: Throwable?) {
                    waitDialog.dismiss()
                    resetPasswordCall.cancel()
                    // The posted message is the throwable's message, which may be null.
                    eventBus.post(APIError(Endpoints.API_FAILURE_ERROR, t?.message, "https://api.service.example/consumer/v2/password/reset"))
                }
            })
        }
    }
}
