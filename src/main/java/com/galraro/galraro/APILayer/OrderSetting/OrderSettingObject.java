/*
 * Gson model for one order-setting entry: the @SerializedName keys map the snake_case JSON fields
 * onto these members, and each field has a plain getter and setter with no checks.
 */
package com.galraro.galraro.APILayer.OrderSetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderSettingObject
{

    @SerializedName("order_setting_mode")
    @Expose
    String orderSettingMode;

    /**
     * The JSON key order_later lands in the field OrderLater, which getOrderLater and
     * setOrderLater read and write.
     */
    @SerializedName("order_later")
    @Expose
    Boolean OrderLater;

    /**
     * The flags are boxed Boolean, so a key missing from the JSON leaves null here, and unboxing
     * that to boolean would throw NullPointerException.
     */
    @SerializedName("dine_in")
    @Expose
    Boolean dineIn;

    @SerializedName("source")
    @Expose
    Boolean source;

    @SerializedName("destination")
    @Expose
    Boolean destination;

    public String getOrderSettingMode()
    {
        return orderSettingMode;
    }

    public void setOrderSettingMode(String orderSettingMode)
    {
        this.orderSettingMode = orderSettingMode;
    }

    public Boolean getOrderLater()
    {
        return OrderLater;
    }

    public void setOrderLater(Boolean orderLater)
    {
        this.OrderLater = orderLater;
    }

    public Boolean getDineIn()
    {
        return dineIn;
    }

    public void setDineIn(Boolean dineIn)
    {
        this.dineIn = dineIn;
    }

    public Boolean getSource()
    {
        return source;
    }

    public void setSource(Boolean source)
    {
        this.source = source;
    }

    public Boolean getDestination()
    {
        return destination;
    }

    public void setDestination(Boolean destination)
    {
        this.destination = destination;
    }
}
