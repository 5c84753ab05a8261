/*
 * Shows a row of tip choices and turns a tap into either a custom-tip request or a selected tip
 * amount sent through TipCallBacks. A tap is accepted only when CartManager.getPayNow() is 1, or
 * when it is 0 and at least one saved payment method exists; otherwise a toast asks for a payment
 * method. Selection state lives in the shared tipList, which the holders change before calling
 * notifyDataSetChanged. notifyCustomTipChange lets the host mark the Other entry with a custom
 * amount.
 */
package com.galraro.galraro.Adapters.Payment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.APILayer.Cards.CardServiceManager
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.Interface.CheckoutCallbacks
import com.galraro.galraro.Interface.TipCallBacks
import com.galraro.galraro.Pojo.OurCustomPojo.Tip
import com.galraro.galraroK.extensions.inflate
import com.galraro.galraro.R

/**
 * tipList is held by reference and changed in place, so the caller's list sees both the selection
 * changes and the replaced Other entries.
 */
class TipValueSelectorAdapter(private val context: Context, private var tipList: MutableList<Tip>,
                              private val tipCallBacks: TipCallBacks) : RecyclerView.Adapter<TipValueSelectorAdapter.TipValueViewHolder>(), CheckoutCallbacks {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipValueViewHolder {
        val view = parent.inflate(R.layout.tip_value_layout, false)
        return TipValueViewHolder(context, view)
    }

    override fun getItemCount(): Int {
        return tipList.size
    }

    override fun onBindViewHolder(holder: TipValueViewHolder, position: Int) {
        holder.bindTipValues(tipList[position])
    }

    inner class TipValueViewHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private var tvTipValue: TextView = itemView.findViewById(R.id.tv_tip_value)

        init {
            tvTipValue.setOnClickListener(this)
        }

        /**
         * Colours follow only tip.selected, so other entries' flags must be cleared elsewhere;
         * changeTipValue and notifyCustomTipChange do that before refreshing.
         */
        fun bindTipValues(tip: Tip) {
            tvTipValue.text = tip.tipDisplayVaule
            if (tip.selected) {
                tvTipValue.backgroundTintList = context.resources.getColorStateList(R.color.selected_tip_layout_bgcolor)
                tvTipValue.setTextColor(context.resources.getColor(R.color.tip_value_selected_text_color))
            } else {
                tvTipValue.backgroundTintList = context.resources.getColorStateList(R.color.unselected_tip_layout_bgcolor)
                tvTipValue.setTextColor(context.resources.getColor(R.color.tip_value_unselected_text_color))
            }
        }

        /**
         * Case trace: payNow 0 with a saved method handles the tap and returns. payNow 0 with no
         * methods, or any value other than 0 or 1, falls through to the toast. payNow 1 handles
         * the tap whether or not methods exist.
         */
        override fun onClick(view: View?) {
            if (view?.id == R.id.tv_tip_value) {
                if (CartManager.getPayNow() == 0) {
                    val paymentMethodsArrayList = CardServiceManager.getPaymentMethodsArrayList()
                    if (paymentMethodsArrayList.isNotEmpty()) {
                        onTipClick()
                        return
                    }
                }
                if (CartManager.getPayNow() == 1) {
                    onTipClick()
                } else {
                    Utilities.showToast(context, context.resources.getString(R.string.add_payment_first))
                }
            }
        }
        private fun onTipClick() {
            // adapterPosition is read at tap time, so the entry used is the one this holder shows
            // now, not the one it was first bound to. The Other entry opens the custom tip screen
            // with its current label instead of toggling.
            if (tipList[adapterPosition].isOther) {
                tipCallBacks.openCustomTipFragment(tipList[adapterPosition].tipDisplayVaule)
            } else {
                changeTipValue(tipList[adapterPosition])
            }
        }

        /**
         * Tapping a selected amount deselects it and reports 0; tapping an unselected one selects
         * it and reports its amount. Every entry with a different tipValue is cleared, so at most
         * one value group stays selected. updateQRCode runs once for each entry that shares the
         * tapped tipValue.
         */
        private fun changeTipValue(tip: Tip) {
            for (item: Tip in tipList) {
                if (item.tipValue == tip.tipValue) {
                    if (item.selected) {
                        item.selected = false
                        updateQRCode("0")
                    } else {
                        item.selected = true
                        updateQRCode(item.tipValue)
                    }
                } else {
                    item.selected = false
                }
            }
            // Resets any Other entry to the plain tip_other label, dropping a custom amount that
            // notifyCustomTipChange may have shown.
            for (i in 0 until tipList.size) {
                if (tipList[i].isOther) {
                    tipList[i] = Utilities.setTipValues(context.resources.getString(R.string.tip_other), tipList[i])
                }
            }
            notifyDataSetChanged()
        }

        /**
         * A value without an underscore yields 0; otherwise the underscores are removed and the
         * rest is parsed, e.g. "_15" gives 15 and "0" gives 0.
         */
        private fun updateQRCode(tipValue: String) {
            val finalTipAmount = if (tipValue.contains("_")) tipValue.replace("_", "").toInt()
            else 0
            onTipChange(finalTipAmount)
        }

    }

    /**
     * Forwards the integer amount to the host; in this adapter it is the only call to
     * tipCallBacks.sendTipValue.
     */
    override fun onTipChange(tipAmount: Int) {
        tipCallBacks.sendTipValue(tipAmount)
    }

    /**
     * Clears every flag first. An empty string or "0" then restores the Other label unselected,
     * while any other text becomes the Other entry's display through Utilities.setTipValues and
     * selects it. Unlike changeTipValue, it sends no amount to tipCallBacks.
     */
    fun notifyCustomTipChange(tipValue: String) {
        for (item: Tip in tipList) {
            item.selected = false
        }
        for (i in 0 until tipList.size) {
            if (tipList[i].isOther) {
                if (tipValue.isNotEmpty() && tipValue != "0") {
                    tipList[i] = Utilities.setTipValues(tipValue, tipList[i])
                    tipList[i].selected = true
                } else {
                    tipList[i] = Utilities.setTipValues(context.resources.getString(R.string.tip_other), tipList[i])
                }
            }
        }
        notifyDataSetChanged()
    }
}
