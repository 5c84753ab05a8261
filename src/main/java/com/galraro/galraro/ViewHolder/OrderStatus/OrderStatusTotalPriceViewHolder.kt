/*
 * Shows an order's price summary: subtotal, tip, tax, total, an optional delivery fee and either
 * one discount line or a list of credit rows. The constructor looks up all views once. bindData
 * formats each amount to two decimals through Utilities.roundString. It then shows or hides rows
 * based on the tip feature flag, a non-zero delivery fee and whether the credit list is empty.
 */
package com.galraro.galraro.ViewHolder.OrderStatus

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_Credit_Breakdown
import com.galraro.galraro.Adapters.OrderAhead.OAV2Cart.CreditBreakdownAdapter
import com.galraro.galraro.Configuration.Features.FeaturesConfig
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.R

class OrderStatusTotalPriceViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {

    private val tvSubTotal:TextView
    private val txtTip:TextView
    private val txtTax:TextView
    private val txtTotal:TextView
    private val txtDiscountAmount:TextView
    private val txtDelivery:TextView

    private val rlDeliveryFeeLayout:RelativeLayout
    private val rlCheckoutTipLayout:RelativeLayout
    private val rlDiscountCheckoutScreen:RelativeLayout
    private val rvCreditBreakdown: RecyclerView

    /**
     * Assigned only when bindData gets a non-empty credit list; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var creditBreakdownAdapter: CreditBreakdownAdapter


    init {
        tvSubTotal = itemView.findViewById(R.id.subtotal)
        txtTip = itemView.findViewById(R.id.tip)
        txtTax = itemView.findViewById(R.id.tax)
        txtTotal = itemView.findViewById(R.id.total)
        txtDiscountAmount = itemView.findViewById(R.id.DiscountAmount)
        txtDelivery = itemView.findViewById(R.id.DeliveryFee)
        rlDeliveryFeeLayout = itemView.findViewById(R.id.delivery_fee_layout)
        rlCheckoutTipLayout = itemView.findViewById(R.id.checkoutTipLayout)
        rlDiscountCheckoutScreen = itemView.findViewById(R.id.rl_discount_checkout_screen)
        rvCreditBreakdown = itemView.findViewById(R.id.rv_credit_breakdown)


    }

    /**
     * All amounts are taken as already computed by the caller; nothing here adds them up or checks
     * that the total matches the parts.
     */
    fun bindData(
        subTotal: Double,
        delivery: Double,
        orderDiscountAmount: Double,
        tip: Double,
        tax: Double,
        total: Double,
        listCreditBreakdown: List<OAV2_Credit_Breakdown?>
    ) {
        // The local name shadows the parameter; a "-" is put before the rounded text so the amount
        // reads as a deduction, and a zero discount still shows with the sign.
        var orderDiscountAmount = "-" + Utilities.roundString(orderDiscountAmount.toString(),
            2, 2)
        txtDiscountAmount.text = orderDiscountAmount
        tvSubTotal.text = Utilities.roundString(subTotal.toString(), 2, 2)
        txtTip.text = Utilities.roundString(tip.toString(), 2, 2)
        txtTax.text = Utilities.roundString(tax.toString(), 2, 2)
        txtTotal.text = Utilities.roundString(total.toString(), 2, 2)
        // The tip row follows the global flag, while the tip text above is set either way.
        rlCheckoutTipLayout.visibility = if ((FeaturesConfig.isTipAvailable)) View.VISIBLE else View.GONE
        // Exact comparison with 0.0: any non-zero fee, even a negative one, shows the row, and 0.0
        // hides it without clearing the old text.
        if (delivery != 0.0) {
            rlDeliveryFeeLayout.visibility = View.VISIBLE
            txtDelivery.text = Utilities.roundString(delivery.toString(), 2, 2)
        } else {
            rlDeliveryFeeLayout.visibility = View.GONE
        }


        // An empty list shows the single discount row; a non-empty list hides it and shows one row
        // per credit instead.
        if (listCreditBreakdown.isEmpty()) {
            rlDiscountCheckoutScreen.visibility = View.VISIBLE
            rvCreditBreakdown.visibility = View.GONE
        } else {
            rlDiscountCheckoutScreen.visibility = View.GONE
            rvCreditBreakdown.visibility = View.VISIBLE
            // A new layout manager and adapter are made on every bind, so a recycled holder shows
            // only the current list.
            rvCreditBreakdown.layoutManager = LinearLayoutManager(context)
            creditBreakdownAdapter = CreditBreakdownAdapter(context, listCreditBreakdown)
            rvCreditBreakdown.adapter = creditBreakdownAdapter
        }

    }
}
