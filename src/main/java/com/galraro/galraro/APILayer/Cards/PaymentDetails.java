/*
 * Gson model of a payment method's details, built by one of three constructors for the kind being
 * added, or filled by Gson from server answers. Getters exist only for the display fields, so the
 * request fields are read by serialization alone.
 */
package com.galraro.galraro.APILayer.Cards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Details of a payment method. The app fills the request fields (card number, cvv, holder, pin,
 * PayPal authorization code) to add a method; the server answers with the display fields. Only
 * the @Expose fields are kept when a method is saved with the last order.
 */
public class PaymentDetails {

    @SerializedName("card_number")
    private String cardNumber;
    @SerializedName("cvv")
    private String cvv;
    @SerializedName("card_holder")
    private String cardHolder;
    @SerializedName("pin")
    private String pin;
    @SerializedName("authorization_code")
    private String authorizationCode;

    /**
     * "yyyy-MM-dd".
     */
    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;
    @SerializedName("last_four")
    @Expose
    private String lastFour;
    @SerializedName("card_type")
    @Expose
    private String cardType;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Kept as the server's text; no arithmetic is done on it here.
     */
    @SerializedName("balance")
    @Expose
    private String balance;

    /**
     * PayPal.
     */
    public PaymentDetails(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    /**
     * Credit card.
     */
    public PaymentDetails(String cardNumber, String cvv, String expiryDate, String cardHolder) {
        // expiryDate is the only value set by any constructor that is also @Expose.
        this.cardNumber = cardNumber;
        this.cvv = cvv;
        this.expiryDate = expiryDate;
        this.cardHolder = cardHolder;
    }

    /**
     * Existing gift card.
     */
    public PaymentDetails(String cardNumber, String pin) {
        this.cardNumber = cardNumber;
        this.pin = pin;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getLastFour() {
        return lastFour;
    }

    public String getCardType() {
        return cardType;
    }

    public String getEmail() {
        return email;
    }

    public String getBalance() {
        return balance;
    }
}
