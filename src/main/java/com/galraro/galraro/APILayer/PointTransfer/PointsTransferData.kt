/*
 * Gson wrapper for a response whose data field holds one point transfer.
 */
package com.galraro.galraro.APILayer.PointTransfer

import com.google.gson.annotations.SerializedName

data class PointsTransferData (
        @SerializedName("data")
        var pointsTransferDetails: PointsTransferDetails
)
