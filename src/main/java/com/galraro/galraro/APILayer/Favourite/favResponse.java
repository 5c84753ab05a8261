/*
 * Gson wrapper for the create-favourite reply, where "data" holds the new favourite's id.
 */
package com.galraro.galraro.APILayer.Favourite;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class favResponse {

    @SerializedName("data")
    @Expose
    private favData data = null;

    public favData getFavData() {
        return data;
    }

    public void setFavData(favData data) {
        this.data = data;
    }
}
