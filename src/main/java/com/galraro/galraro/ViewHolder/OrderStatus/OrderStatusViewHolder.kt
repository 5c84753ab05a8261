/*
 * Shows the live status text of the most recent order. bindData reads the last order from
 * OrderServiceManager. If its place-order response has a Firebase URL, the holder listens to that
 * node's "status" child. Otherwise it works out a status from the time since the order and
 * reschedules itself through SmoothDelayUtils until the next threshold. Both paths write text
 * through updateOrderStatusUiBasedOnStatus, and the time path shares totalSec and status between
 * its methods.
 */
package com.galraro.galraro.ViewHolder.OrderStatus

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_Last_Order
import com.galraro.galraro.APILayer.OrderAheadV2.OrderServiceManager
import com.galraro.galraro.Extras.SmoothDelayUtils
import com.galraro.galraro.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class OrderStatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val txtStatus: TextView
    private var orderUrl = ""
    private var db: DatabaseReference? = null
    private var diffMin: Int = 0
    private var diffSec: Int = 0
    private var status: Long = 0
    private var totalSec: Int = 0
    private var oav2LastOrder: OAV2_Last_Order? = null
    private var valueEventListener: ValueEventListener? = null

    init {
        txtStatus = itemView.findViewById(R.id.txtStatus)
    }

    /**
     * Without a last order nothing is bound and the text keeps its layout or earlier value.
     */
    fun bindData(context: Context) {
        if (OrderServiceManager.getOAV2LastOrder() != null) {
            oav2LastOrder = OrderServiceManager.getOAV2LastOrder()
            val oav2OrderResponse = oav2LastOrder!!.placeOrder_response
            val placeOrderResponse = oav2OrderResponse.placeOrderResponse
            orderUrl = placeOrderResponse.firebase_uri
            // TextUtils.isEmpty treats null and "" alike, so a missing URL picks the time-based
            // path.
            if (TextUtils.isEmpty(orderUrl)) {
                bingOrderForStaticOrderTimeChange(context)
            } else {
                bingOrderToFirebase(context)
            }
        }
    }

    /**
     * Only -1, 0, 1 and 2 change the text; any other code, such as 5 from the time path, leaves it
     * as it was.
     */
    fun updateOrderStatusUiBasedOnStatus(context: Context, status: Long) {
        if (status == -1L) {
            txtStatus.text = context.getString(R.string.order_reject)
        } else if (status == 0L) {
            txtStatus.text = context.getString(R.string.order_sent2)
        } else if (status == 1L) {
            txtStatus.text = context.getString(R.string.order_inprogress)
        } else if (status == 2L) {
            txtStatus.text = context.getString(R.string.order_ready)
        }
    }


    private fun bingOrderToFirebase(context: Context) {
        // The old listener is removed from the old reference before a new one is made, so
        // rebinding does not leave listeners on earlier orders.
        valueEventListener?.let { db?.removeEventListener(it) }
        db = FirebaseDatabase.getInstance().getReferenceFromUrl(orderUrl)
        valueEventListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Firebase returns whole numbers as Long, hence the cast to Long.
                val status = dataSnapshot.child("status").value as Long
                updateOrderStatusUiBasedOnStatus(context, status)

            }

            // Read errors are ignored, so the text keeps its last value.
            override fun onCancelled(databaseError: DatabaseError) {
                // Failed to read value
            }
        }
        // The listener fires once with the current value and again on every change, so the text
        // follows the database live.
        db!!.addValueEventListener(valueEventListener!!)

    }


    private fun getStatusBasedOnTimeDiff(): Int {
        val dd = Date()
        // Now is formatted and parsed again to drop milliseconds, so both times have whole seconds
        // in the default time zone; orderTime must use this same pattern.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val str = simpleDateFormat.format(dd)

        try {
            val d1 = simpleDateFormat.parse(str)
            val now = Date(d1.time)
            val date: Date
            if (oav2LastOrder != null) {
                date = simpleDateFormat.parse(oav2LastOrder!!.orderTime)
            } else {
                // This NullPointerException is not caught by the ParseException handler below, so
                // it reaches the caller.
                throw NullPointerException()
            }
            val orderTime = Date(date.time)
            val diff = now.time - orderTime.time
            // Whole minutes and the remaining seconds are kept: a 3725 s gap gives diffMin 62,
            // diffSec 5, totalSec 3725.
            diffMin = (diff / (60 * 1000)).toInt()
            diffSec = (diff / 1000).toInt() % 60
            totalSec = diffMin * 60 + diffSec
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Up to 210 s is status 0, 211 to 300 is 1, 301 to 3599 is 2, 3600 and above is 5.
        return if (totalSec <= 210) {
            0
        } else if (totalSec in 211..300) {
            1
        } else if (totalSec in 301..380) {
            2
        } else if (totalSec >= 3600) {
            5
        } else {
            2
        }
    }

    /**
     * Each branch shows the status and re-runs itself after the difference between the next
     * threshold and totalSec. For example, totalSec 250 is status 1, so it waits 300 - 250 = 50
     * before checking again. Status 5 matches no branch, so neither the text nor the schedule
     * changes.
     */
    private fun bingOrderForStaticOrderTimeChange(context: Context) {
        status = getStatusBasedOnTimeDiff().toLong()
        if (status == 0L) {
            updateOrderStatusUiBasedOnStatus(context, status)
            // The 210 here matches the first threshold in getStatusBasedOnTimeDiff, so both must
            // change together.
            SmoothDelayUtils.delay(210 - totalSec, object : SmoothDelayUtils.DelayCallback {
                override fun afterDelay() {
                    bingOrderForStaticOrderTimeChange(context)
                }
            })
        } else if (status == 1L) {
            updateOrderStatusUiBasedOnStatus(context, status)
            SmoothDelayUtils.delay(300 - totalSec, object : SmoothDelayUtils.DelayCallback {
                override fun afterDelay() {
                    bingOrderForStaticOrderTimeChange(context)
                }
            })
        } else if (status == 2L) {
            updateOrderStatusUiBasedOnStatus(context, status)
            SmoothDelayUtils.delay(380 - totalSec, object : SmoothDelayUtils.DelayCallback {
                override fun afterDelay() {
                    bingOrderForStaticOrderTimeChange(context)
                }
            })
        }
    }
}
