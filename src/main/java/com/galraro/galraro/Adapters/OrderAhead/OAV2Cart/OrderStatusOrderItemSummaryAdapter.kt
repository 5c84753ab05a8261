/*
 * Builds a scrolling order-status summary for a single order, one row per entry in a
 * caller-supplied feed list. RecyclerView first calls getItemViewType, which turns each entry's
 * feedType string into an integer view type. It then calls onCreateViewHolder, which inflates the
 * matching layout and holder. Finally it calls onBindViewHolder, which picks a bind step by the
 * holder's class and fills it from the shared order. The feed list sets only which rows appear and
 * in what order. Every displayed value comes from the order or from the product list copied from
 * it at construction.
 */
package com.galraro.galraro.Adapters.OrderAhead.OAV2Cart

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.APILayer.Order.Order
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_Credit_Breakdown
import com.galraro.galraro.Adapters.ViewHolder.EmptyViewHolder
import com.galraro.galraro.Adapters.ViewHolder.MultipleOrderStatusCardViewHolder
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem
import com.galraro.galraro.Pojo.OurCustomPojo.CustomFeedTypes
import com.galraro.galraro.ViewHolder.Checkout.ProductViewHolder
import com.galraro.galraro.ViewHolder.OrderStatus.OrderStatusBottomBarViewHolder
import com.galraro.galraro.ViewHolder.OrderStatus.OrderStatusDateViewHolder
import com.galraro.galraro.ViewHolder.OrderStatus.OrderStatusFulfilledBusinessViewHolder
import com.galraro.galraro.ViewHolder.OrderStatus.OrderStatusPaymentMethodViewHolder
import com.galraro.galraro.ViewHolder.OrderStatus.OrderStatusPickUpLocationViewHolder
import com.galraro.galraro.ViewHolder.OrderStatus.OrderStatusProductHeaderViewHolder
import com.galraro.galraro.ViewHolder.OrderStatus.OrderStatusRatingViewHolder
import com.galraro.galraro.ViewHolder.OrderStatus.OrderStatusSpecialInstructionViewHolder
import com.galraro.galraro.ViewHolder.OrderStatus.OrderStatusTipViewHolder
import com.galraro.galraro.ViewHolder.OrderStatus.OrderStatusTotalPriceViewHolder
import com.galraro.galraro.ViewHolder.OrderStatus.OrderStatusViewHolder
import com.galraro.galraro.R

import java.util.ArrayList

/**
 * The constructor keeps a reference to the feed list rather than a copy. If the caller edits that
 * list, the adapter must be notified before the change shows up.
 */
