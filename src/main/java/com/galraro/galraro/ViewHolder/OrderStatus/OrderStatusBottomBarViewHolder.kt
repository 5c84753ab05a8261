package com.galraro.galraro.ViewHolder.OrderStatus

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Holder for the closing bar of the order status feed; its layout has nothing to bind.
 */
class OrderStatusBottomBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
