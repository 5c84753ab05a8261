/*
 * Gson fills it from server responses, and the constructor builds one on the device.
 * sendAddressData and the Parcel methods both go through Gson's JSON form, so every field survives
 * a round trip.
 */
package com.galraro.galraro.APILayer.Addresses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A saved delivery address. It travels in a Parcel as its JSON text.
 */
public class AddressObject implements Parcelable {

    /**
     * Server-assigned id. The constructor leaves it null, so an address built on the device sends
     * no id.
     */
    @SerializedName("customer_address_id")
    @Expose
    private Integer customer_address_id;
    @SerializedName("line1")
    @Expose
    private String line1;
    @SerializedName("line2")
    @Expose
    private String line2;
    @SerializedName("line3")
    @Expose
    private String line3;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("zip_code")
    @Expose
    private String zipCode;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("details")
    @Expose
    private String details;
    @SerializedName("is_default")
    @Expose
    private Boolean isDefault;
    /**
     * The constructor does not set latitude or longitude either, so an address built on the device
     * carries no coordinates.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;

    /**
     * isDefault is a primitive here and is boxed into the Boolean field, so an address built this
     * way always sends is_default.
     */
    public AddressObject(String line1, String line2, String line3, String city, String state, String zipCode,
                         String country, String type, String details, boolean isDefault) {
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;
        this.country = country;
        this.type = type;
        this.details = details;
        this.isDefault = isDefault;
    }

    public Integer getCustomer_address_id() {
        return customer_address_id;
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public String getLine3() {
        return line3;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountry() {
        return country;
    }

    public String getType() {
        return type;
    }

    public String getDetails() {
        return details;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * The request body for create and update; null fields (the id of a new address) are left out.
     */
    public JsonObject sendAddressData() {
        // A new Gson ignores @Expose and serialises every non-static, non-transient field under
        // its @SerializedName key. CREATOR is static, so it stays out.
        return new Gson().toJsonTree(this).getAsJsonObject();
    }

    /**
     * Rebuilds the address from the single string that writeToParcel wrote; the two methods must
     * stay in step.
     */
    public static final Creator<AddressObject> CREATOR = new Creator<AddressObject>() {
        @Override
        public AddressObject createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), AddressObject.class);
        }

        @Override
        public AddressObject[] newArray(int size) {
            return new AddressObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes into the Parcel as one JSON string, so adding a field needs no
        // Parcel code.
        dest.writeString(new Gson().toJson(this));
    }
}
