/*
 * Wraps either the transaction list read from the data key or a locally made error string. After
 * either constructor runs, the other field stays null.
 */
package com.galraro.galraro.APILayer.Transactions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Each constructor sets one of data or error; callers test data first, then error.
 */
public class TransactionsResponse {

    @SerializedName("data")
    @Expose
    private ArrayList<Transactions> data;
    private String error;

    public TransactionsResponse(String error) {
        this.error = error;
    }

    public TransactionsResponse(ArrayList<Transactions> data) {
        this.data = data;
    }

    public ArrayList<Transactions> getData() {
        return data;
    }

    public String getError() {
        return error;
    }
}
