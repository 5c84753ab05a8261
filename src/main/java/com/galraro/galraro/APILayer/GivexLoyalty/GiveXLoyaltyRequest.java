/*
 * Models the loyalty request body and turns it into a Gson JsonObject for the service call.
 */
package com.galraro.galraro.APILayer.GivexLoyalty;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiveXLoyaltyRequest {

    @SerializedName("loyalty_number")
    @Expose
    private String loyaltyNumber;
    @SerializedName("create")
    @Expose
    private Boolean createLoyaltyNumber;

    public GiveXLoyaltyRequest(String loyaltyNumber, boolean createLoyaltyNumber) {
        this.loyaltyNumber = loyaltyNumber;
        this.createLoyaltyNumber = createLoyaltyNumber;
    }

    public String getLoyaltyNumber() {
        return loyaltyNumber;
    }

    public Boolean getCreateLoyaltyNumber() {
        return createLoyaltyNumber;
    }


    public JsonObject sendLoyaltyData() {

        GsonBuilder builder = new GsonBuilder();
        // Only @Expose fields are written, under their serialized names; for example, ("123",
        // true) gives {"loyalty_number":"123","create":true}. Gson drops null fields by default,
        // so a null number yields only "create".
        builder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = builder.create();
        String json = gson.toJson(this, GiveXLoyaltyRequest.class);
        JsonElement je = new JsonParser().parse(json);
        // The cast holds because this object serializes to a JSON object.
        return (JsonObject) je;
    }
}
