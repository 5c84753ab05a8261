/*
 * Holds one transaction parsed from JSON by Gson and exposes its fields through read-only getters.
 */
package com.galraro.galraro.APILayer.Transactions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.APILayer.Business.BusinessDetail;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;

public class Transactions {

    /**
     * SerializedName maps each JSON key to its field; the boxed types stay null when a key is
     * absent, so getId, getAmount and the other getters can return null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("order_id")
    @Expose
    private Integer orderId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("is_loyalty")
    @Expose
    private Boolean isLoyalty;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("payment_method")
    @Expose
    private PaymentCardObject paymentMethod;

    /**
     * Returns an empty string, not null, when created_at was missing.
     */
    public String getCreatedAt() {
        return createdAt == null ? "" : createdAt;
    }

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * Has no getter; it is read only through getStoreDisplayName.
     */
    @SerializedName("business_detail")
    @Expose
    private BusinessDetail businessDetail;

    public Integer getId() {
        return id;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getType() {
        return type;
    }

    public Double getAmount() {
        return amount;
    }

    public Boolean getLoyalty() {
        return isLoyalty;
    }

    public String getSource() {
        return source;
    }

    public PaymentCardObject getPaymentMethod() {
        return paymentMethod;
    }

    public String getStoreDisplayName() {
        // Defaults to empty when business_detail is missing; otherwise it returns the detail's
        // display name as it is.
        String storeDisplayName = "";
        if (businessDetail != null) {
            storeDisplayName = businessDetail.getDisplayName();
        }
        return storeDisplayName;
    }
}
