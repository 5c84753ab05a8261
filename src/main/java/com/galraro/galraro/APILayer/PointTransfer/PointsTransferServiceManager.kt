/*
 * Runs four points-transfer requests through the shared NYServices instance and reports every
 * outcome as an event on the default EventBus instead of returning values. Each method follows the
 * same path: show a WaitDialog, check the network, enqueue a Retrofit call, dismiss the dialog in
 * the callback and post one event. Each event carries a fixed tag string such as
 * "GET_POINTS_TRANSFER", so subscribers must register on the default bus and match the tag to tell
 * results apart. Only the list call also writes its result into shared companion state.
 */
package com.galraro.galraro.APILayer.PointTransfer

import android.content.Context

import com.galraro.galraro.APILayer.APIError
import com.galraro.galraro.APILayer.NYServices
import com.galraro.galraro.Endpoints
import com.galraro.galraro.EventBus.APIFailureEvent
import com.galraro.galraro.EventBus.ApiResultEvent
import com.galraro.galraro.EventBus.NetworkFailureEvent
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.Network.CheckNetwork
import com.galraro.galraro.Pojo.CommonResponseModel
import com.galraro.galraro.Utils.WaitDialog
import com.galraro.galraro.R

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PointsTransferServiceManager {

    companion object {
        /**
         * Holds the body of the most recent 2xx response from getPointsTransferDetails, and may be
         * null if that body was null. It is overwritten on every success and left unchanged on
         * failures, so it can hold data from an earlier call.
         */
        var allPointsTransferData: AllPointsTransferData? = null
        var pointsTransferDetail: PointsTransferDetails? = null
        /**
         * All four methods post to this one bus, so replacing it redirects every result, error and
         * failure event.
         */
        var eventBus: EventBus = EventBus.getDefault()

        /*
        Call for Get ListPointsTransfers
         */
        @JvmStatic
        fun getPointsTransferDetails(
            context: Context
        ) {
            // The dialog is shown before the connectivity check, so on no network it only flashes
            // before the dismiss just below.
            val dialog = WaitDialog(context)
            dialog.show()
            // With no network, no request is made; only a NetworkFailureEvent with this method's
            // tag is posted.
            if (!CheckNetwork().isNetworkAvailable) {
                dialog.dismiss()
                val event = NetworkFailureEvent("GET_POINTS_TRANSFER")
                eventBus.post(event)
            } else {
                val service: NYServices =
                    NYServices.getNYServiceInstance(context)
                val pointsTransfer: Call<AllPointsTransferData> =
                    service.getPointsTransferDetails()

                // enqueue runs the request asynchronously and returns at once. On Android,
                // Retrofit delivers onResponse and onFailure on the main thread, which is where
                // the dialog is dismissed.
                pointsTransfer.enqueue(object : Callback<AllPointsTransferData> {
                    override fun onResponse(
                        call: Call<AllPointsTransferData>,
                        response: Response<AllPointsTransferData>?
                    ) {
                        // Dismissing first means the dialog closes on every response, including
                        // codes that none of the branches below handle.
                        dialog.dismiss()
                        // Ranges are tested in order: 200..299 is success, 400..499 is a client
                        // error, 500..599 is a server error. A null response matches no range,
                        // because a null Int is never in a range. A code such as 302 also falls
                        // through, and no event is posted for it.
                        if (response?.code() in 200..299) {
                            // A 204 or any 2xx with an empty body stores null here and still posts
                            // a result event, so subscribers must handle a null payload.
                            allPointsTransferData = response?.body()
                            val event =
                                ApiResultEvent(allPointsTransferData, "GET_POINTS_TRANSFER")
                            eventBus.post(event)
                        } else if (response?.code() in 400..499) {
                            // The parser is handed the raw error body, which Retrofit fills only
                            // for non-2xx responses.
                            val errorObject =
                                Utilities.getDetailErrorFromAPIError(response?.errorBody())
                            // If the error body cannot be parsed into a detail error, a 4xx code
                            // posts an APIFailureEvent for the tag instead.
                            errorObject?.let {
                                val event = APIError(
                                    Endpoints.API_ERROR_400,
                                    it.detailErrorMessage,
                                    "GET_POINTS_TRANSFER"
                                )
                                eventBus.post(event)
                            } ?: eventBus.post(APIFailureEvent("GET_POINTS_TRANSFER"))
                        } else if (response?.code() in 500..599) {
                            // Unlike the 4xx branch, a 5xx always yields an APIError. For example,
                            // a 503 whose error body cannot be parsed still posts API_ERROR_500
                            // with the Error_500 string resource.
                            val errorObject =
                                Utilities.getDetailErrorFromAPIError(response?.errorBody())
                            if (errorObject != null) {
                                val event = APIError(
                                    Endpoints.API_ERROR_500,
                                    errorObject.detailErrorMessage,
                                    "GET_POINTS_TRANSFER"
                                )
                                eventBus.post(event)
                            } else {
                                // The context passed in is held by the callback until the response
                                // arrives, because it is needed here to resolve the localized
                                // fallback message.
                                val event = APIError(
                                    Endpoints.API_ERROR_500,
                                    context.getString(R.string.Error_500),
                                    "GET_POINTS_TRANSFER"
                                )
                                eventBus.post(event)
                            }
                        }
                    }

                    // onFailure covers transport problems such as timeouts or an unreachable host.
                    // No HTTP code exists in that case, so only the tag is reported.
                    override fun onFailure(call: Call<AllPointsTransferData>, t: Throwable) {
                        dialog.dismiss()
                        // cancel is called on the same Call instance that was enqueued, after
                        // Retrofit has already reported the failure.
                        pointsTransfer.cancel()
                        var event =
                            APIFailureEvent("GET_POINTS_TRANSFER")
                        eventBus.post(event)
                    }
                })
            }

        }

        /*
        Call for Get ListPointsTransfersById
         */
        @JvmStatic
        fun getPointsTransferDetailsById(
            context: Context,
            pointsTransferId: Int
        ) {
            // Same dialog and connectivity flow as the list call, but every event carries the
            // "GET_POINTS_TRANSFER_BY_ID" tag, so subscribers can tell it apart from the list
            // result.
            val dialog = WaitDialog(context)
            dialog.show()
            if (!CheckNetwork().isNetworkAvailable) {
                dialog.dismiss()
                val event = NetworkFailureEvent("GET_POINTS_TRANSFER_BY_ID")
                eventBus.post(event)
            } else {
                val service: NYServices =
                    NYServices.getNYServiceInstance(context)
                // The id goes straight to the service call with no check here. Any validation of
                // zero or negative ids is left to the service layer or the server.
                val pointsTransfer: Call<PointsTransferData> =
                    service.getPointsTransferDetailsById(pointsTransferId)

                pointsTransfer.enqueue(object : Callback<PointsTransferData> {
                    override fun onResponse(
                        call: Call<PointsTransferData>,
                        response: Response<PointsTransferData>?
                    ) {
                        dialog.dismiss()
                        // On success the nested pointsTransferDetails is posted, not the whole
                        // PointsTransferData, and nothing is stored in the companion. If the body
                        // or that field is null, the event carries null.
                        if (response?.code() in 200..299) {
                            val event =
                                ApiResultEvent(
                                    response?.body()?.pointsTransferDetails,
                                    "GET_POINTS_TRANSFER_BY_ID"
                                )
                            eventBus.post(event)
                        } else if (response?.code() in 400..499) {
                            // The 4xx handling matches the list call: a parsed detail message
                            // becomes an API_ERROR_400 APIError, otherwise a plain APIFailureEvent
                            // is posted.
                            val errorObject =
                                Utilities.getDetailErrorFromAPIError(response?.errorBody())
                            errorObject?.let {
                                val event = APIError(
                                    Endpoints.API_ERROR_400,
                                    it.detailErrorMessage,
                                    "GET_POINTS_TRANSFER_BY_ID"
                                )
                                eventBus.post(event)
                            } ?: eventBus.post(APIFailureEvent("GET_POINTS_TRANSFER_BY_ID"))
                        } else if (response?.code() in 500..599) {
                            // A 5xx with no parsable error body falls back to the Error_500
                            // string, so subscribers always receive a message for server errors.
                            val errorObject =
                                Utilities.getDetailErrorFromAPIError(response?.errorBody())
                            if (errorObject != null) {
                                val event = APIError(
                                    Endpoints.API_ERROR_500,
                                    errorObject.detailErrorMessage,
                                    "GET_POINTS_TRANSFER_BY_ID"
                                )
                                eventBus.post(event)
                            } else {
                                val event = APIError(
                                    Endpoints.API_ERROR_500,
                                    context.getString(R.string.Error_500),
                                    "GET_POINTS_TRANSFER_BY_ID"
                                )
                                eventBus.post(event)
                            }
                        }
                    }

                    // The failure event carries only the tag, so subscribers cannot tell which id
                    // failed unless they track the request themselves.
                    override fun onFailure(call: Call<PointsTransferData>, t: Throwable) {
                        dialog.dismiss()
                        pointsTransfer.cancel()
                        var event =
                            APIFailureEvent("GET_POINTS_TRANSFER_BY_ID")
                        eventBus.post(event)
                    }
                })
            }

        }

        /*
        Call for Post points transfer
         */
        @JvmStatic
        fun transferPoints(
            context: Context,
            postPointTransferRequestData: PostPointTransferRequestData
        ) {
            // Each call creates its own WaitDialog, so two overlapping requests show two dialogs,
            // and each one is dismissed only by its own callback.
            val dialog = WaitDialog(context)
            dialog.show()
            if (!CheckNetwork().isNetworkAvailable) {
                dialog.dismiss()
                val event = NetworkFailureEvent("POST_POINTS_TRANSFER")
                eventBus.post(event)
            } else {
                val service: NYServices =
                    NYServices.getNYServiceInstance(context)
                // The request data object is passed to the service as given. How it is serialized
                // depends on the NYServices declaration.
                val postPointsTransfer: Call<PointsTransferDetails> =
                    service.transferPoints(postPointTransferRequestData)

                postPointsTransfer.enqueue(object : Callback<PointsTransferDetails> {
                    override fun onResponse(
                        call: Call<PointsTransferDetails>,
                        response: Response<PointsTransferDetails>?
                    ) {
                        dialog.dismiss()
                        // The response body is posted directly under "POST_POINTS_TRANSFER" and is
                        // not written to any companion field. Callers must take it from the event.
                        if (response?.code() in 200..299) {
                            val event =
                                ApiResultEvent(response?.body(), "POST_POINTS_TRANSFER")
                            eventBus.post(event)
                        } else if (response?.code() in 400..499) {
                            // If the server rejects the transfer with a parsable 4xx body, its
                            // detail message is what subscribers receive to show the user.
                            val errorObject =
                                Utilities.getDetailErrorFromAPIError(response?.errorBody())
                            errorObject?.let {
                                val event = APIError(
                                    Endpoints.API_ERROR_400,
                                    it.detailErrorMessage,
                                    "POST_POINTS_TRANSFER"
                                )
                                eventBus.post(event)
                            } ?: eventBus.post(APIFailureEvent("POST_POINTS_TRANSFER"))
                        } else if (response?.code() in 500..599) {
                            // Server errors are reported the same way as in the read calls, with
                            // API_ERROR_500 and either the parsed message or the Error_500
                            // resource.
                            val errorObject =
                                Utilities.getDetailErrorFromAPIError(response?.errorBody())
                            if (errorObject != null) {
                                val event = APIError(
                                    Endpoints.API_ERROR_500,
                                    errorObject.detailErrorMessage,
                                    "POST_POINTS_TRANSFER"
                                )
                                eventBus.post(event)
                            } else {
                                val event = APIError(
                                    Endpoints.API_ERROR_500,
                                    context.getString(R.string.Error_500),
                                    "POST_POINTS_TRANSFER"
                                )
                                eventBus.post(event)
                            }
                        }
                    }

                    // A transport failure here gives no sign of whether the server applied the
                    // transfer before the connection failed. The event reports only that the call
                    // did not complete.
                    override fun onFailure(call: Call<PointsTransferDetails>, t: Throwable) {
                        dialog.dismiss()
                        postPointsTransfer.cancel()
                        var event =
                            APIFailureEvent("POST_POINTS_TRANSFER")
                        eventBus.post(event)
                    }
                })
            }

        }

        /*
        Call for Cancel transfer points request
         */
        @JvmStatic
        fun getCancelTransferPointsRequest(
            context: Context,
            pointsTransferId: Int
        ) {
            // Cancelling follows the same dialog, network-check and tag pattern, using
            // "CANCEL_POINTS_TRANSFER" for every event it posts.
            val dialog = WaitDialog(context)
            dialog.show()
            if (!CheckNetwork().isNetworkAvailable) {
                dialog.dismiss()
                val event = NetworkFailureEvent("CANCEL_POINTS_TRANSFER")
                eventBus.post(event)
            } else {
                val service: NYServices =
                    NYServices.getNYServiceInstance(context)
                // The response is the shared CommonResponseModel rather than a points-transfer
                // type, so subscribers receive that generic body on success.
                val getCancelTransferPointsRequestCall: Call<CommonResponseModel> =
                    service.getCancelTransferPointsRequest(pointsTransferId)

                getCancelTransferPointsRequestCall.enqueue(object : Callback<CommonResponseModel> {
                    override fun onResponse(
                        call: Call<CommonResponseModel>,
                        response: Response<CommonResponseModel>?
                    ) {
                        dialog.dismiss()
                        // Any 2xx counts as a successful cancel, even one with a null body, and
                        // the event is posted with that body as its payload.
                        if (response?.code() in 200..299) {
                            val event =
                                ApiResultEvent(
                                    response?.body(),
                                    "CANCEL_POINTS_TRANSFER"
                                )
                            eventBus.post(event)
                        } else if (response?.code() in 400..499) {
                            // A parsable 4xx body becomes an API_ERROR_400 APIError carrying the
                            // server's detail message. Otherwise a bare APIFailureEvent is posted.
                            val errorObject =
                                Utilities.getDetailErrorFromAPIError(response?.errorBody())
                            errorObject?.let {
                                val event = APIError(
                                    Endpoints.API_ERROR_400,
                                    it.detailErrorMessage,
                                    "CANCEL_POINTS_TRANSFER"
                                )
                                eventBus.post(event)
                            } ?: eventBus.post(APIFailureEvent("CANCEL_POINTS_TRANSFER"))
                        } else if (response?.code() in 500..599) {
                            // For 5xx responses the Error_500 resource is used only when the
                            // server's error body cannot be parsed into a detail message.
                            val errorObject =
                                Utilities.getDetailErrorFromAPIError(response?.errorBody())
                            if (errorObject != null) {
                                val event = APIError(
                                    Endpoints.API_ERROR_500,
                                    errorObject.detailErrorMessage,
                                    "CANCEL_POINTS_TRANSFER"
                                )
                                eventBus.post(event)
                            } else {
                                val event = APIError(
                                    Endpoints.API_ERROR_500,
                                    context.getString(R.string.Error_500),
                                    "CANCEL_POINTS_TRANSFER"
                                )
                                eventBus.post(event)
                            }
                        }
                    }

                    // As in the other methods, no exception detail is forwarded. Subscribers see
                    // only the tag on the APIFailureEvent.
                    override fun onFailure(call: Call<CommonResponseModel>, t: Throwable) {
                        dialog.dismiss()
                        getCancelTransferPointsRequestCall.cancel()
                        var event =
                            APIFailureEvent("CANCEL_POINTS_TRANSFER")
                        eventBus.post(event)
                    }
                })
            }

        }
    }

}
