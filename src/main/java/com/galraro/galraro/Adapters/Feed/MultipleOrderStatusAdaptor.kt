/*
 * Shows the current orders in a RecyclerView and picks a view holder for each order. Assigning a
 * new list to currentOrderList triggers autoNotify, which treats orders with equal orderID as the
 * same item. getItemViewType picks a type from firebaseUri, onCreateViewHolder maps that type to a
 * holder and layout, and onBindViewHolder dispatches on the holder's class.
 */
package com.galraro.galraro.Adapters.Feed

import android.text.TextUtils
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.APILayer.Order.Order
import com.galraro.galraro.APILayer.Order.OrderUtils
import com.galraro.galraro.ViewHolder.OrderStatus.CurrentAndFutureOrderFireBaseStateViewHolder
import com.galraro.galraro.ViewHolder.OrderStatus.CurrentOrderSingleStateViewHolder
import com.galraro.galraro.ViewHolder.OrderStatus.CurrentOrderStaticStateViewHolder
import com.galraro.galraroK.extensions.autoNotify
import com.galraro.galraroK.extensions.inflate
import com.galraro.galraro.R

import kotlin.properties.Delegates

class MultipleOrderStatusAdaptor : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The observer runs only when the property is assigned, so callers refresh the rows by setting
     * a whole new list.
     */
    var currentOrderList: List<Order> by Delegates.observable(mutableListOf<Order>()) { _, oldVal, newVal ->
        autoNotify(oldVal, newVal) { o, n -> o.orderID == n.orderID }
    }

    // View types: single state, static (timed) state, Firebase state
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every type other than the Firebase and static types, SINGLE_CURRENT_ORDER included,
        // falls through to the single-state holder.
        return when (viewType) {
            // The Firebase type uses the multi-order card; the others share one layout.
            OrderUtils.FIREBASE_CURRENT_ORDER -> CurrentAndFutureOrderFireBaseStateViewHolder(parent.inflate(R.layout.multiorder_order_status_card, false))
            OrderUtils.STATIC_CURRENT_ORDER -> CurrentOrderStaticStateViewHolder(parent.inflate(R.layout.oav2_order_status_card, false))
            else -> CurrentOrderSingleStateViewHolder(parent.inflate(R.layout.oav2_order_status_card, false))
        }
    }

    override fun getItemCount(): Int {
        return currentOrderList.size
    }

    /**
     * The holder class chosen for each view type decides which bind method runs; only the Firebase
     * card is also told whether more than one order is listed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is CurrentAndFutureOrderFireBaseStateViewHolder -> holder.bindOrderToFireBase(currentOrderList[position],orderListInMoreThenOne())
            is CurrentOrderStaticStateViewHolder -> holder.bingOrderForStaticOrderTimeChange(currentOrderList[position])
            is CurrentOrderSingleStateViewHolder -> holder.bingOrderForStaticOrderTimeChange(currentOrderList[position])
        }
    }

    private fun orderListInMoreThenOne():Boolean {
        // True only for two or more orders, and size > 1 already implies the list is not empty.
        // Example: a single order gives false, three orders give true.
        if(currentOrderList.isNotEmpty() && currentOrderList.size > 1) {
            return true
        }
        return false
    }

    override fun getItemViewType(position: Int): Int {

        // Orders with a non-empty firebaseUri get the Firebase type and all others the static
        // one; both comparisons are between fixed strings, so the single-state type is never
        // returned.
        if (!TextUtils.isEmpty(currentOrderList[position].firebaseUri)) {
            val orderStateValue = "firebase_state"
            return if (orderStateValue == "single_state") {
                OrderUtils.SINGLE_CURRENT_ORDER
            } else {
                OrderUtils.FIREBASE_CURRENT_ORDER
            }
        }
        return if ("firebase_state" == "single_state") {
            OrderUtils.SINGLE_CURRENT_ORDER
        } else {
            OrderUtils.STATIC_CURRENT_ORDER
        }
    }
}
