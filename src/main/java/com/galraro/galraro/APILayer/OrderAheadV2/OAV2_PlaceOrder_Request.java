/*
 * Request model for placing an order, holding two kinds of state. Instance fields with @Expose
 * form the JSON body that getPlaceOrderJSon returns. Static fields hold client-side details
 * (display tip, payment card, address, fees, pay-now flag and the client cart items); every
 * instance shares them, and OAV2_Last_Order reads them later. Callers therefore set the static
 * values and fill the cart through setConfiguredProducts before serializing and before building
 * the saved last order.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class OAV2_PlaceOrder_Request {

    /**
     * business id
     */
    @Expose
    @SerializedName("business_id")
    private int business_id;
    /**
     * Written through EmptyStringTypeAdapter rather than through Gson's default string handling.
     */
    @Expose
    @SerializedName("order_date")
    @JsonAdapter(EmptyStringTypeAdapter.class)
    private String order_date;
    /**
     * OAV2_Last_Order reads a value of 0 as a pickup order; the field is written through
     * EmptyquantityTypeAdapter rather than through Gson's default int handling.
     */
    @Expose
    @SerializedName("customer_address_id")
    @JsonAdapter(EmptyquantityTypeAdapter.class)
    private int customer_address_id;
    /**
     * Holds the wire-format cart lines built by setConfiguredProducts, unlike OAV2CartProduct,
     * which keeps the client items.
     */
    @Expose
    @SerializedName("cart")
    private ArrayList<OAV2_Cart> cartArrayList = new ArrayList<>();

    @Expose
    @SerializedName("qr_code")
    private String qr_code;

    @Expose
    @SerializedName("latitude")
    private Float latitude;

    @Expose
    @SerializedName("longitude")
    private Float longitude;

    @Expose
    @SerializedName("special_instruction")
    private String special_instruction;

    @Expose
    @SerializedName("subtotal")
    private Double subtotal;

    @Expose
    @SerializedName("total_credit_applied")
    private Double total_credit_applied;

    private ArrayList<OAV2_Credit_Breakdown> oav2CreditBreakdowns = new ArrayList<>();

    @Expose
    @SerializedName("tax")
    private Double tax;

    @Expose
    @SerializedName("tip")
    private Integer tip;

    @Expose
    @SerializedName("total")
    private Double total;

    /**
     * Every instance shares one value, which lasts until the next set call; the same holds for the
     * other static fields here and for payNow and OAV2CartProduct below.
     */
    @Expose
    private static Double tipAmountForDisplay;
    @Expose
    static PaymentCardObject paymentCardDetail;
    @Expose
    static AddressObject addressObject;
    @Expose
    private static Double fees;

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }


    public int getCustomer_address_id() {
        return customer_address_id;
    }

    public void setCustomer_address_id(int customer_address_id) {
        this.customer_address_id = customer_address_id;
    }

    /**
     * OAV2_Last_Order keeps the payment card only when this is 0.
     */
    @Expose
    static int payNow;

    /**
     * OAV2_Last_Order copies this reference rather than the list, so later changes to the list
     * show in the saved order object until it is serialized.
     */
    @Expose
    static ArrayList<DynamicCartItem> OAV2CartProduct = new ArrayList<>();


    public ArrayList<OAV2_Cart> getCartArrayList() {
        return cartArrayList;
    }

    public void setCartArrayList(ArrayList<OAV2_Cart> cartArrayList) {
        this.cartArrayList = cartArrayList;
    }

    public int getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(int business_id) {
        this.business_id = business_id;
    }

    /**
     * Returns the same wire-format list as getCartArrayList, not a copy.
     */
    public ArrayList<OAV2_Cart> getConfiguredProducts() {
        return cartArrayList;
    }

    /**
     * Appends to cartArrayList without clearing it, so two calls with two items each give four
     * lines; DynamicProduct maps to OAV2_CartProduct, DynamicCombo maps to OAV2_CartComboProduct
     * with its combo id, and other item types are skipped.
     */
    public void setConfiguredProducts(ArrayList<DynamicCartItem> oav2ProductArrayList) {
        for (DynamicCartItem product : oav2ProductArrayList) {
            if (product instanceof DynamicProduct) {
                DynamicProduct tempProduct = (DynamicProduct) product;
                OAV2_CartProduct tempCartItem = new OAV2_CartProduct(tempProduct);
                this.cartArrayList.add(tempCartItem);
            } else if (product instanceof DynamicCombo) {
                DynamicCombo dynamicCombo = (DynamicCombo) product;
                OAV2_CartComboProduct cartComboProduct = new OAV2_CartComboProduct(dynamicCombo.getCombo().getComboId(), dynamicCombo);
                this.cartArrayList.add(cartComboProduct);
            }
        }
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public Float getLatitude() {
        return latitude;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

    public String getSpecial_instruction() {
        return special_instruction;
    }

    public void setSpecial_instruction(String special_instruction) {
        this.special_instruction = special_instruction;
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

    public Integer getTip() {
        return tip;
    }

    public void setTip(Integer tip) {
        this.tip = tip;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Double getTipAmountForDisplay() {
        return tipAmountForDisplay;
    }

    /**
     * This instance setter writes the shared static value, so it changes the display tip for every
     * instance.
     */
    public void setTipAmountForDisplay(Double tipAmountForDisplay) {
        OAV2_PlaceOrder_Request.tipAmountForDisplay = tipAmountForDisplay;
    }

    public static Double getFees() {
        return fees;
    }

    public static void setFees(Double fees) {
        OAV2_PlaceOrder_Request.fees = fees;
    }

    public ArrayList<DynamicCartItem> getOAV2CartProduct() {
        return OAV2CartProduct;
    }

    public void setOAV2CartProduct(ArrayList<DynamicCartItem> OAV2CartProduct) {
        OAV2_PlaceOrder_Request.OAV2CartProduct = OAV2CartProduct;
    }

    public PaymentCardObject getPaymentCardDetail() {
        return paymentCardDetail;
    }

    public void setPaymentCardDetail(PaymentCardObject paymentCardDetail) {
        OAV2_PlaceOrder_Request.paymentCardDetail = paymentCardDetail;
    }

    public AddressObject getAddressDetail() {
        return addressObject;
    }

    public void setAddressDetail(AddressObject addressDetail) {
        OAV2_PlaceOrder_Request.addressObject = addressDetail;
    }

    public static int getPayNow() {
        return payNow;
    }

    public static void setPayNow(int payNow) {
        OAV2_PlaceOrder_Request.payNow = payNow;
    }


    // Static fields hold client-side order state and are left out of the request body
    public JsonObject getPlaceOrderJSon() {
        // excludeFieldsWithModifiers replaces Gson's default exclusion of static and transient
        // fields with static alone, so a transient field marked @Expose would be serialized; the
        // JSON string is then reparsed into a JsonObject tree for a Retrofit @Body.
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        builder.excludeFieldsWithModifiers(Modifier.STATIC);
        Gson gson = builder.create();
        String jsonInString = gson.toJson(this, OAV2_PlaceOrder_Request.class);
        JsonParser parser = new JsonParser();
        return (JsonObject) parser.parse(jsonInString);
    }

    public ArrayList<OAV2_Credit_Breakdown> getOav2CreditBreakdowns() {
        return oav2CreditBreakdowns;
    }

    public void setOav2CreditBreakdowns(ArrayList<OAV2_Credit_Breakdown> oav2CreditBreakdowns) {
        this.oav2CreditBreakdowns = oav2CreditBreakdowns;
    }
}
