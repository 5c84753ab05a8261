/*
 * Checks whether a product is available at businesses and reports the outcome through the default
 * EventBus rather than a return value. A wait dialog is shown first and dismissed on every path
 * before any event is posted. Network absence, HTTP status ranges and transport failures each
 * become an APIError carrying an Endpoints code. Successes become an ApiResultEvent. Every event
 * carries the tag "CHECK_PRODUCT_AVAILABILITY_REQUEST" so subscribers can tell these results from
 * other requests.
 */
package com.galraro.galraro.APILayer.CheckAvailability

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

/*This Class makes a REST Service call to check the availability of a product for businesses*/

class CheckAvailabilityServiceManager {
    companion object {
        /**
         * Shared by every call, so all results go to subscribers of the default bus.
         */
        var eventBus: EventBus = EventBus.getDefault()!!


        /*Checks Availability of a product for businesses*/

        @JvmStatic
        fun checkAvailabilityOfProductForBusiness(context: Context, productId: Int) {
            val dialog = WaitDialog(context)
            dialog.show()

            // With no network the request is never built, and the caller gets an
            // API_NO_NETWORK_ERROR event straight away.
            if (!CheckNetwork().isNetworkAvailable())
            /* Checking Network availibility */ {
                dialog.dismiss()
                eventBus.post(
                    APIError(
                        Endpoints.API_NO_NETWORK_ERROR,
                        context.getString(R.string.no_network_available),
                        "CHECK_PRODUCT_AVAILABILITY_REQUEST"
                    )
                )
            } else {
                val call: Call<CheckAvailabilityResponse> =
                    NYServices.getNYServiceInstance(context).checkAvailabilityOfProductForBusiness(productId)

                // Runs asynchronously, so this method returns before any event is posted.
                call.enqueue(object : Callback<CheckAvailabilityResponse> {
                    override fun onResponse(
                        call: Call<CheckAvailabilityResponse>,
                        response: Response<CheckAvailabilityResponse>?
                    ) {

                        /*Handling Different error responses using response code*/
                        dialog.dismiss()

                        // A null response gives a null code, and contains(null) is false for every
                        // range, so no event is posted for it. Codes outside 200–599, such as 304,
                        // also post nothing.
                        if (IntRange(200, 299).contains(response?.code())) {
                            // The body may be null even on success, for example on a 204, so
                            // subscribers must handle a null payload.
                            eventBus.post(
                                ApiResultEvent(
                                    response?.body(),
                                    "CHECK_PRODUCT_AVAILABILITY_REQUEST"
                                )
                            )
                        }
                        else if(IntRange(400, 499).contains(response?.code())){

                            // An error is posted only if the error body can be parsed into a
                            // detail message. An unparseable 4xx body yields no event.
                            Utilities.getDetailErrorFromAPIError(response?.errorBody())?.let {
                                eventBus.post(
                                    APIError(
                                        Endpoints.API_ERROR_400,
                                        it.getDetailErrorMessage(),
                                        "CHECK_PRODUCT_AVAILABILITY_REQUEST"
                                    )
                                )
                            }

                        }else if (IntRange(500, 599).contains(response?.code())) {

                            Utilities.getDetailErrorFromAPIError(response?.errorBody())?.let {
                                eventBus.post(
                                    APIError(
                                        Endpoints.API_ERROR_500,
                                        it.getDetailErrorMessage(),
                                        "CHECK_PRODUCT_AVAILABILITY_REQUEST"
                                    )
                                )
                            }

                            // This runs whether or not the parsed message above was posted. A 5xx
                            // with a readable body therefore delivers two API_ERROR_500 events:
                            // the detailed one first, then the generic string.
                            eventBus.post(
                                APIError(
                                    Endpoints.API_ERROR_500,
                                    context.getString(R.string.Error_500),
                                    "CHECK_PRODUCT_AVAILABILITY_REQUEST"
                                )
                            )
                        }
                    }

                    override fun onFailure(
                        call: Call<CheckAvailabilityResponse>,
                        t: Throwable?
                    ) { // receives failure event if retrofit fails to communicate with service/endpoint
                        dialog.dismiss()
                        // Cancels the call object that failed, then reports the throwable's
                        // message, which may be null, under API_FAILURE_ERROR.
                        call.cancel()
                        eventBus.post(
                            APIError(
                                Endpoints.API_FAILURE_ERROR,
                                t?.message,
                                "CHECK_PRODUCT_AVAILABILITY_REQUEST"
                            )
                        )

                    }
                })

            }
        }


    }
}
