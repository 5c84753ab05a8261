/*
 * Drives the points-transfer screens: the four public methods pass work to
 * PointsTransferServiceManager, and the replies come back later as EventBus events handled by the
 * @Subscribe methods. Each handler checks the event's end_point text to see which request it
 * answers, then either publishes data on one of the SingleLiveEvent fields or sets a user message
 * through setUserMessage. A request and its answer are not linked in any other way. Replies from
 * endpoints not listed in a handler are ignored.
 */
package com.galraro.galraro.APILayer.PointTransfer

import android.app.Application
import android.content.Context

import com.galraro.galraro.APILayer.APIError
import com.galraro.galraro.EventBus.APIFailureEvent
import com.galraro.galraro.EventBus.ApiResultEvent
import com.galraro.galraro.EventBus.NetworkFailureEvent
import com.galraro.galraro.viewModelUtils.SingleLiveEvent
import com.galraro.galraro.viewModelUtils.SmoothViewModel
import com.galraro.galraro.R

import org.greenrobot.eventbus.Subscribe

class PointsTransferViewModel(application: Application): SmoothViewModel(application) {

    /**
     * Gets the list from a GET_POINTS_TRANSFER result, but only when the response really is
     * AllPointsTransferData.
     */
    var pointsTransfersSingleLiveEvent: SingleLiveEvent<AllPointsTransferData> = SingleLiveEvent()
    var pointsTransferDetailSingleLiveEvent: SingleLiveEvent<PointsTransferDetails> = SingleLiveEvent()
    /**
     * Uses a star type because it only signals success through call() and carries no data.
     */
    var postPointsTransferSuccessSingleLiveEvent: SingleLiveEvent<*> = SingleLiveEvent<Any>()
    var cancelPointsTransferSingleLiveEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

    fun getPointsTransferData(context: Context?) {
        // The !! throws a NullPointerException if context is null, before any request is made.
        PointsTransferServiceManager.getPointsTransferDetails(context!!)
    }

    fun getPointsTransferDataByID(context: Context?, id: Int?) {
        // Both context and id must be non-null, or !! throws before the request starts.
        PointsTransferServiceManager.getPointsTransferDetailsById(context!!, id!!)
    }

    fun transferPoints(context: Context, pointTransferRequestData: PostPointTransferRequestData) {
        PointsTransferServiceManager.transferPoints(context, pointTransferRequestData)
    }

    fun getCancelTransferPointsRequest(context: Context?, id: Int?) {
        PointsTransferServiceManager.getCancelTransferPointsRequest(context!!, id!!)
    }

    /**
     * Matches replies by end_point; a reply whose response has the wrong type sends nothing.
     */
    @Subscribe
    fun onApiResultEvent(apiResultEvent: ApiResultEvent) {
        when(apiResultEvent.end_point) {
            "GET_POINTS_TRANSFER" -> {
                if(apiResultEvent.response is AllPointsTransferData) {
                    pointsTransfersSingleLiveEvent.value = (apiResultEvent.response as AllPointsTransferData)
                }
            }
            "GET_POINTS_TRANSFER_BY_ID" -> {
                if(apiResultEvent.response is PointsTransferDetails) {
                    pointsTransferDetailSingleLiveEvent.value = (apiResultEvent.response as PointsTransferDetails)
                }
            }
            "CANCEL_POINTS_TRANSFER" -> {
                // Sets true whatever the response holds, so any cancel reply counts as success.
                cancelPointsTransferSingleLiveEvent.value = true
            }
            "POST_POINTS_TRANSFER" -> {
                if(apiResultEvent.response is PointsTransferDetails) {
                    // Success is only signalled when the reply parses as PointsTransferDetails.
                    postPointsTransferSuccessSingleLiveEvent.call()
                }
            }
        }
    }

    /**
     * Shows the server's error text unchanged for the four transfer endpoints.
     */
    @Subscribe
    fun onAPIErrorEvent(apiError: APIError) {
        when(apiError.end_point) {
            "GET_POINTS_TRANSFER" -> {
                setUserMessage(apiError.error)
            }
            "GET_POINTS_TRANSFER_BY_ID" -> {
                setUserMessage(apiError.error)
            }

            "CANCEL_POINTS_TRANSFER" -> {
                setUserMessage(apiError.error)
            }

            "POST_POINTS_TRANSFER" -> {
                setUserMessage(apiError.error)
            }
        }
    }

    /**
     * Each of the four endpoints gets the same default error string from resources.
     */
    @Subscribe
    fun onAPIFailureEvent(apiFailureEvent: APIFailureEvent) {
        when(apiFailureEvent.end_point) {
            "GET_POINTS_TRANSFER" -> {
                setUserMessage(application.getString(R.string.error_message_default))
            }
            "GET_POINTS_TRANSFER_BY_ID" -> {
                setUserMessage(application.getString(R.string.error_message_default))
            }
            "CANCEL_POINTS_TRANSFER" -> {
                setUserMessage(application.getString(R.string.error_message_default))
            }

            "POST_POINTS_TRANSFER" -> {
                setUserMessage(application.getString(R.string.error_message_default))
            }
        }
    }

    /**
     * Does not check the endpoint, so every NetworkFailureEvent received here shows the no-network
     * message.
     */
    @Subscribe
    fun onNetworkFailureEvent(networkFailureEvent: NetworkFailureEvent) {
        setUserMessage(application.getString(R.string.no_network_available))
    }
}
