/*
 * Models one product order line: product id, quantity and a ProductConfiguration, each tagged for
 * Gson. getConfiguredProductJSon serializes the object with Gson, limited to @Expose fields, and
 * parses the text back into a JsonObject under the keys product_id, quantity and configuration.
 * Setters change the fields in place, so the JSON reflects the values at call time.
 */
package com.galraro.galraro.Pojo.OrderAhead;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfiguredProduct {

    @SerializedName("product_id")
    @Expose
    private Integer productID; // ID Of The Product
    @SerializedName("quantity")
    @Expose
    private Integer quantity; // Number Of Quantity
    @SerializedName("configuration")
    @Expose
    private ProductConfiguration configuredProduct;  /// Gives All info About Product Cofiguration

    public ConfiguredProduct(Integer productID, Integer quantity, ProductConfiguration configuredProduct) {
        this.productID = productID;
        this.quantity = quantity;
        this.configuredProduct = configuredProduct;
    }


    // Getters /Setters
    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public ProductConfiguration getConfiguredProduct() {
        return configuredProduct;
    }

    public void setConfiguredProduct(ProductConfiguration configuredProduct) {
        this.configuredProduct = configuredProduct;
    }

    /// JSON Data
    public JsonObject getConfiguredProductJSon() {

        // Exclude All fields Without @Expose Tag
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // Fields lacking @Expose are skipped, so any field added later without the annotation
        // stays out of the JSON.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        final Gson gson = gsonBuilder.create();
        String JsonString = gson.toJson(this, ConfiguredProduct.class);
        // The text is re-parsed into a tree for callers needing a JsonObject; e.g. id 12, quantity
        // 2 gives {"product_id":12,"quantity":2,"configuration":{...}}, and Gson omits null fields
        // by default.
        JsonObject jsonObject = (JsonObject) new JsonParser().parse(JsonString);
        return jsonObject;
    }





}
