// Stand-in for the app's REST server: one product of a business with its options (the customiser),
// and the upsell products a business offers with the cart.
package com.galraro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class ProductArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        // OAProductData {"data": NYProduct}: priced at the asked variant (else the default one),
        // with its options for include=options; default_customization=true preselects the
        // catalogue's default items.
        server.route("GET", "consumer/v2/products/{product_id}", request -> {
            request.session();
            JsonObject catalogue = offered(request.store, request.require("business_id"), request.param("product_id"));
            if (catalogue == null) {
                throw ApiError.notFound("This product is not offered at this store");
            }
            String variantId = request.str("variant_id");
            JsonObject product = product(catalogue, variantId == null ? null : Integer.valueOf(variantId), null,
                    "true".equals(request.str("default_customization")), null);
            if (!"options".equals(request.str("include"))) {
                product.remove("options");
            }
            return StubServer.data(product);
        });

        // ProductUpSellResponse {"data": [NYProduct]}: the upsell products of the business's menus.
        server.route("GET", "consumer/v2/product-upsell", request -> {
            request.session();
            String business = request.require("business_id");
            JsonArray products = new JsonArray();
            for (JsonElement menu : request.store.array("menus")) {
                JsonObject m = menu.getAsJsonObject();
                if (m.has("upsell_product_ids") && serves(m, business)) {
                    for (JsonElement id : m.getAsJsonArray("upsell_product_ids")) {
                        JsonObject catalogue = offered(request.store, business, id.getAsString());
                        if (catalogue != null && catalogue.get("is_product_available").getAsBoolean()) {
                            JsonObject product = product(catalogue, null, null, false, null);
                            product.remove("options");
                            products.add(product);
                        }
                    }
                }
            }
            return StubServer.data(products);
        });
    }

    /** The catalogue's product when one of the business's menus lists it; null if not (or no such business). */
    static JsonObject offered(Store store, String businessId, String productId) {
        for (JsonElement menu : store.array("menus")) {
            JsonObject m = menu.getAsJsonObject();
            for (JsonElement category : m.getAsJsonArray("categories")) {
                for (JsonElement id : category.getAsJsonObject().getAsJsonArray("product_ids")) {
                    if (id.getAsString().equals(productId) && serves(m, businessId)) {
                        return store.find("products", "product_id", productId);
                    }
                }
            }
        }
        return null;
    }

    /**
     * NYProduct from a catalogue product: priced at the variant (else its default); each option and
     * item linked to its parent, each item counted as one unless given, its quantity from the
     * configuration, else 1 for a default item when defaults are asked, else 0;
     * has_valid_configuration when the defaults meet every option's minimum and maximum.
     */
    static JsonObject product(JsonObject catalogue, Integer variantId, JsonObject configuration, boolean defaults, Integer quantity) {
        JsonObject product = catalogue.deepCopy();
        JsonObject variant = null;
        for (JsonElement price : product.getAsJsonArray("prices")) {
            JsonObject p = price.getAsJsonObject();
            boolean chosen = variantId != null ? p.get("variant_id").getAsInt() == variantId
                    : variant == null && p.get("is_default").getAsBoolean();
            if (chosen) {
                variant = p;
            }
            p.addProperty("is_default", chosen);
        }
        if (variant == null) {
            throw ApiError.badRequest("Invalid variant_id: " + variantId);
        }
        product.add("variant_id", variant.get("variant_id"));
        product.add("variant_name", variant.get("name"));
        product.add("price", variant.get("price"));
        Map<String, Integer> picked = new HashMap<>();
        if (configuration != null) {
            picks(configuration.getAsJsonArray("options"), picked);
        }
        boolean valid = true;
        for (JsonElement option : product.getAsJsonArray("options")) {
            valid &= validDefaults(option.getAsJsonObject());
            prepare(option.getAsJsonObject(), null, picked, configuration == null && defaults);
        }
        product.addProperty("has_valid_configuration", valid);
        if (quantity != null) {
            product.addProperty("quantity", quantity);
        }
        return product;
    }

    /** OptionConfiguration list {option_id, items[{item_id, quantity}], sub_options} into "option:item" -> quantity. */
    private static void picks(JsonArray options, Map<String, Integer> picked) {
        if (options == null) {
            return;
        }
        for (JsonElement o : options) {
            JsonObject option = o.getAsJsonObject();
            for (JsonElement i : option.getAsJsonArray("items")) {
                picked.put(option.get("option_id") + ":" + i.getAsJsonObject().get("item_id"), i.getAsJsonObject().get("quantity").getAsInt());
            }
            picks(option.getAsJsonArray("sub_options"), picked);
        }
    }

    private static boolean serves(JsonObject menu, String businessId) {
        return contains(menu.getAsJsonArray("business_ids"), businessId);
    }

    /** Whether one of the values, as text, is the value. */
    static boolean contains(JsonArray values, String value) {
        for (JsonElement element : values) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean validDefaults(JsonObject option) {
        int picked = 0;
        for (JsonElement item : list(option, "items")) {
            picked += isDefault(item.getAsJsonObject()) ? 1 : 0;
        }
        boolean valid = true;
        for (JsonElement sub : list(option, "sub_options")) {
            valid &= validDefaults(sub.getAsJsonObject());
            for (JsonElement item : list(sub.getAsJsonObject(), "items")) {
                picked += isDefault(item.getAsJsonObject()) ? 1 : 0;
            }
        }
        int max = option.has("maximum_pick") ? option.get("maximum_pick").getAsInt() : 0;
        return valid && (!option.has("minimum_pick") || picked >= option.get("minimum_pick").getAsInt()) && (max == 0 || picked <= max);
    }

    /** The object's array of the key, else an empty one. */
    static JsonArray list(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static boolean isDefault(JsonObject item) {
        return item.has("is_default") && item.get("is_default").getAsBoolean();
    }

    /** Links each option and item to its parent, counts each item as one, and sets its quantity. */
    private static void prepare(JsonObject option, Integer parentId, Map<String, Integer> picked, boolean defaults) {
        if (parentId != null) {
            option.addProperty("parent_id", parentId);
        }
        int id = option.get("option_id").getAsInt();
        for (JsonElement element : list(option, "items")) {
            prepareItem(element.getAsJsonObject(), id, null, picked, defaults);
        }
        for (JsonElement sub : list(option, "sub_options")) {
            prepare(sub.getAsJsonObject(), id, picked, defaults);
        }
    }

    private static void prepareItem(JsonObject item, int optionId, Integer parentItemId, Map<String, Integer> picked, boolean defaults) {
        item.addProperty("product_option_id", optionId);
        if (parentItemId != null) {
            item.addProperty("parent_id", parentItemId);
        }
        if (!item.has("count_as")) {
            item.addProperty("count_as", 1.0);
        }
        Integer quantity = picked.get(optionId + ":" + item.get("item_id"));
        item.addProperty("quantity", quantity != null ? quantity : defaults && isDefault(item) ? 1 : 0);
        for (JsonElement sub : list(item, "sub_items")) {
            prepareItem(sub.getAsJsonObject(), optionId, item.get("item_id").getAsInt(), picked, defaults);
        }
    }
}
