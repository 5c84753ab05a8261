/*
 * Gson wrapper for a response whose data field holds a list of point transfers.
 */
package com.galraro.galraro.APILayer.PointTransfer

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class AllPointsTransferData (
    @SerializedName("data")
    var pointsTransferDetails: ArrayList<PointsTransferDetails>
)
