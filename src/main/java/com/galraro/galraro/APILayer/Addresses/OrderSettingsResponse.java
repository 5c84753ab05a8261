/*
 * Gson model of the order settings: online state, minimum delivery and pickup times, business id,
 * and the latest future order date as raw text.
 */
package com.galraro.galraro.APILayer.Addresses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderSettingsResponse {
    /**
     * All fields are boxed and have no setters, so a missing key leaves the getter returning null
     * rather than false or zero.
     */
    @SerializedName("online")
    @Expose
    private Boolean online;
    @SerializedName("min_delivery_time")
    @Expose
    private Integer minDeliveryTime;
    @SerializedName("min_pickup_time")
    @Expose
    private Integer minPickupTime;
    @SerializedName("business_id")
    @Expose
    private Integer businessId;
    @SerializedName("max_future_order_date")
    @Expose
    private String maxFutureOrderDate;

    public Boolean getOnline() {
        return online;
    }

    public Integer getMinDeliveryTime() {
        return minDeliveryTime;
    }

    public Integer getMinPickupTime() {
        return minPickupTime;
    }

    public Integer getBusinessId() {
        return businessId;
    }

    public String getMaxFutureOrderDate() {
        return maxFutureOrderDate;
    }
}
