/*
 * Gson-mapped order from the single-order endpoint that exposes the backend fields plus a few
 * derived views. These are the payment card from the first transaction, the store name, the
 * products wrapped as DynamicProduct, and the order date either formatted for display or parsed in
 * the order's own timezone. A FirebaseOrder can be attached afterwards, and a partial flag
 * starting as true is kept alongside.
 */
package com.galraro.galraro.APILayer.Order;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Business.BusinessAddress;
import com.galraro.galraro.APILayer.Business.BusinessDetail;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.APILayer.Transactions.Transactions;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/*
Pojo for the Backend data
 */

public class Order {

    @SerializedName("business_address")
    @Expose
    private BusinessAddress businessAddress;

    @SerializedName("config_products")
    @Expose
    private ArrayList<NYProduct> orderProducts = new ArrayList<>();

    @SerializedName("total_summary")
    @Expose
    private TotalSummary totalSummary;

    /**
     * Top-level total sent next to the breakdown in totalSummary.
     */
    @SerializedName("total")
    @Expose
    private Double total;

    @SerializedName("transactions")
    @Expose
    private ArrayList<Transactions> transactionsList =  new ArrayList<>();

    @SerializedName("business_detail")
    @Expose
    private BusinessDetail businessDetail;

    @SerializedName("external_order_number")
    @Expose
    private String externalOrderNumber;

    @SerializedName("firebase_uri")
    @Expose
    private String firebaseUri;

    @SerializedName("loyalty_earned")
    @Expose
    private Double loyaltyeEarned;

    @SerializedName("loyalty_redeemed")
    @Expose
    private Double loyaltyRedeemed;

    @SerializedName("order_id")
    @Expose
    private String orderID;

    @SerializedName("order_type")
    @Expose
    private String orderType;

    @SerializedName("business_id")
    @Expose
    private Integer businessID;

    @SerializedName("special_instruction")
    @Expose
    private String specialInstruction;

    @SerializedName("customer_address")
    @Expose
    private AddressObject customerAddress;

    @SerializedName("source")
    @Expose
    private String source;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("subtotal")
    @Expose
    private Double subTotal;

    @SerializedName("timezone")
    @Expose
    private String timezone;

    @SerializedName("total_credit_applied")
    @Expose
    private Double totalCreditApplied;

    @SerializedName("order_created_at")
    @Expose
    private String orderCreatedAt;

    @SerializedName("order_date")
    @Expose
    private String orderDate;

    @SerializedName("tax")
    @Expose
    private Double tax;

    @SerializedName("tip")
    @Expose
    private Double tip;

    /**
     * Has no serialized name or Expose annotation and is set through setFirebaseOrder.
     */
    private FirebaseOrder firebaseOrder;

    /**
     * Defaults to true and changes only through setPartial.
     */
    private Boolean isPartial = true;

    public Boolean getPartial() {
        return isPartial;
    }

    public void setPartial(Boolean partial) {
        isPartial = partial;
    }

    public String getOrderID() {
        return orderID;
    }

    public Integer getBusinessID() {
        return businessID;
    }

    public Double getSubTotal() {
        return subTotal;
    }
    public Double getTip() {
        return tip;
    }

    public Double getTotalCreditApplied() {
        return totalCreditApplied;
    }

    public Double getTax() {
        return tax;
    }

    public Double getTotal() {
        return total;
    }

    public TotalSummary getTotalSummary() {
        return totalSummary;
    }

    public String getOrderCreatedAt() {
        return orderCreatedAt;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getSpecialInstruction() {
        return specialInstruction;
    }

    public String getFirebaseUri() {
        return firebaseUri;
    }

    public String getSource() {
        return source;
    }

    public Double getLoyaltyeEarned() {
        return loyaltyeEarned;
    }

    public Double getLoyaltyRedeemed() {
        return loyaltyRedeemed;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderType() {
        return orderType;
    }

    public FirebaseOrder getFirebaseOrder() {
        return firebaseOrder;
    }

    public void setFirebaseOrder(FirebaseOrder firebaseOrder) {
        this.firebaseOrder = firebaseOrder;
    }

    public ArrayList<NYProduct> getOrderProducts() {
        return orderProducts;
    }

    /**
     * Builds a new list on each call with one DynamicProduct per product, in the same order,
     * pairing each product with its own options. An order with no products gives an empty list.
     */
    public ArrayList<DynamicProduct> getOrderDynamicProducts(){
        ArrayList<DynamicProduct> dynamicProductArrayList = new ArrayList<>();
        for(NYProduct product : getOrderProducts()){
            dynamicProductArrayList.add(new DynamicProduct(product, product.getProductOptions()));
        }
        return dynamicProductArrayList;
    }

    public ArrayList<Transactions> getTransactionsList() {
        return transactionsList;
    }

    public BusinessAddress getBusinessAddress() {
        return businessAddress;
    }

    public BusinessDetail getBusinessDetail() {
        return businessDetail;
    }

    public AddressObject getCustomerAddress() {
        return customerAddress;
    }

    public PaymentCardObject getPaymentMethod() {
        /*
        The payment method is taken from the first transaction
         */
        if (transactionsList != null && transactionsList.size() > 0) {
            // Reached only when there is at least one transaction; any later transactions are
            // ignored. A null or empty transaction list returns null, so callers must handle a
            // missing card.
            return transactionsList.get(0).getPaymentMethod();
        } else
            return null;
    }

    public String getStoreName() {
        // Falls back to an empty string when the response had no business detail.
        return (businessDetail != null) ? businessDetail.getDisplayName() : "";
    }

    public String getFormattedDateForUI() {
        // Turns backend text in the "yyyy-MM-dd HH:mm:ss" form into the full month name, a
        // two-digit day and a 12-hour time. For example, 14:05:00 ends up as "02:05 PM" after the
        // month and day.
        String orderFormattedDate = Utilities.changeDateTimeFormat("yyyy-MM-dd HH:mm:ss", "MMMM dd - hh:mm a", getOrderDate());
        // TextUtils.isEmpty treats null and empty alike, so when the conversion yields nothing the
        // raw order date is returned unchanged.
        return (TextUtils.isEmpty(orderFormattedDate)) ? getOrderDate() : orderFormattedDate;
    }

    /* Parses the order date in the order's timezone
    * */
    public Date getDateConvertedWithTimeZone() {
        // Locale.ENGLISH keeps parsing independent of the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // The zone ID comes from the backend. TimeZone.getTimeZone returns GMT for an ID it does
        // not recognize, so an unknown zone is parsed as GMT.
        sdf.setTimeZone(TimeZone.getTimeZone(timezone));
        try {
            return sdf.parse(orderDate);
        } catch (ParseException e) {
            // A date that does not match the pattern yields null instead of throwing.
            return null;
        }
    }
}
