/*
 * Looks up the tip TextView once when the holder is built, so binding code sets text without
 * another findViewById; a layout lacking tv_tip fails here.
 */
package com.galraro.galraro.ViewHolder.OrderStatus

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.R

/**
 * Holder for the tip row of the order status feed.
 */
class OrderStatusTipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tvTip: TextView = itemView.findViewById(R.id.tv_tip)

}
