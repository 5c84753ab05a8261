// Stand-in for the app's REST server: payment methods, gift cards and in-store payment codes.
package com.galraro.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.List;

/**
 * An account's methods are kept in its list "payment_methods" as the app reads them
 * ({id, type, is_preferred, details}); a gift card method also names its card ("gift_card"), whose
 * balance lives in the data file's "gift_cards". Payment codes are kept in the list
 * "payment_codes"; the store's side redeems one into an order of the list "orders".
 */
final class PaymentsArea implements StubServer.Area {

    private static final String[][] BRANDS = {{"visa", "4"}, {"amex", "3[47]"},
            {"mastercard", "5[1-5]|2[2-7]"}, {"discover", "6011|65"}, {"jcb", "35"}};
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(StubServer server) {
        server.route("GET", "consumer/v2/payment-methods", r -> methods(r.store, r.account()));
        server.route("POST", "consumer/v2/payment-methods", r -> {
            add(r.store, r.account(), r.require("type"), r.body.getAsJsonObject("details"));
            return methods(r.store, r.account());
        });
        server.route("POST", "consumer/v2/payment-methods/{id}/default", r -> {
            JsonObject chosen = method(r.account(), r.intParam("id"));
            r.account().list("payment_methods").forEach(m -> m.addProperty("is_preferred", m == chosen));
            return methods(r.store, r.account());
        });
        server.route("DELETE", "consumer/v2/payment-methods/{id}", r -> {
            List<JsonObject> list = r.account().list("payment_methods");
            list.remove(method(r.account(), r.intParam("id")));
            if (!list.isEmpty() && preferred(r.account()) == null) {
                list.get(0).addProperty("is_preferred", true);
            }
            return methods(r.store, r.account());
        });
        // Bought with the preferred method, a card or PayPal
        server.route("POST", "consumer/v2/gift-cards", r -> {
            double amount = amount(r);
            payer(r.account());
            JsonObject card = new JsonObject();
            card.addProperty("card_number", "6006" + String.format("%012d", r.store.nextId()));
            card.addProperty("pin", String.format("%04d", RANDOM.nextInt(10000)));
            card.addProperty("balance", 0);
            load(r.store, card, amount);
            r.store.data.getAsJsonArray("gift_cards").add(card);
            add(r.store, r.account(), "gift_card", card);
            return methods(r.store, r.account());
        });
        server.route("POST", "consumer/v2/gift-cards/reload", r -> {
            double amount = amount(r);
            JsonObject method = method(r.account(), Integer.parseInt(r.require("reload_payment_method_id")));
            payer(r.account());
            load(r.store, giftCard(r.store, method.get("gift_card").getAsString()), amount);
            return methods(r.store, r.account());
        });
        // No code: a new one for the account; a code: its state, with order_id once redeemed
        server.route("POST", "consumer/v2/payment-code", r -> {
            JsonObject payments = r.store.data.getAsJsonObject("payments");
            String asked = r.str("payment_code");
            JsonObject code;
            if (asked == null) {
                code = new JsonObject();
                code.addProperty("payment_code", String.format("%012d", RANDOM.nextLong(1_000_000_000_000L)));
                code.addProperty("expires_at", System.currentTimeMillis() + 1000 * payments.get("payment_code_seconds").getAsLong());
                r.account().list("payment_codes").add(code);
            } else {
                code = r.account().list("payment_codes").stream()
                        .filter(c -> c.get("payment_code").getAsString().equals(asked)).findFirst()
                        .orElseThrow(() -> ApiError.notFound("Unknown payment code"));
                usable(code, false);
            }
            JsonObject data = code.deepCopy();
            data.remove("expires_at");
            data.add("pattern", payments.get("pattern"));
            data.add("loyalty_pattern", payments.get("loyalty_pattern"));
            return StubServer.data(data);
        });
        // The store's side: the text read from the QR (code, then the tip percent; or the code in
        // the loyalty pattern, for a purchase paid at the till), the store and the amount rung up
        server.route("POST", "consumer/v2/payment-code/redeem", r -> {
            String text = r.require("code");
            String[] pattern = pattern(r, "loyalty_pattern");
            boolean loyalty = text.startsWith(pattern[0]) && text.endsWith(pattern[1]);
            if (!loyalty) {
                pattern = pattern(r, "pattern");
            }
            if (!text.startsWith(pattern[0]) || !text.endsWith(pattern[1])) {
                throw ApiError.badRequest("Not a payment code");
            }
            String payload = text.substring(pattern[0].length(), text.length() - pattern[1].length());
            for (Store.Account account : r.store.accounts()) {
                for (JsonObject code : account.list("payment_codes")) {
                    String value = code.get("payment_code").getAsString();
                    if (loyalty ? payload.equals(value) : payload.startsWith(value)) {
                        usable(code, true);
                        String tip = payload.substring(value.length());
                        JsonObject order = order(r, account, tip.isEmpty() ? 0 : Integer.parseInt(tip), !loyalty);
                        code.add("order_id", order.get("order_id"));
                        return StubServer.data(order);
                    }
                }
            }
            throw ApiError.notFound("Unknown payment code");
        });
    }

