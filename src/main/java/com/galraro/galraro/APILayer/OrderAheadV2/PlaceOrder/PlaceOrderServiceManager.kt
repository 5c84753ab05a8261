/*
 * Sends an order-placement request and reports the outcome through the default EventBus instead of
 * a return value. placeOrder shows a wait dialog, checks connectivity, then enqueues the call from
 * the NYServices instance, and each completion path shown dismisses the dialog before posting. A
 * success posts an ApiResultEvent carrying the response body. No network, HTTP errors and
 * transport failures post APIError objects tagged with the orders URL, so subscribers can tell
 * which request an event belongs to.
 */
package com.galraro.galraro.APILayer.OrderAheadV2.PlaceOrder

import android.content.Context
import com.google.gson.JsonObject
import com.galraro.galraro.APILayer.APIError
import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler
import com.galraro.galraro.APILayer.NYServices
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_PlaceOrder_Response
import com.galraro.galraro.Endpoints
import com.galraro.galraro.EventBus.ApiResultEvent
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.Network.CheckNetwork
import com.galraro.galraro.Utils.WaitDialog
import com.galraro.galraro.R
import kotlin.ranges.IntRange
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlaceOrderServiceManager {
    companion object {
        /**
         * Shared by every call, so any subscriber registered on the default bus receives both
         * results and errors from this manager.
         */
        var eventBus: EventBus = EventBus.getDefault()!!
        @JvmStatic
        fun placeOrder(context: Context, jsonObject: JsonObject)
        {
            // The dialog is shown before the network check, so every branch below has to dismiss
            // it or the loader stays on screen.
            val waitDialog = WaitDialog(context, "checkout_loader.json")
            waitDialog.show()
            if (!CheckNetwork().isNetworkAvailable) {
                waitDialog.dismiss()
                // When offline nothing is sent; the error carries the no-network code and the same
                // URL that tags success events.
                val errorObj = APIError(Endpoints.API_NO_NETWORK_ERROR, context.getString(R.string.no_network_available),"https://api.orderservice.example/consumer/v2/orders")
                eventBus.post(errorObj)
            } else {
                val nyServices = NYServices.getNYServiceInstance(context)
                val placeOrder: Call<OAV2_PlaceOrder_Response> = nyServices.OAV2PLACE_ORDER(jsonObject)
                // enqueue runs asynchronously, so placeOrder returns at once and the outcome
                // arrives only through the posted events.
                placeOrder.enqueue(object : Callback<OAV2_PlaceOrder_Response> {
                    override fun onResponse(call: Call<OAV2_PlaceOrder_Response>, response: Response<OAV2_PlaceOrder_Response>?) {
                        waitDialog.dismiss()
                        var detailErrorResponse: detailErrorHandler?
                        var responseCode: IntRange
                        // The status code is tested against successive ranges: 201 matches here,
                        // 404 falls to the 400..499 branch and 503 to the 500..599 branch.
                        responseCode = 200..299
                        // If response is null, the in check is false for every range, so no event
                        // is posted; codes outside all three ranges, such as 302, also post
                        // nothing.
                        if (response?.code() in responseCode) {
                            // body() can still be null on a success code, and the event is posted
                            // with whatever it returns.
                            val openOrderResponse = response?.body()
                            val resultEvent = ApiResultEvent(openOrderResponse, "https://api.orderservice.example/consumer/v2/orders")
                            eventBus.post(resultEvent)
                        } else {
                            responseCode = 400..499
                            if (response?.code() in responseCode) {
                                // If the error body cannot be parsed into a detail error, a 4xx
                                // posts the generic Error_500 text instead.
                                eventBus.post(APIError.of(context, response, "https://api.orderservice.example/consumer/v2/orders"))
                            } else {
                                responseCode = 500..599
                                if (response?.code() in responseCode) {
                                    detailErrorResponse = Utilities.getDetailErrorFromAPIError(response?.errorBody())
                                    if (detailErrorResponse != null) {
                                        val errorModel = APIError(Endpoints.API_ERROR_500, detailErrorResponse.detailErrorMessage,"https://api.orderservice.example/consumer/v2/orders")
                                        eventBus.post(errorModel)
                                    }
                                    val errorModel = APIError(Endpoints.API_ERROR_500, context.getString(R.string.Error_500),"https://api.orderservice.example/consumer/v2/orders")
                                    eventBus.post(errorModel)
                                }

                            }
                        }
                    }
                    override fun onFailure(call: Call<OAV2_PlaceOrder_Response>, t: Throwable?) {
                        waitDialog.dismiss()
                        placeOrder.cancel()
                        // Transport failures use the failure code together with the throwable's
                        // message, which may be null.
                        val errorModel = APIError(Endpoints.API_FAILURE_ERROR, t?.message,"https://api.orderservice.example/consumer/v2/orders")
                        eventBus.post(errorModel)
                    }
                })

            }
        }
    }
}
