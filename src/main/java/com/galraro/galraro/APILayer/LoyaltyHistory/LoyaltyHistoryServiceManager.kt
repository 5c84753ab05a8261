/*
 * Fetches the customer's loyalty history and reports each outcome through the EventBus, not a
 * return value, while a wait dialog stays up until the request ends. Success posts an
 * ApiResultEvent, and errors post an APIError, both tagged with the history endpoint URL. The
 * singleton also holds shared state: loyaltyHistoryData, which getLoyaltyDataList flattens and
 * which must be assigned before that call, and the order stored for the detail screen.
 */
package com.galraro.galraro.APILayer.LoyaltyHistory

import android.content.Context

import com.galraro.galraro.APILayer.APIError
import com.galraro.galraro.APILayer.Loyalty.LoyaltyData
import com.galraro.galraro.APILayer.Loyalty.LoyaltyHistoryData
import com.galraro.galraro.APILayer.NYServices
import com.galraro.galraro.APILayer.Order.Order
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

object LoyaltyHistoryServiceManager {

    /**
     * Public and mutable, so any code can replace the bus that receives every posted event.
     */
    var eventBus: EventBus = EventBus.getDefault()
    private var orderForDetailsScreen: Order? = null
    var loyaltyHistoryData: LoyaltyHistoryData? = null

    @JvmStatic
    fun getOrderHistory(context: Context) {
        val waitDialog = WaitDialog(context)
        waitDialog.show()
        // The dialog is already showing, so the no-network path must dismiss it before posting and
        // returning.
        if (!CheckNetwork().isNetworkAvailable) {
            waitDialog.dismiss()
            eventBus.post(APIError(Endpoints.API_NO_NETWORK_ERROR, context.getString(R.string.no_network_available), "https://api.wallet.example/consumer/v2/customers/loyalty/history"))
            return
        }

        val servicesInterface = NYServices.getNYServiceInstance(context)
        val callOrderList = servicesInterface.loyaltyHistory
        callOrderList.enqueue(object : Callback<LoyaltyHistoryData> {
            override fun onResponse(call: Call<LoyaltyHistoryData>?, response: Response<LoyaltyHistoryData>?) {
                waitDialog.dismiss()
                // A null response gives a null code, which matches no range, and any code outside
                // 200..599 posts nothing.
                if (response?.code() in 200..299) {
                    eventBus.post(ApiResultEvent(response?.body(), "https://api.wallet.example/consumer/v2/customers/loyalty/history"))
                }
                //400 - 499
                else if (response?.code() in 400..499) {
                    // A 4xx whose error body cannot be parsed posts the generic Error_500 text instead.
                    eventBus.post(APIError.of(context, response, "https://api.wallet.example/consumer/v2/customers/loyalty/history"))
                }
                //500 - 599
                else if (response?.code() in 500..599) {
                    // If the error body yields a detail message, it is posted first, and the
                    // generic Error_500 message is posted after it either way, so subscribers may
                    // get two errors for one response.
                    val detailError = Utilities.getDetailErrorFromAPIError(response?.errorBody())
                    detailError?.let {
                        eventBus.post(APIError(Endpoints.API_ERROR_500, it.detailErrorMessage, "https://api.wallet.example/consumer/v2/customers/loyalty/history"))
                    }
                    eventBus.post(APIError(Endpoints.API_ERROR_500, context.getString(R.string.Error_500), "https://api.wallet.example/consumer/v2/customers/loyalty/history"))
                }
            }

            override fun onFailure(call: Call<LoyaltyHistoryData>?, t: Throwable?) {
                waitDialog.dismiss()
                callOrderList.cancel()
                // The throwable's message may be null and is posted as it is.
                eventBus.post(APIError(Endpoints.API_FAILURE_ERROR, t?.message, "https://api.wallet.example/consumer/v2/customers/loyalty/history"))
            }

        })
    }

    /**
     * Appends each history entry's loyaltyDataArrayList, in order, into a new list, and returns an
     * empty list when loyaltyHistoryData is null.
     */
    fun getLoyaltyDataList(): List<LoyaltyData> {
        var loyaltyDataList: MutableList<LoyaltyData> = ArrayList()
        loyaltyHistoryData?.let {
            for (loyaltyHistory in it.loyaltyHistoryArrayList) {
                loyaltyDataList.addAll(loyaltyHistory.loyaltyDataArrayList)
            }
        }
        return loyaltyDataList
    }

    fun getOrderForLoyaltyHistoryDetailScreen(): Order? {
        return orderForDetailsScreen
    }

    /**
     * Only stores the order for getOrderForLoyaltyHistoryDetailScreen to return; it does not open
     * any screen.
     */
    fun openLoyaltyHistoryDetailScreen(order: Order?) {
        orderForDetailsScreen = order
    }

}
