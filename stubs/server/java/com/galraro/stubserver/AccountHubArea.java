// Stand-in for the app's REST server: the account screens (profile update, password change,
// transactions, logout).
package com.galraro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Transactions are the payments and refunds of the account's orders (see OrdersArea). */
final class AccountHubArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        // RequestUpdateProfile: only the fields sent change; answers ProfileDetailsResponse
        server.route("PATCH", "consumer/v2/customer/profile", request -> {
            JsonObject profile = request.account().profile;
            for (String key : new String[]{"first_name", "last_name", "mobile_phone"}) {
                if (request.str(key) != null) {
                    profile.addProperty(key, request.str(key));
                }
            }
            if (request.str("birth_date") != null) {
                profile.addProperty("birthdate", request.str("birth_date"));
            }
            for (String key : new String[]{"email_marketing", "sms_marketing", "push_marketing"}) {
                if (request.body.has(key)) {
                    profile.getAsJsonObject("preferences").addProperty(key, request.body.get(key).getAsBoolean());
                }
            }
            return StubServer.data(profile);
        });
        // ChangePassword {current_password, new_password, confirm_password}; 204 when changed
        server.route("PATCH", "consumer/v2/customer/password", request -> {
            Store.Account account = request.account();
            if (!account.password.equals(request.require("current_password"))) {
                throw ApiError.badRequest("The current password is incorrect");
            }
            String password = request.require("new_password");
            if (!password.equals(request.require("confirm_password"))) {
                throw ApiError.badRequest("The new passwords do not match");
            }
            account.password = password;
            return new StubServer.Reply(204, null);
        });
        // TransactionsResponse: every payment and refund of the account's orders, newest first
        server.route("GET", "consumer/v2/transactions", request -> {
            List<JsonObject> transactions = new ArrayList<>();
            for (JsonObject order : request.account().list("orders")) {
                for (JsonElement element : order.getAsJsonArray("transactions")) {
                    JsonObject transaction = element.getAsJsonObject().deepCopy();
                    transaction.add("order_id", order.get("order_id"));
                    transaction.add("business_detail", business(request, order));
                    transactions.add(transaction);
                }
            }
            transactions.sort(Comparator.comparing((JsonObject t) -> t.get("created_at").getAsString()).reversed());
            JsonArray data = new JsonArray();
            transactions.forEach(data::add);
            return StubServer.data(data);
        });
        // Logout: the session's token is forgotten
        server.route("DELETE", "consumer/v2/sessions", request -> {
            request.store.closeSession(request.session().token);
            return new StubServer.Reply(204, null);
        });
    }

    /** The order's store from the data file (id, display_name, timezone, line1, city, state, zip, country...). */
    private static JsonObject business(Request request, JsonObject order) {
        return request.store.find("stores", "id", order.get("business_id").getAsString());
    }
}
