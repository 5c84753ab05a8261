/*
 * Holds an order snapshot read from Firebase Realtime Database, with each public field bound to a
 * snake_case key through @PropertyName, and Order keeps one of these through setFirebaseOrder.
 * Three of the string getters turn a missing value into an empty string so callers can show them
 * directly. The status and the status-change message come back as stored and may be null.
 */
package com.galraro.galraro.APILayer.Order;

import com.google.firebase.database.PropertyName;
import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Business.BusinessAddress;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;

import java.util.ArrayList;

public class FirebaseOrder {
    @PropertyName("order_date")
    public String orderDate;

    @PropertyName("order_created_at")
    public String orderCreatedAt;

    @PropertyName("delivery_tracking_url")
    public String deliveryTrackingUrl;

    @PropertyName("estimated_time")
    public String estimatedTime;

    /**
     * Numeric here, while Order keeps its status as a string, so comparing the two needs a
     * conversion.
     */
    @PropertyName("status")
    public Integer status;

    @PropertyName(value = "order_type")
    public String orderType;

    @PropertyName(value = "business_id")
    public Integer businessID;

    @PropertyName(value = "special_instruction")
    public String specialInstruction;

    @PropertyName(value = "status_change_message")
    public String statusChangeMessage;

    @PropertyName(value = "order_summary")
    public TotalSummary totalSummary;

    @PropertyName(value = "customer_address")
    public AddressObject customerAddress;

    @PropertyName(value = "business_address")
    public BusinessAddress businessAddress;

    /**
     * Starts as an empty list, so an object built without this key has no products rather than a
     * null list.
     */
    @PropertyName (value = "config_products")
    public ArrayList<NYProduct> orderProducts = new ArrayList<>();

    public Integer getStatus(){

        return status;
    }

    public String getEstimatedTime() {
        return (estimatedTime == null) ? "" : estimatedTime;
    }

    public String getDeliveryTrackingUrl() {
        return (deliveryTrackingUrl == null) ? "" : deliveryTrackingUrl;
    }

    public String getOrderDate() {
        return (orderDate == null) ? "" : orderDate;
    }

    public String getStatusChangeMessage() {
        return statusChangeMessage;
    }
}
