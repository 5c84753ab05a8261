/*
 * Gson model of the payment-code answer, holding the code, two QR text patterns and the order id,
 * with the order id read as text.
 */
package com.galraro.galraro.APILayer.PaymentCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payment code with the patterns its QR texts are built from ("$$PAYLOAD$$" stands for the code),
 * and the order id once the code has paid for an order. The getters return "" for absent text.
 */
public class QRCode {

    @SerializedName("payment_code")
    @Expose
    private String paymentCode;
    @SerializedName("pattern")
    @Expose
    private String pattern;
    @SerializedName("loyalty_pattern")
    @Expose
    private String loyaltyPattern;
    @SerializedName("order_id")
    @Expose
    private String orderID;

    /**
     * Unlike the other getters, this one returns null when payment_code is absent.
     */
    public String getPaymentCode() {
        return paymentCode;
    }

    public String getPattern() {
        return pattern == null ? "" : pattern;
    }

    public String getLoyaltyPattern() {
        return loyaltyPattern == null ? "" : loyaltyPattern;
    }

    /**
     * An empty result means the answer had no order_id; a numeric JSON id is also accepted and
     * returned as its text.
     */
    public String getOrderID() {
        return orderID == null ? "" : orderID;
    }
}
