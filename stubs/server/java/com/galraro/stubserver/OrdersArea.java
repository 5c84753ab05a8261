// Stand-in for the app's REST server: an account's orders (its list "orders"), one by id.
package com.galraro.stubserver;

import com.google.gson.JsonObject;

final class OrdersArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        // GetSingleOrderResponse: one of the caller's orders, with its store
        server.route("GET", "consumer/v2/orders/{order_id}", request -> {
            for (JsonObject order : request.account().list("orders")) {
                if (order.get("order_id").getAsString().equals(request.param("order_id"))) {
                    JsonObject answer = order.deepCopy();
                    JsonObject store = request.store.find("stores", "id", order.get("business_id").getAsString());
                    answer.add("business_detail", store);
                    answer.add("business_address", store);
                    JsonObject summary = new JsonObject();
                    for (String key : new String[]{"subtotal", "tax", "tip", "total_credit_applied", "total"}) {
                        summary.add(key, order.get(key));
                    }
                    summary.addProperty("delivery_fees", order.has("fees") ? order.get("fees").getAsDouble() : 0);
                    answer.add("total_summary", summary);
                    return StubServer.data(answer);
                }
            }
            throw ApiError.notFound("Order not found");
        });
    }
}
