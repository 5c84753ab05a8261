/*
 * Declares a Retrofit service for a customer's points transfers that can list them, fetch one by
 * id, create one and cancel one. Each method returns an unexecuted Call that the caller must
 * execute or enqueue. Absolute URLs in the annotations override the Retrofit base URL.
 */
package com.galraro.galraro.APILayer.PointTransfer

import com.galraro.galraro.Pojo.CommonResponseModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PointsTransferInterface {

    /**
     * The id is placed into the path segment, and cancelling sends a POST with no body.
     */
    @POST("https://api.payservice.example/consumer/v2/customer/points-transfer/{points_program_transfer_id}/cancel")
    fun getCancelTransferPointsRequest(
            @Path(value = "points_program_transfer_id")points_program_transfer_id: Int
    ): Call<CommonResponseModel>



    @GET("https://api.payservice.example/consumer/v2/customer/points-transfer")
    fun getPointsTransferDetails(): Call<AllPointsTransferData>

    @GET("https://api.payservice.example/consumer/v2/customer/points-transfer/{points_program_transfer_id}")
    fun getPointsTransferDetailsById(@Path(value = "points_program_transfer_id")points_program_transfer_id: Int): Call<PointsTransferData>

    /**
     * The request object is serialized by the converter configured on the Retrofit instance.
     */
    @POST("https://api.payservice.example/consumer/v2/customer/points-transfer")
    fun transferPoints(@Body request: PostPointTransferRequestData): Call<PointsTransferDetails>



    /**
     * Four string tags, one matching each endpoint name.
     */
    companion object {
        const val POST_POINTS_TRANSFER="POST_POINTS_TRANSFER"
        const val GET_POINTS_TRANSFER = "GET_POINTS_TRANSFER"
        const val GET_POINTS_TRANSFER_BY_ID = "GET_POINTS_TRANSFER_BY_ID"
        const val CANCEL_POINTS_TRANSFER = "CANCEL_POINTS_TRANSFER"

    }

}
