package com.galraro.galraro.Adapters.Feed

import android.text.TextUtils
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.APILayer.Order.Order
import com.galraro.galraro.ViewHolder.OrderStatus.CurrentAndFutureOrderFireBaseStateViewHolder
import com.galraro.galraro.ViewHolder.OrderStatus.CurrentOrderSingleStateViewHolder
import com.galraro.galraro.ViewHolder.OrderStatus.CurrentOrderStaticStateViewHolder
import com.galraro.galraroK.extensions.autoNotify
import com.galraro.galraroK.extensions.inflate
import com.galraro.galraro.R

import kotlin.properties.Delegates

class MultipleOrderStatusAdaptor : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only assigning a new list notifies the adapter; autoNotify compares the old and new lists,
     * treating entries with the same orderID as the same item.
     */
    var currentOrderList: List<Order> by Delegates.observable(mutableListOf<Order>()) { _, oldVal, newVal ->
        autoNotify(oldVal, newVal) { o, n -> o.orderID == n.orderID }
    }

    // View types: 1 = single state, 2 = static (timed) state, 3 = Firebase state
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Type 3 uses the multi-order card; types 1 and 2 share one layout.
            3 -> CurrentAndFutureOrderFireBaseStateViewHolder(parent.inflate(R.layout.multiorder_order_status_card, false))
            2 -> CurrentOrderStaticStateViewHolder(parent.inflate(R.layout.oav2_order_status_card, false))
            else -> CurrentOrderSingleStateViewHolder(parent.inflate(R.layout.oav2_order_status_card, false))
        }
    }

    override fun getItemCount(): Int {
        return currentOrderList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is CurrentAndFutureOrderFireBaseStateViewHolder -> holder.bindOrderToFireBase(currentOrderList[position],orderListInMoreThenOne())
            is CurrentOrderStaticStateViewHolder -> holder.bingOrderForStaticOrderTimeChange(currentOrderList[position])
            is CurrentOrderSingleStateViewHolder -> holder.bingOrderForStaticOrderTimeChange(currentOrderList[position])
        }
    }

    /**
     * True only with two or more orders; the result is passed to each Firebase card.
     */
    private fun orderListInMoreThenOne():Boolean {
        if(currentOrderList.isNotEmpty() && currentOrderList.size > 1) {
            return true
        }
        return false
    }

    override fun getItemViewType(position: Int): Int {

        // Orders with a non-empty firebaseUri get type 3 and all others type 2; both comparisons
        // are between fixed strings, so type 1 is never returned.
        if (!TextUtils.isEmpty(currentOrderList[position].firebaseUri)) {
            val orderStateValue = "firebase_state"
            return if (orderStateValue == "single_state") {
                1
            } else {
                3
            }
        }
        return if ("firebase_state" == "single_state") {
            1
        } else {
            2
        }
    }
}
