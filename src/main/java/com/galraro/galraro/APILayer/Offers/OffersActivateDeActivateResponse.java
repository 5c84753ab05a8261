/*
 * Same shape as OfferByIdResponse: Gson reads the data key into offersObject, which stays null if
 * the key is missing.
 */
package com.galraro.galraro.APILayer.Offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The single offer the server returns under "data".
 */
public class OffersActivateDeActivateResponse {

    @SerializedName("data")
    @Expose
    private OffersObject offersObject;

    public OffersObject getOffersObject() {
        return offersObject;
    }
}
