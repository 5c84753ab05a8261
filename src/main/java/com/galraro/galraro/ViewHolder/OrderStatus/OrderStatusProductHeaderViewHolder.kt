/*
 * Holds the header TextView of an order-status product section so an adapter can set its title
 * text.
 */
package com.galraro.galraro.ViewHolder.OrderStatus

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.R

class OrderStatusProductHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val txtheader = itemView.findViewById(R.id.txtheader) as TextView

}
