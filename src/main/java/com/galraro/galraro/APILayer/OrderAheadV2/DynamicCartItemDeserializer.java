/*
 * Picks the concrete cart-item class from the JSON keys and hands the same element back to Gson to
 * parse as that class.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;

import java.lang.reflect.Type;

/**
 * Reads a saved cart item back as the subtype it was written from: a combo always carries its
 * item groups, anything else is a product.
 */
public class DynamicCartItemDeserializer implements JsonDeserializer<DynamicCartItem> {

    @Override
    public DynamicCartItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // has() is true even when the key holds JSON null, and an element that is not an object
        // makes getAsJsonObject throw IllegalStateException.
        if (json.getAsJsonObject().has("dynamicComboProductItemGroups")) {
            // This delegates to the concrete class; delegating to DynamicCartItem again would
            // re-enter this method.
            return context.deserialize(json, DynamicCombo.class);
        }
        return context.deserialize(json, DynamicProduct.class);
    }
}
