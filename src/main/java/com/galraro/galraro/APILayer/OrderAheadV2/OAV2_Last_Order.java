/*
 * Snapshot of a placed order, built from the server's place-order response and the request that
 * produced it, then stored as JSON in SharedPreferences. The constructor copies the cart, tip,
 * payment and address details from the request, and it reads pay-now state and fees from that
 * class's static fields, so those must be set before construction. It derives pickup or delivery
 * from the address id, and it reads OrderSettingServiceManager to decide whether the order was for
 * now or scheduled.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OAV2_Last_Order {

    @Expose
    OAV2_PlaceOrder_Response placeOrder_response = new OAV2_PlaceOrder_Response();
    @Expose
    ArrayList<DynamicCartItem> OAV2CartProduct = new ArrayList<>();
    @Expose
    Boolean reviewSubmitted = false;
    @Expose
    private Boolean orderNow = true;
    @Expose
    private String userEmail;
    @Expose
    private Double tipAmountForDisplay;
    @Expose
    PaymentCardObject paymentCardDetail;
    @Expose
    int payNow;
    @Expose
    Double deliveryFees;
    @Expose
    private int business_id;
    @Expose
    private String order_type;
    @Expose
    private String special_instruction;
    @Expose
    private Integer tip;
    @Expose
    private String orderTime;
    @Expose
    AddressObject addressObject;

    public OAV2_Last_Order(String userEmail, OAV2_PlaceOrder_Response placeOrder_response, OAV2_PlaceOrder_Request placeOrder_request) {
        this.userEmail = userEmail;
        this.placeOrder_response = placeOrder_response;
        this.tipAmountForDisplay = placeOrder_request.getTipAmountForDisplay();
        this.OAV2CartProduct = placeOrder_request.getOAV2CartProduct();
        // payNow and fees come from static fields on OAV2_PlaceOrder_Request that all its
        // instances share, not from placeOrder_request itself; with payNow 0 the card is kept too,
        // otherwise paymentCardDetail stays null.
        if (OAV2_PlaceOrder_Request.getPayNow() == 0) {
            this.paymentCardDetail = placeOrder_request.getPaymentCardDetail();
            this.payNow = OAV2_PlaceOrder_Request.getPayNow();
        } else {
            this.payNow = OAV2_PlaceOrder_Request.getPayNow();
        }
        // A missing fee is stored as 0.0, so the saved order always has a delivery fee value.
        if (OAV2_PlaceOrder_Request.getFees() != null) {
            this.deliveryFees = OAV2_PlaceOrder_Request.getFees();
        } else {
            this.deliveryFees = 0.0;
        }
        this.business_id = placeOrder_request.getBusiness_id();
        // Address id 0 marks pickup; any other id, for example 42, gives "delivery".
        if (placeOrder_request.getCustomer_address_id() == 0) {
            this.order_type = "pickup";
        } else {
            this.order_type = "delivery";
        }
        this.special_instruction = placeOrder_request.getSpecial_instruction();
        this.tip = placeOrder_request.getTip();
        // Parsing and reformatting with the same pattern normalizes order_date to the "yyyy-MM-dd
        // HH:mm:ss" form; a date that fails to parse leaves orderTime null, and the exception is
        // only printed.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date tempDate = formatter.parse(placeOrder_response.getPlaceOrderResponse().getOrder_date());
            this.orderTime = formatter.format(tempDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // orderNow is true when the current mode has no chosen order time (getValue() null) and
        // false once a time is set; only the delivery branch copies the address, so pickup orders
        // save addressObject as null.
        if (OrderSettingServiceManager.getOrderTypeObservable().getValue() == "DELIVERY_MODE") {
            this.orderNow = !(OrderSettingServiceManager.getDeliveryOrderTime().getValue() != null);
            this.addressObject = placeOrder_request.getAddressDetail();
        } else {
            this.orderNow = !(OrderSettingServiceManager.getPickUpOrderTime().getValue() != null);
        }
    }

    public OAV2_PlaceOrder_Response getPlaceOrder_response() {
        return placeOrder_response;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setPlaceOrder_response(OAV2_PlaceOrder_Response placeOrder_response) {
        this.placeOrder_response = placeOrder_response;
    }

    public Double getTipAmountForDisplay() {
        return tipAmountForDisplay;
    }

    public void setTipAmountForDisplay(Double tipAmountForDisplay) {
        this.tipAmountForDisplay = tipAmountForDisplay;
    }

    public ArrayList<DynamicCartItem> getOAV2CartProduct() {
        return OAV2CartProduct;
    }

    public void setOAV2CartProduct(ArrayList<DynamicCartItem> OAV2CartProduct) {
        this.OAV2CartProduct = OAV2CartProduct;
    }

    public PaymentCardObject getPaymentCardDetail() {
        return paymentCardDetail;
    }

    public void setPaymentCardDetail(PaymentCardObject paymentCardDetail) {
        this.paymentCardDetail = paymentCardDetail;
    }

    public AddressObject getAddressObject() {
        return addressObject;
    }

    public String getSpecial_instruction() {
        return special_instruction;
    }

    public void setSpecial_instruction(String special_instruction) {
        this.special_instruction = special_instruction;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public Integer getTip() {
        return tip;
    }

    public void setTip(Integer tip) {
        this.tip = tip;
    }

    public int getPayNow() {
        return payNow;
    }

    public void setPayNow(int payNow) {
        this.payNow = payNow;
    }

    public Double getDeliveryFees() {
        return deliveryFees;
    }

    public void setDeliveryFees(Double deliveryFees) {
        this.deliveryFees = deliveryFees;
    }

    public void savePlaceOrderInSharedPreference(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("credentialsodexoProduction", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = builder.create();
        editor.putString("currentOrder", gson.toJson(this, OAV2_Last_Order.class)).apply();
    }

    public int getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(int business_id) {
        this.business_id = business_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public Boolean getOrderNow() {
        return orderNow;
    }
}
