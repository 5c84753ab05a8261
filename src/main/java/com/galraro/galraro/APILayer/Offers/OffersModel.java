/*
 * Result holder for the offers list, either built in code through one of three constructors or
 * filled by Gson from the data key.
 */
package com.galraro.galraro.APILayer.Offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.SmoothAPIError;

import java.util.List;

/**
 * Holds either the offers list read from "data", an error message, or an API error; each
 * constructor fills one of them.
 */
public class OffersModel extends SmoothAPIError {

    @SerializedName("data")
    @Expose
    private List<OffersObject> data;
    private String error;

    public OffersModel(List<OffersObject> data) {
        // super(null) means no API error applies; only the APIError constructor passes one up.
        super(null);
        this.data = data;
    }

    public OffersModel(String error) {
        super(null);
        this.error = error;
    }

    public OffersModel(APIError apiError) {
        super(apiError);
    }

    public List<OffersObject> getData() {
        return data;
    }

    public String getError() {
        return error;
    }
}
