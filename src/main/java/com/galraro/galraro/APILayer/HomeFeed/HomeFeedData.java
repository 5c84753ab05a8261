/*
 * Wraps one feed response. Gson fills data from the "data" key, and each constructor sets one of
 * data or error and nulls the other, so HomeFeedViewModel checks data first and falls back to the
 * error message.
 */
package com.galraro.galraro.APILayer.HomeFeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeFeedData {

    @SerializedName("data")
    @Expose
    private ArrayList<HomeFeed> data  = null;
    private String error;

    public HomeFeedData(String error){
        this.error = error;
        this.data = null;
    }

    public HomeFeedData(ArrayList<HomeFeed> data){
        this.data = data;
        this.error = null;
    }

    public ArrayList<HomeFeed> getData() {
        return data;
    }

    public void setData(ArrayList<HomeFeed> data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

}
