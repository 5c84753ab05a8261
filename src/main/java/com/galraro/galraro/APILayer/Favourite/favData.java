/*
 * Gson model for the "data" object of a create-favourite reply, which holds the new favourite_id.
 */
package com.galraro.galraro.APILayer.Favourite;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class favData {

    @SerializedName("favourite_id")
    @Expose
    private int favourite_id;

    public int getFavourite_id() {
        return favourite_id;
    }

    public void setFavourite_id(int favourite_id) {
        this.favourite_id = favourite_id;
    }
}
