/*
 * Fetches the transaction list and reports the outcome through a new LiveData that carries either
 * the data or an error message. A modal wait dialog is shown before the request and dismissed on
 * each handled path: a response, a failure, no network, or a thrown exception. Separately, a
 * static list holds the last transactions that callers stored, and one lazily created instance
 * serves all callers.
 */
package com.galraro.galraro.APILayer.Transactions;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;
import com.galraro.galraro.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionServiceManager {

    /**
     * Static, so shared across the app; the setter replaces the whole list rather than adding to
     * it.
     */
    private static ArrayList<Transactions> transactionsArrayList = new ArrayList<>();
    private static TransactionServiceManager transactionServiceInstance = null;

    public static void setTransactionsArrayList(ArrayList<Transactions> transactionsArrayList) {
        TransactionServiceManager.transactionsArrayList = transactionsArrayList;
    }

    public static ArrayList<Transactions> getTransactionArrayList() {
        // The setter can store null, so callers get a new empty list instead; that empty list is
        // not kept.
        return transactionsArrayList == null ? new ArrayList<Transactions>() : transactionsArrayList;
    }

    public static TransactionServiceManager getTransactionServiceInstance() {

        if (transactionServiceInstance == null) {
            transactionServiceInstance = new TransactionServiceManager();
        }
        return transactionServiceInstance;
    }

    private TransactionServiceManager() {
    }

    public MutableLiveData<TransactionsResponse> getTransactionData(Context mContext) {

        // A new LiveData per call, so each caller observes only the result of its own request.
        MutableLiveData<TransactionsResponse> transData = new MutableLiveData<>();
        final WaitDialog waitDialog = new WaitDialog(mContext);
        waitDialog.show();

        try {
            // When offline, no request is made and the no-network message is posted instead.
            if (new CheckNetwork().isNetworkAvailable()) {
                NYServices.getNYServiceInstance(mContext).getTransactions().enqueue(new Callback<TransactionsResponse>() {
                    @Override
                    public void onResponse(Call<TransactionsResponse> call, Response<TransactionsResponse> response) {

                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        // Codes 200 through 204 count as success, and a success with a null body
                        // posts nothing. Codes other than these and 400, 404 and 500 (for example
                        // 401) also post nothing, so observers get no value.
                        if (response.code() >= 200 && response.code() <= 204) {
                            if (response.body() != null) {
                                transData.postValue(new TransactionsResponse(response.body().getData()));
                            }
                        } else if (response.code() == 400 || response.code() == 404) {
                            // The 400 or 404 error body is parsed into a detail error, and only
                            // its message is posted, when it is present.
                            detailErrorHandler detailError = Utilities.getDetailErrorFromError400And404(response.errorBody());
                            if (detailError.getErrors().getMessage() != null) {
                                transData.postValue(new TransactionsResponse(detailError.getErrors().getMessage()));
                            }
                        } else if (response.code() == 500) {
                            transData.postValue(new TransactionsResponse(mContext.getString(R.string.Error_500)));
                        }

                    }

                    @Override
                    public void onFailure(Call<TransactionsResponse> call, Throwable t) {

                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        // Called for network or conversion failures; the throwable's message
                        // becomes the error text.
                        call.cancel();
                        transData.postValue(new TransactionsResponse(t.getMessage()));
                    }
                });
            } else {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                transData.postValue((new TransactionsResponse(mContext.getString(R.string.no_network_available))));
            }


        } catch (Exception e) {

            // Reached when something throws synchronously before or during enqueueing, such as the
            // network check; the exception's message is posted as the error.
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }

            transData.postValue((new TransactionsResponse(e.getMessage())));
        }
        // Returned at once, before the request finishes; the value arrives later through
        // postValue, which delivers it on the main thread.
        return transData;
    }

}
