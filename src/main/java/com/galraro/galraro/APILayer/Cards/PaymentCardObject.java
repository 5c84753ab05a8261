/*
 * Models a payment method both as Gson reads it from the server and as the app builds one to add.
 * The two-argument constructor fills only type and details, leaving id and isPreferred null for
 * the server to assign, and the display getters read through to details. Parceling writes the
 * object with plain Gson and reads it back the same way, so every field, @Expose or not, survives
 * the trip.
 */
package com.galraro.galraro.APILayer.Cards;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.Extras.Utilities;

/**
 * A saved payment method: type "credit_card", "gift_card" or "paypal". It travels in a Parcel as
 * its JSON text.
 */
public class PaymentCardObject implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("is_preferred")
    @Expose
    private Boolean isPreferred;
    @SerializedName("details")
    @Expose
    private PaymentDetails details;

    public PaymentCardObject(String type, PaymentDetails details) {
        this.type = type;
        this.details = details;
    }

    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Boolean getIsPreferred() {
        return isPreferred;
    }

    public PaymentDetails getDetails() {
        return details;
    }

    /**
     * This and the next two readers need details to be non-null; a method parsed without a details
     * key throws here.
     */
    public String getLastFour() {
        return details.getLastFour();
    }

    public String getExpiryDate() {
        return details.getExpiryDate();
    }

    public String getCardType() {
        return details.getCardType();
    }

    /**
     * "Visa ****** 1234"; a PayPal method shows its email.
     */
    public String getCardTypeAndLastFourDigitString(Context context) {
        // The match is exact and case-sensitive; every other type, gift cards included, shows card
        // type and last four.
        if ("paypal".equals(type)) {
            return details.getEmail();
        }
        return Utilities.capitalizeJustFirstLetter(getCardType()) + " ****** " + getLastFour();
    }

    /**
     * The body that adds this method: its type and the details the app filled in.
     */
    public JsonObject sendPaymentMethodDetails() {
        // Plain Gson skips null fields, so a new object sends type and details only, and within
        // details only the fields its constructor set.
        return new Gson().toJsonTree(this).getAsJsonObject();
    }

    public static final Creator<PaymentCardObject> CREATOR = new Creator<PaymentCardObject>() {
        @Override
        public PaymentCardObject createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), PaymentCardObject.class);
        }

        @Override
        public PaymentCardObject[] newArray(int size) {
            return new PaymentCardObject[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes in as one JSON string; createFromParcel parses it back, so both
        // sides must keep using plain Gson for the round trip to match.
        dest.writeString(new Gson().toJson(this));
    }
}
