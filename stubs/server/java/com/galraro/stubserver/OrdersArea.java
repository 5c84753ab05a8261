// Stand-in for the app's REST server: an account's orders (its list "orders"), the list and one by id.
package com.galraro.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An account's orders are kept in list("orders") in the shape the order call answers; each carries
 * its payments and refunds in "transactions". The data file's "orders" ({email, ...order}) seed them.
 */
final class OrdersArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        // OAV2_PastOrders_Response: the account's orders, newest first
        server.route("GET", "consumer/v2/orders", request -> {
            List<JsonObject> orders = new ArrayList<>(request.account().list("orders"));
            orders.sort((a, b) -> b.get("order_date").getAsString().compareTo(a.get("order_date").getAsString()));
            return StubServer.data(orders);
        });
        // GetSingleOrderResponse: one of the caller's orders, with its store
        server.route("GET", "consumer/v2/orders/{order_id}", request -> {
            JsonObject order = order(List.of(request.account()), request.param("order_id"));
            JsonObject answer = order.deepCopy();
            JsonObject business = request.store.find("stores", "id", order.get("business_id").getAsString());
            answer.add("business_detail", business);
            answer.add("business_address", business);
            JsonObject summary = new JsonObject();
            for (String key : new String[]{"subtotal", "tax", "tip", "total_credit_applied", "total"}) {
                summary.add(key, order.get(key));
            }
            summary.addProperty("delivery_fees", order.has("fees") ? order.get("fees").getAsDouble() : 0);
            answer.add("total_summary", summary);
            return StubServer.data(answer);
        });
    }

    /** The first order of the accounts whose order_id is the id (compared as text); 404 if none. */
    static JsonObject order(Iterable<Store.Account> accounts, String id) {
        for (Store.Account account : accounts) {
            for (JsonObject order : account.list("orders")) {
                if (order.get("order_id").getAsString().equals(id)) {
                    return order;
                }
            }
        }
        throw ApiError.notFound("Order not found");
    }
}
