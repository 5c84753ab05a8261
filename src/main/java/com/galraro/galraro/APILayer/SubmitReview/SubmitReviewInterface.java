/*
 * Retrofit declaration that posts a transaction's rating and comment as form-encoded string
 * fields.
 */
package com.galraro.galraro.APILayer.SubmitReview;

import com.galraro.galraro.Pojo.CommonResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SubmitReviewInterface {

    /**
     * Rating is sent as text, so the caller formats the number before calling.
     */
    @POST("https://api.payments.example/v2_submit_review")
    @FormUrlEncoded
    Call<CommonResponseModel> submitReview(@Field("transaction_id") String transID,
                                           @Field("rating") String rating,
                                           @Field("comment") String comment);
}
