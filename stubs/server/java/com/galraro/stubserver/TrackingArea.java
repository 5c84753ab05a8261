// Stand-in for the app's REST server: an order's live status where the app's database client reads
// it, the store's side moving orders on, and the reviews of orders.
package com.galraro.stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * An order's status node is its firebase_uri's path: GET {@code <path>.json} answers the order's
 * FirebaseOrder fields (null for no such order, as the database's REST face does). Status codes as
 * the app reads them: 0 received, 1 preparing, 2 ready, 4 out for delivery, 5 done, -1 cancelled.
 */
final class TrackingArea implements StubServer.Area {

    private static final Map<String, Integer> STEPS = Map.of("received", 0, "preparing", 1, "ready", 2,
            "out_for_delivery", 4, "picked_up", 5, "delivered", 5, "cancelled", -1);

    private static final String[] LIVE = {"status", "estimated_time", "order_date", "order_created_at", "order_type",
            "business_id", "special_instruction", "status_change_message", "delivery_tracking_url", "customer_address",
            "business_address", "config_products"};

    @Override
    public void register(StubServer server) {
        // FirebaseOrder
        server.route("GET", "orders/{order_id}.json", r -> {
            JsonObject order = order(r.store, r.param("order_id"));
            return order == null ? null : live(order);
        });
        // The store's system moves an order on: {status: one of STEPS} with what it tells the
        // customer (estimated_time "HH:mm:ss", status_change_message, delivery_tracking_url)
        server.route("POST", "store/orders/{order_id}", r -> {
            JsonObject order = order(r.store, r.param("order_id"));
            Integer status = STEPS.get(r.require("status"));
            if (order == null) {
                throw ApiError.notFound("Order not found");
            }
            if (status == null) {
                throw ApiError.badRequest("Unknown status " + r.str("status"));
            }
            order.addProperty("status", status);
            for (String key : new String[]{"estimated_time", "status_change_message", "delivery_tracking_url"}) {
                if (r.str(key) != null) {
                    order.addProperty(key, r.str(key));
                }
            }
            return live(order);
        });
        // CommonResponseModel: form transaction_id (the caller's order), rating, comment; kept on the order
        server.route("POST", "v2_submit_review", r -> {
            String id = r.require("transaction_id");
            JsonObject order = r.account().list("orders").stream().filter(o -> o.get("order_id").getAsString().equals(id))
                    .findFirst().orElseThrow(() -> ApiError.notFound("Order not found"));
            JsonObject review = new JsonObject();
            review.addProperty("rating", Double.parseDouble(r.require("rating")));
            review.addProperty("comment", r.str("comment"));
            order.add("review", review);
            JsonObject answer = new JsonObject();
            answer.addProperty("result", "true");
            return answer;
        });
    }

    /** Any account's order of that id; null if none. */
    private static JsonObject order(Store store, String id) {
        for (Store.Account account : store.accounts()) {
            for (JsonObject order : account.list("orders")) {
                if (order.get("order_id").getAsString().equals(id)) {
                    return order;
                }
            }
        }
        return null;
    }

    private static JsonObject live(JsonObject order) {
        JsonObject live = new JsonObject();
        for (String key : LIVE) {
            if (order.has(key)) {
                live.add(key, order.get(key));
            }
        }
        return live;
    }
}
