/*
 * Wraps the favourite reply, whose data key holds the affected business as a Place.
 */
package com.galraro.galraro.APILayer.Business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavouriteBusinessResponse {

    @SerializedName("data")
    @Expose
    private Place placeData;

    public Place getPlaceData() {
        return placeData;
    }
}
