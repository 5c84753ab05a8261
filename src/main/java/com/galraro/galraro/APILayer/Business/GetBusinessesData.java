/*
 * Gson target for a store list response: the stores sit under data, and getBusinesseData returns
 * null if that key is absent.
 */
package com.galraro.galraro.APILayer.Business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetBusinessesData {

    @SerializedName("data")
    @Expose
    private ArrayList<Place> businesseData;

    public ArrayList<Place> getBusinesseData() {
        return businesseData;
    }
}
