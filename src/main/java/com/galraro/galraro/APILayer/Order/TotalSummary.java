/*
 * Gson-mapped price breakdown of an order covering fees, delivery fees, subtotal, tax, tip, total
 * and applied credit. Every field except delivery fees also has a setter. Every getter except
 * getDeliveryFees returns null when the backend left that field out.
 */
package com.galraro.galraro.APILayer.Order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalSummary {

    @SerializedName("delivery_fees")
    @Expose
    private Double deliveryFees;

    @SerializedName("fees")
    @Expose
    private Double fees;

    @SerializedName("subtotal")
    @Expose
    private Double subTotal;

    @SerializedName("tax")
    @Expose
    private Double tax;

    @SerializedName("tip")
    @Expose
    private Double tip;

    @SerializedName("total")
    @Expose
    private Double total;

    @SerializedName("total_credit_applied")
    @Expose
    private Double totalCreditApplied;

    public Double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    public Double getTip() {
        return tip;
    }

    public void setTip(Double tip) {
        this.tip = tip;
    }

    public Double getTotalCreditApplied() {
        return totalCreditApplied;
    }

    public void setTotalCreditApplied(Double totalCreditApplied) {
        this.totalCreditApplied = totalCreditApplied;
    }

    public Double getFees() {
        return fees;
    }

    public void setFees(Double fees) {
        this.fees = fees;
    }

    public Double getTax() {
        return tax;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Double getDeliveryFees() {
        // Only delivery fees default to 0.0 when absent, so callers can add or display this value
        // without a null check.
        return deliveryFees == null ? 0.0 : deliveryFees;
    }
}
