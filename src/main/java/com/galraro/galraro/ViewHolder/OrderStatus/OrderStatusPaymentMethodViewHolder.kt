/*
 * Fills the paid-with section of an order status screen. bindPaymentCardDetail switches to the
 * card view, shows the tick icon and the dots, and then picks text and image by the card's type.
 * PayPal shows the account email and the PayPal icon. A gift card shows a formatted gift-card
 * line. Any other type shows the formatted card text with its brand image.
 * bindPayLaterViewToDisplayCard swaps to the pay-on-arrival view instead, and
 * bindPayedWithViewToGone hides the whole section.
 */
package com.galraro.galraro.ViewHolder.OrderStatus

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galraro.galraro.APILayer.Cards.PaymentCardObject
import com.galraro.galraro.Extras.Utilities
import com.galraro.galraro.KeysConfig
import com.galraro.galraro.Utils.FontManager
import com.galraro.galraro.R

class OrderStatusPaymentMethodViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {

    private var llOrderStatusDetailsPaidWithLayout = itemView.findViewById(R.id.ll_order_status_details_paid_with_layout) as LinearLayout
    private var ivPaymentCard = itemView.findViewById(R.id.payment_card_image) as ImageView
    private var tvCreditCard = itemView.findViewById(R.id.tv_credit_card) as TextView
    private var tvCreditExpiry = itemView.findViewById(R.id.tv_credit_expiry) as TextView
    private var viewPaymentCard = itemView.findViewById(R.id.payment_card) as View
    private var viewPayOnArrivalCard = itemView.findViewById(R.id.pay_on_arrival_card) as View
    private var ivTick = itemView.findViewById(R.id.tick) as ImageView
    private var ivDots = itemView.findViewById(R.id.ivDots) as ImageView

    fun bindPaymentCardDetail(paymentCardObject: PaymentCardObject){
        FontManager.setFontAwesomeOnImageView(ivTick, R.string.font_awesome_check, R.color.default_payment_method_card_tick_icon_color,
                KeysConfig.fontAwesomeFontSize)
        // Visibility is reset on every bind because RecyclerView reuses holders, and this one may
        // last have shown the pay-on-arrival view or hidden dots.
        viewPayOnArrivalCard.visibility = View.GONE
        viewPaymentCard.visibility = View.VISIBLE
        ivDots.visibility = View.VISIBLE

        val expiryDate = Utilities.formatExpiryDate(context, paymentCardObject)
        tvCreditExpiry.text = expiryDate
        // Type strings are compared exactly, so a value such as "PayPal" or "giftcard" takes the
        // final card branch.
        if(paymentCardObject.type == "paypal"){
            ivDots.visibility = View.GONE
            val details = paymentCardObject.details
            tvCreditCard.text = details.email
            ivPaymentCard.setImageBitmap(FontManager.setBitmapFromFontAwesomeString(R.string.font_awesome_paypal,
                    R.color.font_awesome_paypal_register_card_color, KeysConfig.fontAwesomePaymentMethodFontSize))
            // For PayPal the expiry line shows only when the details carry an expiry date.
            // INVISIBLE rather than GONE keeps the line's space in the layout.
            if (details.expiryDate != null) {
                tvCreditExpiry.visibility = View.VISIBLE
                tvCreditExpiry.text = expiryDate
            } else {
                tvCreditExpiry.visibility = View.INVISIBLE
            }
        }else if(paymentCardObject.type == "gift_card"){
            val giftCardText = Utilities.formatMethodToShowInGiftcard(context, paymentCardObject)
            tvCreditCard.text = giftCardText
            ivDots.visibility = View.GONE
            // A config flag chooses between a bitmap drawn from a font icon and a bundled drawable
            // for the gift card image.
            if(KeysConfig.isGiftCardIconFontAwesome){
                ivPaymentCard.setImageBitmap(FontManager.setBitmapFromFontAwesomeString(R.string.font_awesome_gift_card,
                        R.color.font_awesome_gift_card_color, KeysConfig.fontAwesomePaymentMethodFontSize))
            }else{
                ivPaymentCard.setImageDrawable(context.resources.getDrawable(R.drawable.new_gift_card_icon, null))
            }
        }else{
            val creditCardText = Utilities.formatMethodToShowInCreditcard(context, paymentCardObject)
            tvCreditCard.text = creditCardText
            tvCreditExpiry.text = expiryDate
            ivPaymentCard.setImageResource(Utilities.getPaymentMethodImageBasedOnTypeOfCard(paymentCardObject))
        }
    }

    /**
     * Changes only which of the two card views is visible. The texts and icons set by a previous
     * bindPaymentCardDetail stay on the hidden card view.
     */
    fun bindPayLaterViewToDisplayCard(){
        viewPayOnArrivalCard.visibility = View.VISIBLE
        viewPaymentCard.visibility = View.GONE
    }

    /**
     * Hides the outer layout, which takes both card views with it.
     */
    fun bindPayedWithViewToGone(){
        llOrderStatusDetailsPaidWithLayout.visibility = View.GONE
    }

}
