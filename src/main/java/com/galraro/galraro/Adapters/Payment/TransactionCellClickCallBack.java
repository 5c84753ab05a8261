/*
 * Hands the implementer the Transactions object of a tapped transaction cell.
 */
package com.galraro.galraro.Adapters.Payment;

import com.galraro.galraro.APILayer.Transactions.Transactions;

public interface TransactionCellClickCallBack {
    void onTransactionCellClick(Transactions transactions);
}