    /** The payments' pattern of that name, split at its $$PAYLOAD$$ marker. */
    private static String[] pattern(Request r, String name) {
        return r.store.data.getAsJsonObject("payments").get(name).getAsString().split("\\$\\$PAYLOAD\\$\\$", -1);
    }

    private static void usable(JsonObject code, boolean unused) {
        if (unused && code.has("order_id")) {
            throw ApiError.badRequest("This payment code has been used");
        }
        if (!code.has("order_id") && code.get("expires_at").getAsLong() < System.currentTimeMillis()) {
            throw ApiError.badRequest("This payment code has expired");
        }
    }

    /**
     * A pickup order paid at the store, with the account's preferred method when charged (else at
     * the till), its points earned.
     */
    private static JsonObject order(Request r, Store.Account account, int tipPercent, boolean charged) {
        JsonObject business = r.store.find("stores", "id", r.require("business_id"));
        if (business == null) {
            throw ApiError.notFound("Unknown store");
        }
        double subtotal = Double.parseDouble(r.require("amount"));
        double tip = round(subtotal * tipPercent / 100);
        double tax = round(subtotal * business.get("tax_rate").getAsDouble());
        double total = round(subtotal + tip + tax);
        JsonObject method = charged ? charge(r.store, account, total) : null;
        int points = (int) (subtotal * r.store.data.getAsJsonObject("loyalty").get("points_per_dollar").getAsDouble());
        account.points += points;

        JsonObject order = new JsonObject();
        int id = r.store.nextId();
        order.addProperty("order_id", String.valueOf(id));
        order.addProperty("order_type", "pickup");
        order.addProperty("status", "completed");
        order.add("business_id", business.get("id"));
        JsonObject detail = new JsonObject();
        detail.add("display_name", business.get("display_name"));
        order.add("business_detail", detail);
        JsonObject address = new JsonObject();
        for (String key : new String[]{"line1", "city", "state", "zip", "country"}) {
            address.add(key, business.get(key));
        }
        order.add("business_address", address);
        order.add("timezone", business.get("timezone"));
        order.addProperty("order_date", LocalDateTime.now(ZoneId.of(business.get("timezone").getAsString()))
                .format(StubServer.TIME));
        order.addProperty("subtotal", subtotal);
        order.addProperty("tip", tip);
        order.addProperty("tax", tax);
        order.addProperty("total_credit_applied", 0);
        order.addProperty("total", total);
        order.addProperty("loyalty_earned", points);
        order.addProperty("loyalty_redeemed", 0);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", r.store.nextId());
        transaction.addProperty("order_id", id);
        transaction.addProperty("type", "payment");
        transaction.addProperty("amount", total);
        transaction.add("payment_method", method == null ? null : shown(r.store, method));
        order.add("transactions", StubServer.GSON.toJsonTree(List.of(transaction)));
        account.list("orders").add(order);
        return order;
    }

    /**
     * Pays the total with the account's preferred method: a gift card's balance must cover it.
     * Returns the method used.
     */
    static JsonObject charge(Store store, Store.Account account, double total) {
        JsonObject method = preferred(account);
        if (method == null) {
            throw ApiError.badRequest("Add a payment method first");
        }
        if ("gift_card".equals(method.get("type").getAsString())) {
            JsonObject card = giftCard(store, method.get("gift_card").getAsString());
            if (card.get("balance").getAsDouble() < total) {
                throw ApiError.badRequest("The gift card balance is too low");
            }
            card.addProperty("balance", round(card.get("balance").getAsDouble() - total));
        }
        return method;
    }

    /** The account's preferred method; null if it has none. */
    static JsonObject preferred(Store.Account account) {
        return account.list("payment_methods").stream()
                .filter(m -> m.get("is_preferred").getAsBoolean()).findFirst().orElse(null);
    }

