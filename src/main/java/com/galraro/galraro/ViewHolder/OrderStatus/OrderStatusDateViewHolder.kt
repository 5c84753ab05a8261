/*
 * Holds the date TextView of an order-status list row so an adapter can set its text.
 */
package com.galraro.galraro.ViewHolder.OrderStatus

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.R

class OrderStatusDateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val txtDate: TextView = itemView.findViewById(R.id.txtDate)

}
