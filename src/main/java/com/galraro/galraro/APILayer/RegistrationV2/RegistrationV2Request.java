/*
 * Sign-up body sent by registerV2Customer. Gson writes each field under its snake_case name. The
 * constructor only copies its arguments and performs no checks, so the values must be validated
 * before the object is built.
 */
package com.galraro.galraro.APILayer.RegistrationV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Sign-up body. tags holds the chosen tag ids (the gender tag).
 */
public class RegistrationV2Request {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    /**
     * This is a primitive, so it is always written as true or false. A null reference field, by
     * contrast, is left out by Gson unless the client serializes nulls.
     */
    @SerializedName("marketing")
    @Expose
    private boolean marketing;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("device_token")
    @Expose
    private String deviceToken;
    @SerializedName("birthdate")
    @Expose
    private String birthdate;
    /**
     * Boxed Integer, so it can be null and then left out of the body.
     */
    @SerializedName("platform_id")
    @Expose
    private Integer platformId;
    @SerializedName("promo_code")
    @Expose
    private String promoCode;
    @SerializedName("referral_code")
    @Expose
    private String referralCode;
    @SerializedName("tags")
    @Expose
    private List<Integer> tags;

    /**
     * The tags list is stored as passed, not copied. Later changes to that list reach the body
     * until it is serialized.
     */
    public RegistrationV2Request(String email, String firstName, String lastName, String phoneNumber, boolean marketing,
                                 String password, String source, String deviceToken, String birthdate, Integer platformId,
                                 String promoCode, String referralCode, List<Integer> tags) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.marketing = marketing;
        this.password = password;
        this.source = source;
        this.deviceToken = deviceToken;
        this.birthdate = birthdate;
        this.platformId = platformId;
        this.promoCode = promoCode;
        this.referralCode = referralCode;
        this.tags = tags;
    }
}
