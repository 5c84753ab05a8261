/*
 * Collects a star rating and an optional comment from an order-status row and posts them as a
 * review of the first order in the past-order list. The click handler checks the network, reads
 * the bar and the text field, and passes only positive ratings to submitReview. submitReview
 * checks the network again, takes the order ID and enqueues a Retrofit call. The reply arrives
 * later in the callback, which shows a success or error alert and, for high ratings, writes a
 * timestamp to shared preferences.
 */
package com.galraro.galraro.ViewHolder.OrderStatus

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar

import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.APILayer.NYServices
import com.galraro.galraro.APILayer.PastOrders.PastOrdersServiceManager
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.MyApplication
import com.galraro.galraro.Network.CheckNetwork
import com.galraro.galraro.Pojo.CommonResponseModel
import com.galraro.galraro.R

import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderStatusRatingViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val etInstruction:EditText
    private val ratingBar: RatingBar
    private val btnSubmit: Button
    /**
     * Hold the values read at the last submit click; they are written in onClick and not read back
     * elsewhere here.
     */
    private var rating: Float = 0f
    private var comments: String = ""

    init {
        etInstruction = itemView.findViewById(R.id.instructions)
        ratingBar = itemView.findViewById(R.id.rating)
        btnSubmit = itemView.findViewById(R.id.btnSubmit)
        btnSubmit.setOnClickListener(this)
    }

    /**
     * Only the submit button has this listener, so other views never reach the checks below.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.btnSubmit) {
            if (!CheckNetwork().isNetworkAvailable()) {

                Utilities.showAlerter(context, context.getString(R.string
                    .no_network_available))
                return
            } else {
                rating = ratingBar.rating
                comments = etInstruction.text.toString()
                // An untouched bar reads 0, which is rejected with an alert, so the user must give
                // at least some stars.
                if (rating > 0) {
                    submitReview(rating, comments)

                    // The text is cleared as soon as the call is enqueued, before the server
                    // replies, so it is empty whether or not the review is accepted.
                    etInstruction.setText("")
                } else {

                    Utilities.showAlerter(context, context.getString(R.string
                        .error_provide_valid_rating))
                }
            }
        }
    }

    private fun submitReview(rating: Float, comment: String) {

        if (!CheckNetwork().isNetworkAvailable()) {
            Utilities.showAlerter(context, context.getString(R.string.no_network_available))
            return
        }

        // Only index 0 is reviewed; a null or empty list or a null first entry sends nothing and
        // shows no alert.
        val pastOrderList =  PastOrdersServiceManager.getOAV2PastOrderList()
        if (pastOrderList == null || pastOrderList.size <= 0 ||
                pastOrderList[0] == null) {
            return
        } else pastOrderList[0]?.let {
            // The rating goes as Float.toString, so 4.5f is sent as "4.5" and 3f as "3.0".
            NYServices.getNYServiceInstance(context)
                    .submitReview(it.orderID,  rating.toString(), comment)
                    .enqueue(object : Callback<CommonResponseModel> {
                        override fun onResponse(call: Call<CommonResponseModel>, response: Response<CommonResponseModel>) {
                            if (response.body() != null) {
                                // Success means a result string of exactly "true"; any other value
                                // shows the body's error text, and a null body shows nothing.
                                if (response.body()!!.result!!.contentEquals("true")) {

                                    Utilities.showSuccessAlerter(context, MyApplication
                                        .getAppContext().getResources().getString(R.string
                                        .feedback_submit_success))
                                    // Ratings of 4 or more record the current time under
                                    // "previous_apprate_prompt" in the preferences file that
                                    // Home's app-rate prompt reads.
                                    if (rating.toDouble() >= 4.0) {
                                        val date = Date(System.currentTimeMillis())
                                        val prefs = context.getSharedPreferences("credentialsodexoProduction", Context.MODE_PRIVATE)
                                        // apply() updates the in-memory preferences at once and
                                        // writes to disk in the background, so this callback is
                                        // not blocked.
                                        prefs.edit().putLong("previous_apprate_prompt", date.time).apply()
                                    }
                                } else {

                                    Utilities.showAlerter(context, response.body()!!.error)
                                }
                            }
                        }

                        override fun onFailure(call: Call<CommonResponseModel>, t: Throwable) {
                            // A failed call is cancelled and the user sees no message.
                            call.cancel()
                        }
                    })
        }
    }
}
