/*
 * Renders the reorder cell: a title, a see-all action that opens PreviousOrderActivity, and a
 * horizontally paging list of past orders. init wires the inner RecyclerView with a horizontal
 * layout and PagerSnapHelper once per holder. bindData, run on each bind, sets visibility from
 * PastOrdersServiceManager.OAV2PastOrderList and attaches a new ReordercellAdapter.
 */
package com.galraro.galraro.Adapters.ViewHolder

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.APILayer.PastOrders.PastOrdersServiceManager
import com.galraro.galraro.Activities.OrderAhead.PreviousOrderActivity
import com.galraro.galraro.Adapters.Feed.ReordercellAdapter
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.Utils.CirclePagerIndicatorDecoration
import com.galraro.galraro.R

class ReorderViewHolder(itemView: View) : BaseFeedViewHolder(itemView) {
    private val reOrderRecycler: RecyclerView
    private val tvAction: TextView
    private val tvTitle: TextView

    init {
        reOrderRecycler = itemView.findViewById(R.id.recycler_reorder_list)
        tvTitle = itemView.findViewById(R.id.tv_reorder_list_title)
        tvAction = itemView.findViewById(R.id.tv_reorder_see_all)
        val mainView: RelativeLayout = itemView.findViewById(R.id.reorder_cell)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        reOrderRecycler.layoutManager = linearLayoutManager
        val snapHelper = PagerSnapHelper()

        snapHelper.attachToRecyclerView(reOrderRecycler)
    }

    fun bindData() {
        // The card is hidden when there are no past orders, but the texts, listener and adapter
        // are still set, so the cell is ready if a later bind shows it.
        if (PastOrdersServiceManager.OAV2PastOrderList.isEmpty()) {
            Utilities.setVisibilityOfCard(false, itemView)
        } else {
            Utilities.setVisibilityOfCard(true, itemView)
        }
        tvTitle.text = context.resources.getString(R.string.HomeFeed_ReOrderCell_Title)
        tvAction.text = context.resources.getString(R.string.HomeFeed_ReOrderCell_actionButtonTitle)
        // Setting the listener on each bind replaces the previous one rather than adding another;
        // avoidDoubleClicks is called on tvAction before the Intent is launched.
        tvAction.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                Utilities.avoidDoubleClicks(tvAction)
                val intent = Intent(context, PreviousOrderActivity::class.java)
                context.startActivity(intent)
            }

        })
        // A new adapter is created on each bind. The size check below reads OAV2PastOrderList
        // directly, and the decoration count guard adds the indicator only once per RecyclerView.
        val adaptor = ReordercellAdapter(context, true)
        reOrderRecycler.adapter = adaptor
        if (PastOrdersServiceManager.OAV2PastOrderList.size > 1) {
            if (reOrderRecycler.itemDecorationCount == 0) reOrderRecycler.addItemDecoration(CirclePagerIndicatorDecoration())
        }
    }
}
