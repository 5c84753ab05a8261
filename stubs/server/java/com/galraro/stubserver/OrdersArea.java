// Stand-in for the app's REST server: an account's orders (its list "orders"), one by id.
package com.galraro.stubserver;

final class OrdersArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        // GetSingleOrderResponse: {"data": Order}
        server.route("GET", "consumer/v2/orders/{order_id}", r -> r.account().list("orders").stream()
                .filter(o -> o.get("order_id").getAsString().equals(r.param("order_id"))).findFirst()
                .map(StubServer::data).orElseThrow(() -> ApiError.notFound("Unknown order")));
    }
}
