/*
 * Response model for a placed order: Gson reads the body's "data" object into the inner
 * PlaceOrder_Response, which holds the server's order id, amounts, currency, order date and
 * tracking links. OAV2_Last_Order stores the whole wrapper and parses order_date with the pattern
 * "yyyy-MM-dd HH:mm:ss", so that field must follow this pattern for the saved order to carry a
 * time.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OAV2_PlaceOrder_Response {

    /**
     * Stays null when the body lacks a "data" key; OAV2_Last_Order dereferences it when building a
     * saved order.
     */
    @Expose
    @SerializedName("data")
    private PlaceOrder_Response placeOrderResponse;

    public PlaceOrder_Response getPlaceOrderResponse() {
        return placeOrderResponse;
    }

    public void setPlaceOrderResponse(PlaceOrder_Response placeOrderResponse) {
        this.placeOrderResponse = placeOrderResponse;
    }

    public class PlaceOrder_Response {

        /**
         * business id
         */
        @Expose
        @SerializedName("business_id")
        private int business_id;

        @Expose
        @SerializedName("order_id")
        private int order_id;

        @Expose
        @SerializedName("subtotal")
        private Double subtotal;

        @Expose
        @SerializedName("total_credit_applied")
        private Double total_credit_applied;

        @Expose
        @SerializedName("tax")
        private Double tax;

        /**
         * The response returns the tip as a Double, while the request sends it as an Integer.
         */
        @Expose
        @SerializedName("tip")
        private Double tip;

        @Expose
        @SerializedName("total")
        private Double total;

        @Expose
        @SerializedName("currency")
        private String currency;


        @Expose
        @SerializedName("order_date")
        private String order_date;

        @Expose
        @SerializedName("firebase_uri")
        private String firebase_uri;

        @Expose
        @SerializedName("delivery_tracking_url")
        private String delivery_tracking_url;


        /**
         * order_id and delivery_tracking_url have getters but no setters, so they change only
         * through deserialization.
         */
        public int getOrder_id() {
            return order_id;
        }

        public int getBusiness_id() {
            return business_id;
        }

        public void setBusiness_id(int business_id) {
            this.business_id = business_id;
        }

        public Double getSubtotal() {
            return subtotal;
        }

        public void setSubtotal(Double subtotal) {
            this.subtotal = subtotal;
        }

        public Double getTotal_credit_applied() {
            return total_credit_applied;
        }

        public void setTotal_credit_applied(Double total_credit_applied) {
            this.total_credit_applied = total_credit_applied;
        }

        public Double getTax() {
            return tax;
        }

        public void setTax(Double tax) {
            this.tax = tax;
        }

        public Double getTip() {
            return tip;
        }

        public void setTip(Double tip) {
            this.tip = tip;
        }

        public Double getTotal() {
            return total;
        }

        public void setTotal(Double total) {
            this.total = total;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getOrder_date() {
            return order_date;
        }

        public void setOrder_date(String order_date) {
            this.order_date = order_date;
        }

        public String getFirebase_uri() {
            return firebase_uri;
        }

        public void setFirebase_uri(String firebase_uri) {
            this.firebase_uri = firebase_uri;
        }

        public String getDelivery_tracking_url() {
            return delivery_tracking_url;
        }
    }

}
