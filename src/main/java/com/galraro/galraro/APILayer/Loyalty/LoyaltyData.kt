/*
 * Represents one loyalty points history entry parsed from JSON and turns it into a localized label
 * that names the kind of points movement.
 */
package com.galraro.galraro.APILayer.Loyalty

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.galraro.galraro.R

data class LoyaltyData(@SerializedName("created_at") var creationDate: String,
        @SerializedName("points_program_transfer_id") var pointsProgramTransferId: Int,
        @SerializedName("order_id") var orderId: Int?,
        @SerializedName("points_program_id") var pointsProgramId: Int,
        @SerializedName("coupon_id") var couponId: Int,
        @SerializedName("customer_id") var customerId: Int,
        @SerializedName("points_earned") var pointsEarned: Double?,
        @SerializedName("points_spent") var pointsSpent: Double?,
        var comments: String){
    /**
     * Points earned are checked before points spent, so an entry carrying both values is labelled
     * as earned; the order id then separates order-linked movements from the others.
     */
    fun getLoyaltyType(context: Context): String {
        return when {
            this.pointsEarned != null -> {
                // For example, pointsEarned = 10 with orderId = null gives the points-received
                // string, while the same points with an order id give points-collected.
                if (orderId != null) {
                    context.getString(R.string.loyalty_history_points_collected)
                } else {
                    context.getString(R.string.loyalty_history_points_received)
                }
            }
            // Reached only when pointsEarned is null; if pointsSpent is also null, the label is an
            // empty string.
            this.pointsSpent != null -> {
                if (orderId != null) {
                    context.getString(R.string.loyalty_history_points_redeemed)
                } else {
                    context.getString(R.string.loyalty_history_points_sent)
                }
            }
            else -> {
                ""
            }
        }
    }

}
