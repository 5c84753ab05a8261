// Stand-in for the app's REST server: menus (with their tags), favourite products, combos and past orders.
package com.galraro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class MenuArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        // OAMenuData: the business's menu for the order type; with tags, only products carrying every tag
        server.route("GET", "consumer/v2/menu", request -> {
            request.session();
            int business = Integer.parseInt(request.require("business_id"));
            JsonObject menu = menu(request.store, business, request.str("order_type"));
            if (menu == null) {
                throw ApiError.notFound("This store has no menu");
            }
            Set<String> tags = new HashSet<>();
            if (request.str("tags") != null) {
                tags.addAll(Arrays.asList(request.str("tags").split(",")));
            }
            Set<String> used = new HashSet<>();
            JsonArray categories = new JsonArray();
            JsonArray products = new JsonArray();
            for (JsonElement c : menu.getAsJsonArray("categories")) {
                JsonArray listed = new JsonArray();
                for (JsonElement id : c.getAsJsonObject().getAsJsonArray("product_ids")) {
                    JsonObject p = request.store.find("products", "product_id", id.getAsInt());
                    Set<String> own = texts(p.getAsJsonArray("tags"));
                    if (own.containsAll(tags)) {
                        JsonObject ref = new JsonObject();
                        ref.add("product_id", id);
                        listed.add(ref);
                        products.add(ProductArea.product(p, null, null, false, null));
                        used.addAll(own);
                    }
                }
                JsonObject category = new JsonObject();
                category.add("category_id", c.getAsJsonObject().get("category_id"));
                category.add("name", c.getAsJsonObject().get("name"));
                category.add("products", listed);
                categories.add(category);
            }
            JsonArray menuTags = new JsonArray();
            for (JsonElement tag : request.store.array("tags")) {
                if (used.contains(tag.getAsJsonObject().get("tag_id").getAsString())) {
                    menuTags.add(tag);
                }
            }
            JsonObject data = new JsonObject();
            data.add("categories", categories);
            data.add("products", products);
            data.add("tags", menuTags);
            return StubServer.data(data);
        });

        server.route("GET", "consumer/v2/products", request -> {
            request.session();
            String business = request.require("business_id");
            JsonArray products = new JsonArray();
            for (String id : request.all("product_ids")) {
                JsonObject catalogue = ProductArea.offered(request.store, business, id);
                if (catalogue == null) {
                    throw ApiError.notFound("This product is not offered at this store");
                }
                products.add(ProductArea.product(catalogue, null, null, false, null));
            }
            return StubServer.data(products);
        });

        // GetFavProductsResponse: the account's favourites, each product as saved
        server.route("GET", "consumer/v2/favourite-products", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject fav : request.account().list("favourites")) {
                JsonObject config = fav.getAsJsonObject("config_products");
                JsonObject item = new JsonObject();
                item.add("favourite_id", fav.get("favourite_id"));
                item.add("name", fav.get("name"));
                item.add("product", configured(request.store, config));
                list.add(item);
            }
            return StubServer.data(list);
        });

        // favResponse: {"data": {"favourite_id"}}
        server.route("POST", "consumer/v2/favourite-products", request -> {
            Store.Account account = request.account();
            JsonObject config = request.body.getAsJsonObject("config_products");
            if (config == null || request.store.find("products", "product_id", config.get("product_id")) == null) {
                throw ApiError.badRequest("Choose a product to save");
            }
            JsonObject fav = request.body.deepCopy();
            fav.addProperty("favourite_id", request.store.nextId());
            account.list("favourites").add(fav);
            JsonObject data = new JsonObject();
            data.add("favourite_id", fav.get("favourite_id"));
            return StubServer.data(data);
        });

        server.route("DELETE", "consumer/v2/favourite-products/{favourite_id}", request -> {
            int id = request.intParam("favourite_id");
            if (!request.account().list("favourites").removeIf(f -> f.get("favourite_id").getAsInt() == id)) {
                throw ApiError.notFound("No such favourite");
            }
            return new StubServer.Reply(204, null);
        });

        // OAComboData: the business's active combos for the order type, by position
        server.route("GET", "consumer/v2/combos", request -> {
            request.session();
            int business = Integer.parseInt(request.require("business_id"));
            boolean served = menu(request.store, business, request.str("order_type")) != null;
            List<JsonObject> combos = new ArrayList<>();
            for (JsonElement c : request.store.array("combos")) {
                JsonObject combo = c.getAsJsonObject();
                if (served && combo.get("business_id").getAsInt() == business && combo.get("is_active").getAsBoolean()) {
                    combos.add(combo(request.store, combo));
                }
            }
            combos.sort((a, b) -> a.get("position").getAsInt() - b.get("position").getAsInt());
            return StubServer.data(combos);
        });

        // NYIndividualCombo
        server.route("GET", "consumer/v2/combos/{combo_id}", request -> {
            request.session();
            JsonObject combo = request.store.find("combos", "id", request.intParam("combo_id"));
            if (combo == null || !combo.get("business_id").getAsString().equals(request.require("business_id"))) {
                throw ApiError.notFound("No such combo");
            }
            return StubServer.data(combo(request.store, combo));
        });
    }

    /** The menu of the business for the order type (a menu without order_types serves all); null if none. */
    private static JsonObject menu(Store store, int business, String orderType) {
        for (JsonElement m : store.array("menus")) {
            JsonObject menu = m.getAsJsonObject();
            if (texts(menu.getAsJsonArray("business_ids")).contains(String.valueOf(business))
                    && (!menu.has("order_types") || texts(menu.getAsJsonArray("order_types")).contains(orderType))) {
                return menu;
            }
        }
        return null;
    }

    /** NYCombo: the combo with its preselected items as products (NYCombo.products). */
    private static JsonObject combo(Store store, JsonObject combo) {
        JsonObject out = combo.deepCopy();
        JsonArray selected = new JsonArray();
        for (JsonElement g : combo.getAsJsonArray("combo_item_groups")) {
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("combo_items")) {
                JsonObject item = i.getAsJsonObject();
                if (item.get("is_selected").getAsBoolean()) {
                    selected.add(ProductArea.product(store.find("products", "product_id", item.get("product_id")),
                            item.get("variant_id").getAsInt(), null, true, null));
                }
            }
        }
        out.add("products", selected);
        return out;
    }

    /** A saved ConfiguredProduct {product_id, quantity, configuration} as the product it configures. */
    private static JsonObject configured(Store store, JsonObject config) {
        JsonObject configuration = config.getAsJsonObject("configuration");
        return ProductArea.product(store.find("products", "product_id", config.get("product_id")),
                configuration.get("variant_id").getAsInt(), configuration, false, config.get("quantity").getAsInt());
    }

    private static Set<String> texts(JsonArray array) {
        Set<String> texts = new HashSet<>();
        if (array != null) {
            array.forEach(e -> texts.add(e.getAsString()));
        }
        return texts;
    }
}
