/*
 * Holds one point transfer as Gson builds it, mapping snake_case JSON keys to properties, and
 * turns its raw status string into a localized label. getStatusDisplayName needs a Context only to
 * read string resources.
 */
package com.galraro.galraro.APILayer.PointTransfer

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.galraro.galraro.R

data class PointsTransferDetails (
        @SerializedName("points_program_transfer_id")
        var pointsTransfer: Int,

        @SerializedName("recipient_email")
        var recipientEmail: String,

        @SerializedName("points_program_id")
        var pointsProgramId: Int,

        @SerializedName("points")
        var points: Double,

        @SerializedName("message")
        var message: String,

        @SerializedName("status")
        var status: String,

        @SerializedName("claimed_at")
        var claimedAt: String,

        @SerializedName("cancelled_at")
        var cancelledAt: String,

        @SerializedName("created_at")
        var createdAt: String,

        @SerializedName("updated_at")
        var updatedAt: String,

    @SerializedName("expiry_date")
    var expiryDate: String
){
        fun getStatusDisplayName(context: Context): String {
                // Matching is exact and case-sensitive: "claimed" maps to the claimed label, but
                // "Claimed" matches none of the four cases.
                when (status) {
                        "created" -> {
                                return context.getString(R.string.PointsTransfer_status_created_string)
                        }
                        "cancelled" -> {
                                return context.getString(R.string.PointsTransfer_status_cancelled_string)
                        }
                        "claimed" -> {
                                return context.getString(R.string.PointsTransfer_status_claimed_string)
                        }
                        "expired" -> {
                                return context.getString(R.string.PointsTransfer_status_expired_string)
                        }
                }
                // Any status outside the four known values yields an empty string rather than an
                // error, so callers may show a blank label.
                return ""
        }
}