class OrderStatusOrderItemSummaryAdapter(private var context: Context,
                                         private var OrderStatusAdaptorFeedArrayList: ArrayList<CustomFeedTypes>,
                                         private val order: Order,
                                         ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemViewType and onCreateViewHolder share these ids, so each must stay unique; two equal
     * ids would send different feed types to the same layout.
     */
    private val VIEWHOLDER_DATE = 1
    private val VIEWHOLDER_ORDERSTATUS = 2
    private val VIEWHOLDER_HEADERTITLE = 3
    private val VIEWHOLDER_PRODUCT = 4
    private val VIEWHOLDER_INSTRUCTIONS = 5
    private val VIEWHOLDER_TAXTOTALPRICE = 6
    private val VIEWHOLDER_PAYMENTMETHOD = 7
    private val VIEWHOLDER_PICKUPLOCAITON = 8
    private val VIEWHOLDER_BOTTOMBAR = 9
    private val VIEWHOLDER_RATEYOURTRANSACTION = 10
    private val VIEWHOLDER_STATTUSCARD = 11

    private val VIEWHOLDER_FULFILLEDBUSINESS = 12
    /**
     * Zero is the fallback for any unrecognised feedType and leads to the empty layout.
     */
    private val VIEWHOLDER_EMPTY = 0
    /**
     * The products are copied once, in init, so later changes to order.orderDynamicProducts do not
     * reach the product rows.
     */
    private var cartproductlist = ArrayList<DynamicCartItem>()
    /**
     * This list is read-only, starts empty and is given to the total-price row on every bind.
     */
    private val listCreditBreakdown: List<OAV2_Credit_Breakdown> = arrayListOf()

    init {
        cartproductlist.addAll(order.orderDynamicProducts)
    }

    /**
     * Each branch inflates with attachToRoot false, because RecyclerView attaches the row itself;
     * some holders also receive the context for their own binding.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View?
        when (viewType) {
            VIEWHOLDER_DATE -> {
                view = LayoutInflater.from(context).inflate(R.layout.order_status_date_viewholder, viewGroup, false)
                return OrderStatusDateViewHolder(view)
            }
            VIEWHOLDER_ORDERSTATUS -> {
                view = LayoutInflater.from(context).inflate(R.layout.order_status_value_viewholder, viewGroup, false)
                return OrderStatusViewHolder(view)
            }
            VIEWHOLDER_HEADERTITLE -> {
                view = LayoutInflater.from(context).inflate(R.layout.order_status_product_header_view_holder, viewGroup, false)
                return OrderStatusProductHeaderViewHolder(view)
            }
            VIEWHOLDER_PRODUCT -> {
                view = LayoutInflater.from(context).inflate(R.layout.oav2_order_product_status_viewholder, viewGroup, false)
                return ProductViewHolder(view, context)
            }
            VIEWHOLDER_INSTRUCTIONS -> {
                view = LayoutInflater.from(context).inflate(R.layout.order_status_special_instuction_view_holder, viewGroup, false)
                // The instruction row is collapsed when it is created. This works because the
                // adapter serves one fixed order, so every row of this type shares the same
                // outcome.
                if (TextUtils.isEmpty(order.specialInstruction)) {
                    val relativeLayoutparam = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    relativeLayoutparam.height = 0
                    view.layoutParams = relativeLayoutparam
                }
                return OrderStatusSpecialInstructionViewHolder(view)
            }
            VIEWHOLDER_TAXTOTALPRICE -> {
                view = LayoutInflater.from(context).inflate(R.layout.oav2_checkout_taxtotalpriceviewholder, viewGroup, false)
                return OrderStatusTotalPriceViewHolder(view, context)
            }
            VIEWHOLDER_PAYMENTMETHOD -> {
                view = LayoutInflater.from(context).inflate(R.layout.oav2_checkout_payment_viewholder, viewGroup, false)
                return OrderStatusPaymentMethodViewHolder(view, context)
            }
            VIEWHOLDER_PICKUPLOCAITON -> {
                view = LayoutInflater.from(context).inflate(R.layout.pickup_location, viewGroup, false)
                return OrderStatusPickUpLocationViewHolder(view, context)
            }
            VIEWHOLDER_BOTTOMBAR -> {
                view = LayoutInflater.from(context).inflate(R.layout.order_status_bottom_bar_view_holder, viewGroup, false)
                return OrderStatusBottomBarViewHolder(view)
            }
            VIEWHOLDER_RATEYOURTRANSACTION -> {
                view = LayoutInflater.from(context).inflate(R.layout.order_status_rating_view_holder, viewGroup, false)
                return OrderStatusRatingViewHolder(view, context)
            }
            VIEWHOLDER_STATTUSCARD -> {
                view = LayoutInflater.from(context).inflate(R.layout.multiple_order_status_card, viewGroup, false)
                return MultipleOrderStatusCardViewHolder(view, context)
            }

            VIEWHOLDER_FULFILLEDBUSINESS -> {
                view = LayoutInflater.from(context).inflate(R.layout.order_status_fulfilled_business_view_holder, viewGroup, false)
                // Pickup orders hide the fulfilling business card
                if (order.orderType!!.contentEquals("pickup")) {
                    // A height of 0 with full width keeps the row in the list but gives it no
                    // vertical space. contentEquals is an exact, case-sensitive match, so "Pickup"
                    // would not collapse the row, and a null orderType makes the !! throw
                    // NullPointerException.
                    val relativeLayoutparam = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    relativeLayoutparam.height = 0
                    view.layoutParams = relativeLayoutparam
                }
                return OrderStatusFulfilledBusinessViewHolder(view, context)
            }

            else -> {
                // Any view type without a case of its own, including 0, gets the empty layout.
                view = LayoutInflater.from(context).inflate(R.layout.emptyviewholder, viewGroup, false)
                return EmptyViewHolder(view)
            }

        }
    }

    /**
     * Keys are matched exactly and with their case, so "productViewHolder" and "headerViewHolder"
     * start lowercase while the others do not. For example, "ProductViewHolder" falls to the else
     * branch and shows as an empty row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (OrderStatusAdaptorFeedArrayList[position].feedType) {
            "productViewHolder" -> VIEWHOLDER_PRODUCT
            "TaxTotalPriceViewHolder" -> VIEWHOLDER_TAXTOTALPRICE
            "PickUpLocationViewHolder" -> VIEWHOLDER_PICKUPLOCAITON
            "PaymentMethodViewHolder" -> VIEWHOLDER_PAYMENTMETHOD
            "OrderDateViewHolder" -> VIEWHOLDER_DATE
            "OrderStatusViewHolder" -> VIEWHOLDER_ORDERSTATUS
            "BottomBarViewHolder" -> VIEWHOLDER_BOTTOMBAR
            "headerViewHolder" -> VIEWHOLDER_HEADERTITLE
            "RateTransactionViewHolder" -> VIEWHOLDER_RATEYOURTRANSACTION
            "SpecialInstructionViewHolder" -> VIEWHOLDER_INSTRUCTIONS
            "OrderStatusCardViewHolder" -> VIEWHOLDER_STATTUSCARD
            "OrderStatusFulfilledBusinessViewHolder" -> VIEWHOLDER_FULFILLEDBUSINESS


            else -> VIEWHOLDER_EMPTY
        }
    }

    /**
     * The holder's class decides what to bind, checked in the order written. A holder matching
     * none of these branches, such as the empty one, is left as inflated.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Each product row gets the whole copied product list, not an item chosen by position.
        if (viewHolder is ProductViewHolder) {
            (viewHolder as ProductViewHolder).bindData(cartproductlist)
        } else if (viewHolder is MultipleOrderStatusCardViewHolder) {
            val card = viewHolder
            card.bindSingleOrderToStatusDetailCard(order)
        } else if (viewHolder is OrderStatusDateViewHolder) {
            // The date is reformatted from the pattern "yyyy-MM-dd HH:mm:ss" to "EEE MMM dd -
            // hh:mm a". If the date is null or empty, the text is not set.
            if (!TextUtils.isEmpty(order!!.orderDate)) {
                val orderDate = Utilities.changeDateTimeFormat(
                        "yyyy-MM-dd HH:mm:ss", "EEE MMM dd - hh:mm a", order.orderDate
                )
                viewHolder.txtDate.text = orderDate
            }
        } else if (viewHolder is OrderStatusViewHolder) {
            (viewHolder as OrderStatusViewHolder).bindData(context)
        } else if (viewHolder is OrderStatusProductHeaderViewHolder) {
            (viewHolder as OrderStatusProductHeaderViewHolder).txtheader.text = context.getString(R.string.your_order)
        } else if (viewHolder is OrderStatusSpecialInstructionViewHolder) {
            // An empty or null instruction hides the card with GONE, on top of the zero height set
            // when the row was created.
            if (!TextUtils.isEmpty(order!!.specialInstruction)) {
                viewHolder.instructions.setText(order!!.specialInstruction)
            } else {
                viewHolder.specialInstructionsCard.visibility = View.GONE
            }
        } else if (viewHolder is OrderStatusTipViewHolder) {
            if (!TextUtils.isEmpty(order!!.tip.toDouble().toString())) {
                viewHolder.tvTip.text = order.tip.toDouble().toString()
            }
        } else if (viewHolder is OrderStatusTotalPriceViewHolder) {
            val viewHolderTotalPrice = viewHolder
            // All six amounts come from totalSummary, so if it is null the first !! throws before
            // anything is bound.
            viewHolderTotalPrice.bindData(
                order.totalSummary!!.subTotal, order.totalSummary!!.deliveryFees,
                order.totalSummary!!.totalCreditApplied,
                order.totalSummary!!.tip, order.totalSummary!!.tax,
                order.totalSummary!!.total,
                listCreditBreakdown)
        } else if (viewHolder is OrderStatusPaymentMethodViewHolder) {
            // Three cases are checked in turn. A stored payment method shows card details; with no
            // method but a total above 0, the pay-later view is shown; otherwise, for example with
            // a total of 0, the paid-with view is hidden.
            if (order.paymentMethod != null) {
                (viewHolder as OrderStatusPaymentMethodViewHolder).bindPaymentCardDetail(order.paymentMethod)
            } else if (order.total > 0) {

                (viewHolder as OrderStatusPaymentMethodViewHolder).bindPayLaterViewToDisplayCard()
            } else {
                (viewHolder as OrderStatusPaymentMethodViewHolder).bindPayedWithViewToGone()
            }
        } else if (viewHolder is OrderStatusPickUpLocationViewHolder) {
            (viewHolder as OrderStatusPickUpLocationViewHolder).bindOrderStoreDetails(order.businessID, order.customerAddress, order.orderType)

        } else if (viewHolder is OrderStatusFulfilledBusinessViewHolder) {
            (viewHolder as OrderStatusFulfilledBusinessViewHolder).bindFulfilledBusinessInfo(order!!.businessID)
        }

    }


    /**
     * There is exactly one row per feed entry, so an empty feed list shows nothing, even when the
     * order has products.
     */
    override fun getItemCount(): Int {
        return OrderStatusAdaptorFeedArrayList.size
    }
}
