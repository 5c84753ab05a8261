/*
 * Wraps an item view as a RecyclerView row, adding no fields or behavior.
 */
package com.galraro.galraro.Adapters.OrderAhead.OAV2Cart

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class AlcoholDisclaimerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
