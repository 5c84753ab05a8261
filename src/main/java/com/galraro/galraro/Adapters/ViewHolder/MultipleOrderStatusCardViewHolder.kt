/*
 * Hosts a horizontally paging list of order status cards inside one cell. The inner RecyclerView
 * gets its horizontal LinearLayoutManager and PagerSnapHelper once in init, so each swipe settles
 * on one card. Each bind call then swaps in a fresh MultipleOrderStatusAdaptor, filled either with
 * the current orders from PastOrdersServiceManager or with one given order.
 */
package com.galraro.galraro.Adapters.ViewHolder

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.APILayer.Order.Order
import com.galraro.galraro.APILayer.PastOrders.PastOrdersServiceManager
import com.galraro.galraro.Adapters.Feed.MultipleOrderStatusAdaptor
import com.galraro.galraro.Utils.CirclePagerIndicatorDecoration
import com.galraro.galraro.R

class MultipleOrderStatusCardViewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView) {

    private val multipleOrderStatusRecyclerview: RecyclerView
    private val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(context)
    private lateinit var multipleOrderStatusAdaptor: MultipleOrderStatusAdaptor

    init {
        multipleOrderStatusRecyclerview = itemView.findViewById(R.id.multiple_order_status_recyclerView)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        multipleOrderStatusRecyclerview.layoutManager = linearLayoutManager
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(multipleOrderStatusRecyclerview)
    }

    fun bindOrdersToCard() {
        multipleOrderStatusAdaptor = MultipleOrderStatusAdaptor()
        multipleOrderStatusAdaptor.currentOrderList = PastOrdersServiceManager.getCurrentOrdersList()
        multipleOrderStatusRecyclerview.adapter = multipleOrderStatusAdaptor
        // The dot indicator appears only with two or more orders and is added once, because the
        // decoration count guard stops a rebind from stacking a second one. It stays attached even
        // if a later bind has a single order.
        if (multipleOrderStatusAdaptor.currentOrderList.size > 1) {
            if (multipleOrderStatusRecyclerview.itemDecorationCount == 0)
                multipleOrderStatusRecyclerview.addItemDecoration(CirclePagerIndicatorDecoration())
        }
    }
    fun bindSingleOrderToStatusDetailCard(order:Order){
        // A new adapter is built so the single order is added to a fresh adapter rather than the
        // one from an earlier bind; no indicator is added on this path.
        multipleOrderStatusAdaptor= MultipleOrderStatusAdaptor()
        multipleOrderStatusAdaptor.currentOrderList += order

        multipleOrderStatusRecyclerview.adapter=multipleOrderStatusAdaptor
    }
}
