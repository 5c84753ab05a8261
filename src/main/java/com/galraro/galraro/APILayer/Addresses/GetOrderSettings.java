/*
 * Gson wrapper for a reply whose order settings sit under the data key.
 */
package com.galraro.galraro.APILayer.Addresses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOrderSettings {

    /**
     * Starts as an empty OrderSettingsResponse, so it is not null when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private OrderSettingsResponse orderSettingsResponse=new OrderSettingsResponse();

    public OrderSettingsResponse getOrderSettingsResponse() {
        return orderSettingsResponse;
    }

    public void setOrderSettingsResponse(OrderSettingsResponse orderSettingsResponse) {
        this.orderSettingsResponse = orderSettingsResponse;
    }
}
