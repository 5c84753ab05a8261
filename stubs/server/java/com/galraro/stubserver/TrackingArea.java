// Stand-in for the app's REST server: the store's side moving orders on, and the reviews of orders.
package com.galraro.stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * An order's status is what its status node (CartArea's {@code orders/<id>.json}) gives the app, in
 * the codes it reads: 0 received, 1 preparing, 2 ready, 4 out for delivery, 5 done, -1 cancelled.
 */
final class TrackingArea implements StubServer.Area {

    private static final Map<String, Integer> STEPS = Map.of("received", 0, "preparing", 1, "ready", 2,
            "out_for_delivery", 4, "picked_up", 5, "delivered", 5, "cancelled", -1);

    @Override
    public void register(StubServer server) {
        // The store's system moves an order on: {status: one of STEPS} with what it tells the
        // customer (estimated_time "HH:mm:ss", status_change_message, delivery_tracking_url)
        server.route("POST", "store/orders/{order_id}", r -> {
            Integer status = STEPS.get(r.require("status"));
            if (status == null) {
                throw ApiError.badRequest("Unknown status " + r.str("status"));
            }
            JsonObject order = OrdersArea.order(r.store.accounts(), r.param("order_id"));
            order.addProperty("status", status);
            for (String key : new String[]{"estimated_time", "status_change_message", "delivery_tracking_url"}) {
                if (r.str(key) != null) {
                    order.addProperty(key, r.str(key));
                }
            }
            return new StubServer.Reply(204, null);
        });
        // CommonResponseModel: form transaction_id (the caller's order), rating, comment; kept on the order
        server.route("POST", "v2_submit_review", r -> {
            String id = r.require("transaction_id");
            JsonObject order = OrdersArea.order(List.of(r.account()), id);
            JsonObject review = new JsonObject();
            review.addProperty("rating", Double.parseDouble(r.require("rating")));
            review.addProperty("comment", r.str("comment"));
            order.add("review", review);
            return StubServer.result();
        });
    }
}
