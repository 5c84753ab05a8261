// Stand-in for the app's REST server: the least of the calls other areas own that the home's links
// open (a store's menu, a product, a combo, an offer), read from the data file. Registered after
// those areas, so theirs answer once they are in.
package com.galraro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class LinkTargetsArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        // OAMenuData: the categories of the menu the business serves, with their products
        server.route("GET", "consumer/v2/menu", request -> {
            JsonPrimitive business = new JsonPrimitive(Integer.valueOf(request.require("business_id")));
            for (JsonElement element : request.store.array("menus")) {
                if (element.getAsJsonObject().getAsJsonArray("business_ids").contains(business)) {
                    JsonObject data = new JsonObject();
                    JsonArray categories = new JsonArray();
                    JsonArray products = new JsonArray();
                    for (JsonElement category : element.getAsJsonObject().getAsJsonArray("categories")) {
                        JsonObject shown = category.getAsJsonObject().deepCopy();
                        JsonArray items = new JsonArray();
                        shown.remove("product_ids").getAsJsonArray().forEach(id -> items.add(product(request, id.getAsString())));
                        shown.add("products", items);
                        categories.add(shown);
                        products.addAll(items);
                    }
                    data.add("categories", categories);
                    data.add("products", products);
                    data.add("tags", request.store.array("tags"));
                    return StubServer.data(data);
                }
            }
            throw ApiError.notFound("No menu for this business");
        });
        // OAProductData, NYIndividualCombo (with its preselected products), OfferByIdResponse
        server.route("GET", "consumer/v2/products/{product_id}", request -> StubServer.data(product(request, request.param("product_id"))));
        server.route("GET", "consumer/v2/combos/{combo_id}", request -> {
            JsonObject combo = find(request, "combos", "id", request.param("combo_id")).deepCopy();
            JsonArray selected = new JsonArray();
            for (JsonElement group : combo.getAsJsonArray("combo_item_groups")) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("combo_items")) {
                    if (item.getAsJsonObject().get("is_selected").getAsBoolean()) {
                        selected.add(product(request, item.getAsJsonObject().get("product_id").getAsString()));
                    }
                }
            }
            combo.add("products", selected);
            return StubServer.data(combo);
        });
        server.route("POST", "consumer/v2/offers/{offer_id}", request -> StubServer.data(find(request, "offers", "offer_id", request.param("offer_id"))));
    }

    /** A product with each option item's count_as (1) and quantity (1 for a default item, else 0). */
    private static JsonObject product(Request request, String id) {
        JsonObject product = find(request, "products", "product_id", id).deepCopy();
        for (JsonElement option : product.getAsJsonArray("options")) {
            for (JsonElement item : option.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject fields = item.getAsJsonObject();
                fields.addProperty("count_as", 1);
                fields.addProperty("quantity", fields.get("is_default").getAsBoolean() ? 1 : 0);
            }
        }
        return product;
    }

    private static JsonObject find(Request request, String key, String field, String id) {
        JsonObject found = request.store.find(key, field, id);
        if (found == null) {
            throw ApiError.notFound("Not found");
        }
        return found;
    }
}
