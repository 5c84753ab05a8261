/*
 * Holds a favourite entry made of a business id, a name and a configured product, and turns it
 * into a Gson JsonObject. Values come in through the public constructor or setters, or through a
 * Parcel constructor that reads them in a fixed order. getFavouriteJSon serializes whatever the
 * fields hold at the moment it is called.
 */
package com.galraro.galraro.Pojo.OrderAhead.Favourite;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.Pojo.OrderAhead.ConfiguredProduct;

public class favouriteProduct {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("business_id")
    @Expose
    private Integer business_id;
    @SerializedName("config_products")
    @Expose
    private ConfiguredProduct configuredProduct;

    public favouriteProduct(Integer business_id, String name, ConfiguredProduct configuredProduct) {
        this.business_id = business_id;
        this.name = name;
        this.configuredProduct = configuredProduct;
    }

    /**
     * Reads a presence byte first: 0 leaves business_id null, and any other value is followed by
     * the int. The name and then the product must come after it, in that order.
     */
    protected favouriteProduct(Parcel in) {
        if (in.readByte() == 0) {
            business_id = null;
        } else {
            business_id = in.readInt();
        }
        name = in.readString();
        configuredProduct = in.readParcelable(ConfiguredProduct.class.getClassLoader());
    }

    public Integer getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(Integer business_id) {
        this.business_id = business_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ConfiguredProduct getConfiguredProduct() {
        return configuredProduct;
    }

    public void setConfiguredProduct(ConfiguredProduct configuredProduct) {
        this.configuredProduct = configuredProduct;
    }

    public JsonObject getFavouriteJSon() {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = builder.create();
        String stringJ = gson.toJson(this, favouriteProduct.class);
        return ((JsonObject) new JsonParser().parse(stringJ));
    }


}
