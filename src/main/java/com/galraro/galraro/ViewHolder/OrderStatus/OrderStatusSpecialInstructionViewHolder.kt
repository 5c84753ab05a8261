/*
 * Holds the special-instructions card and its text view for one order-status row; it only looks
 * them up once, and the fields are public so the binding code can fill the text and set the card's
 * visibility.
 */
package com.galraro.galraro.ViewHolder.OrderStatus

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.R

class OrderStatusSpecialInstructionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val specialInstructionsCard: CardView
    val instructions: TextView

    init {
        specialInstructionsCard = itemView.findViewById(R.id.cardViewSpecialInstructions)
        instructions = itemView.findViewById(R.id.instructions)
    }
}
