/*
 * Wraps the result of the single-order request. Gson fills the order from the "data" key, and the
 * service manager builds instances that hold either an order or an APIError.
 */
package com.galraro.galraro.APILayer.Order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.APILayer.APIError;

public class GetSingleOrderResponse {

    /*
    Handles the Exception from the backend
     */
    private APIError apiError;

    public GetSingleOrderResponse(Order singleOrder) {
        this.singleOrder = singleOrder;
    }

    /**
     * Error results carry no order, and that is how the view model tells the two cases apart.
     */
    public GetSingleOrderResponse(APIError apiError){
        this.singleOrder = null;
        this.apiError = apiError;
    }

    @SerializedName("data")
    @Expose
    private Order singleOrder;

    public Order getSingleOrder() {
        return singleOrder;
    }

    public APIError getApiError(){
        return apiError;
    }
}
