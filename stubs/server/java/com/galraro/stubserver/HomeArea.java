// Stand-in for the app's REST server: the home feed and a product's availability per business.
package com.galraro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class HomeArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        // HomeFeedData: the data file's "feed" cards shown at the business asked for (a card without
        // business_ids shows everywhere) or carrying one of the tags asked for, by position
        server.route("GET", "consumer/v2/feed", request -> {
            String business = request.str("business_id");
            String tags = request.str("tags");
            List<JsonObject> feed = new ArrayList<>();
            for (JsonElement element : request.store.array("feed")) {
                JsonObject card = element.getAsJsonObject().deepCopy();
                JsonElement businesses = card.remove("business_ids");
                JsonArray cardTags = ProductArea.list(card, "tags");
                boolean shown = tags != null
                        ? Arrays.stream(tags.split(",")).anyMatch(tag -> ProductArea.contains(cardTags, tag.trim()))
                        : businesses == null || business == null || ProductArea.contains(businesses.getAsJsonArray(), business);
                if (shown) {
                    feed.add(card);
                }
            }
            feed.sort(Comparator.comparingInt(card -> card.has("position") ? card.get("position").getAsInt() : 0));
            return StubServer.data(feed);
        });

        // CheckAvailabilityResponse: the businesses whose menus hold the product
        server.route("GET", "consumer/v2/products/{product_id}/businesses", request -> {
            int product = request.intParam("product_id");
            if (request.store.find("products", "product_id", product) == null) {
                throw ApiError.notFound("Product not found");
            }
            JsonArray businessIds = new JsonArray();
            for (JsonElement menu : request.store.array("menus")) {
                for (JsonElement category : menu.getAsJsonObject().getAsJsonArray("categories")) {
                    if (ProductArea.contains(category.getAsJsonObject().getAsJsonArray("product_ids"), String.valueOf(product))) {
                        menu.getAsJsonObject().getAsJsonArray("business_ids").forEach(id -> {
                            if (!businessIds.contains(id)) {
                                businessIds.add(id);
                            }
                        });
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("business_ids", businessIds);
            return StubServer.data(data);
        });
    }
}
