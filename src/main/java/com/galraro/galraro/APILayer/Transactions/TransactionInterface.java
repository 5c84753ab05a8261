/*
 * Declares the Retrofit GET call that fetches the consumer's transactions as a
 * TransactionsResponse.
 */
package com.galraro.galraro.APILayer.Transactions;

import retrofit2.Call;
import retrofit2.http.GET;

public interface TransactionInterface {

    @GET("https://api.payments.example/consumer/v2/transactions")
    Call<TransactionsResponse> getTransaction();

}
