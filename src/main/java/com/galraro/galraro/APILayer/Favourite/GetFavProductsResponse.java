/*
 * Gson wrapper whose data key holds the customer's favourites as an ArrayList.
 */
package com.galraro.galraro.APILayer.Favourite;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetFavProductsResponse {

    @SerializedName("data")
    @Expose
    private ArrayList<GetFavProductsObject> data;

    public ArrayList<GetFavProductsObject> getData() {
        return data;
    }
}
