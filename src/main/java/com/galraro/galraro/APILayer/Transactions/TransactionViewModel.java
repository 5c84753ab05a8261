/*
 * Exposes transaction results to screens through one static MediatorLiveData that emits either the
 * transaction list or an error string. Each fetch swaps the mediator's source for the new
 * request's LiveData, and a successful list is also stored in the service manager's static list.
 */
package com.galraro.galraro.APILayer.Transactions;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

public class TransactionViewModel extends AndroidViewModel {
    /**
     * Raw and static: it holds an ArrayList of Transactions on success or a String error, so
     * observers must check the type, and it outlives any single view model.
     */
    private static MediatorLiveData transactionMediatorLiveData = new MediatorLiveData();
    private LiveData<TransactionsResponse> transactionSource;

    public TransactionViewModel(@NonNull Application application) {
        super(application);
    }

    public void setTransactionsArrayList(ArrayList<Transactions> transactionsArrayList) {

        // Calls the static setter through the singleton, which has the same effect as a static
        // call.
        TransactionServiceManager.getTransactionServiceInstance().
                setTransactionsArrayList(transactionsArrayList);
    }

    public static MediatorLiveData getTransactionMediatorLiveData() {
        return transactionMediatorLiveData;
    }


    /**
     * Each call adds another source to the shared mediator in place of the previous call's.
     * Values reach it only while the mediator has an active observer.
     */
    public void getTransactionData(Context mContext) {

        if (transactionSource != null) transactionMediatorLiveData.removeSource(transactionSource);
        transactionSource = TransactionServiceManager.getTransactionServiceInstance().getTransactionData(mContext);
        transactionMediatorLiveData.addSource(transactionSource, new Observer<TransactionsResponse>() {
            @Override
            public void onChanged(@Nullable TransactionsResponse transactionsResponse) {
                // Data takes precedence when both data and error are set. setValue is used because
                // LiveData source observers run on the main thread.
                if (transactionsResponse != null && transactionsResponse.getData() != null) {
                    setTransactionsArrayList(transactionsResponse.getData());
                    transactionMediatorLiveData.setValue(transactionsResponse.getData());

                } else if (transactionsResponse.getError() != null) {
                    transactionMediatorLiveData.setValue(transactionsResponse.getError());
                }
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Detaches only this instance's last source; the static mediator and any sources that
        // other instances added stay in place.
        if (transactionSource != null) transactionMediatorLiveData.removeSource(transactionSource);
    }
}