    private static void payer(Store.Account account) {
        JsonObject method = preferred(account);
        if (method == null || "gift_card".equals(method.get("type").getAsString())) {
            throw ApiError.badRequest("Choose a card or PayPal to pay for a gift card");
        }
    }

    private static double amount(Request r) {
        double amount = Double.parseDouble(r.require("amount"));
        if (amount <= 0) {
            throw ApiError.badRequest("Choose an amount");
        }
        return amount;
    }

    private static void load(Store store, JsonObject card, double amount) {
        double balance = card.get("balance").getAsDouble() + amount;
        double max = store.data.getAsJsonObject("payments").get("gift_card_max_balance").getAsDouble();
        if (balance > max) {
            throw ApiError.badRequest(String.format("A gift card can hold at most $%.2f", max));
        }
        card.addProperty("balance", round(balance));
    }

    /** Checks the details the app sends and keeps what the list shows. */
    private static void add(Store store, Store.Account account, String type, JsonObject sent) {
        if (sent == null) {
            throw ApiError.badRequest("details is required");
        }
        JsonObject method = new JsonObject();
        JsonObject details = new JsonObject();
        if (type.equals("credit_card")) {
            String number = string(sent, "card_number").replace(" ", "");
            String brand = null;
            for (String[] b : BRANDS) {
                if (number.matches("(" + b[1] + ")\\d{10,17}")) {
                    brand = b[0];
                }
            }
            if (brand == null || !store.data.getAsJsonObject("config").getAsJsonArray("payment_methods").toString().contains('"' + brand + '"')) {
                throw ApiError.badRequest("This card is not accepted");
            }
            if (!string(sent, "cvv").matches(brand.equals("amex") ? "\\d{4}" : "\\d{3}")) {
                throw ApiError.badRequest("Invalid CVV");
            }
            String expiry = string(sent, "expiry_date");
            if (!expiry.matches("\\d{4}-\\d{2}-\\d{2}") || expired(expiry)) {
                throw ApiError.badRequest("This card has expired");
            }
            details.addProperty("card_type", brand);
            details.addProperty("last_four", number.substring(number.length() - 4));
            details.addProperty("expiry_date", expiry);
        } else if (type.equals("gift_card")) {
            JsonObject card = giftCard(store, string(sent, "card_number").replace(" ", ""));
            if (!card.get("pin").getAsString().equals(string(sent, "pin"))) {
                throw ApiError.badRequest("Wrong gift card PIN");
            }
            String number = card.get("card_number").getAsString();
            method.addProperty("gift_card", number);
            details.addProperty("last_four", number.substring(number.length() - 4));
        } else if (type.equals("paypal")) {
            // PayPal would trade the authorization for the PayPal account: here the account's own e-mail
            string(sent, "authorization_code");
            details.addProperty("email", account.email);
        } else {
            throw ApiError.badRequest("Unknown payment method type: " + type);
        }
        method.addProperty("id", store.nextId());
        method.addProperty("type", type);
        method.addProperty("is_preferred", preferred(account) == null);
        method.add("details", details);
        account.list("payment_methods").add(method);
    }

    /** Whether a card's expiry_date (yyyy-MM-dd) is in a month gone by. */
    static boolean expired(String expiryDate) {
        return YearMonth.parse(expiryDate.substring(0, 7)).isBefore(YearMonth.now());
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
            throw ApiError.badRequest(key + " is required");
        }
        return value.getAsString();
    }

    private static JsonObject giftCard(Store store, String number) {
        JsonObject card = store.find("gift_cards", "card_number", number);
        if (card == null) {
            throw ApiError.notFound("Unknown gift card");
        }
        return card;
    }

    private static JsonObject method(Store.Account account, int id) {
        return account.list("payment_methods").stream().filter(m -> m.get("id").getAsInt() == id)
                .findFirst().orElseThrow(() -> ApiError.notFound("Unknown payment method"));
    }

    /** A method as the app reads it: a gift card with its current balance. */
    private static JsonObject shown(Store store, JsonObject method) {
        JsonObject copy = method.deepCopy();
        JsonElement number = copy.remove("gift_card");
        if (number != null) {
            copy.getAsJsonObject("details").add("balance", giftCard(store, number.getAsString()).get("balance"));
        }
        return copy;
    }

    /** PaymentData: {"data": [methods]}. */
    private static JsonObject methods(Store store, Store.Account account) {
        return StubServer.data(account.list("payment_methods").stream().map(m -> shown(store, m)).toList());
    }

    /** To the cent. */
    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
