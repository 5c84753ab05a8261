// Stand-in for the app's REST server: the cart priced from the catalogue (offers and credits
// applied, the store's tax, the tip), promo codes, and the orders placed, kept per account.
package com.galraro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rules in the data file's "checkout" (max_tip_percent, delivery_fee, declined_cards: last four
 * digits the card processor declines) and "coupons" ({code, name, amount, expires_at}). A coupon
 * applied becomes a credit of the account's list("credits") {code, name, amount}, spent by its next
 * orders. Orders go to list("orders") in the shape the order call answers, their firebase_uri a
 * path of this server whose ".json" gives the live status (0: received).
 */
final class CartArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        // OAV2_ValidateCart_Response_Data
        server.route("POST", "consumer/v2/cart/validate", r -> {
            JsonObject priced = price(r, r.account());
            priced.remove("offers");
            priced.remove("coupon_credit");
            return StubServer.data(priced);
        });
        // CommonResponseModel
        server.route("POST", "consumer/v2/coupons/apply", r -> {
            Store.Account account = r.account();
            JsonObject coupon = r.store.find("coupons", "code", r.require("code").trim().toUpperCase(Locale.ROOT));
            if (coupon == null) {
                throw ApiError.notFound("This promo code is not valid");
            }
            if (LoyaltyArea.expired(coupon)) {
                throw ApiError.badRequest("This promo code has expired");
            }
            if (account.list("credits").stream().anyMatch(c -> coupon.get("code").equals(c.get("code")))) {
                throw ApiError.badRequest("You have already used this promo code");
            }
            JsonObject credit = coupon.deepCopy();
            credit.remove("expires_at");
            account.list("credits").add(credit);
            return StubServer.result();
        });
        // OAV2_PlaceOrder_Response: the cart priced again, paid through the payment code in qr_code
        server.route("POST", "consumer/v2/orders", r -> {
            Store.Account account = r.account();
            JsonObject priced = price(r, account);
            JsonObject code = paymentCode(account, r.require("qr_code"));
            JsonObject store = r.store.find("stores", "id", priced.get("business_id").getAsString());
            double total = priced.get("total").getAsDouble();
            JsonObject method = charge(r.store, account, total);

            String id = String.valueOf(r.store.nextId());
            LocalDateTime now = LocalDateTime.now(ZoneId.of(store.get("timezone").getAsString()));
            boolean delivery = priced.has("customer_address");
            String date = r.str("order_date");
            JsonObject order = priced.deepCopy();
            order.addProperty("order_id", id);
            code.addProperty("order_id", id);
            order.addProperty("order_type", delivery ? "delivery" : "pickup");
            order.addProperty("status", 0);
            order.addProperty("source", "order_ahead");
            order.add("timezone", store.get("timezone"));
            order.addProperty("order_created_at", now.format(StubServer.TIME));
            order.addProperty("order_date", date == null || date.isEmpty() ? now.format(StubServer.TIME) : date);
            int minutes = delivery ? r.store.data.getAsJsonObject("order_settings").get("min_delivery_time").getAsInt()
                    : r.store.data.getAsJsonObject("config").get("pickup_estimated_time").getAsInt();
            order.addProperty("estimated_time", String.format("%02d:%02d:00", minutes / 60, minutes % 60));
            order.addProperty("special_instruction", r.str("special_instruction"));
            order.addProperty("firebase_uri", "http://" + r.header("Host") + "/orders/" + id);
            order.add("config_products", order.remove("products"));

            // Points by the loyalty rules on what was spent; the offers and credits used are spent
            int points = (int) ((order.get("subtotal").getAsDouble() - order.get("total_credit_applied").getAsDouble())
                    * r.store.data.getAsJsonObject("loyalty").get("points_per_dollar").getAsDouble());
            int redeemed = 0;
            for (JsonElement used : order.remove("offers").getAsJsonArray()) {
                JsonElement cost = used.getAsJsonObject().getAsJsonObject("offer_details").get("points_cost");
                redeemed += cost == null ? 0 : cost.getAsInt();
                account.list("activated_offers").removeIf(o -> o.get("offer_id").equals(used.getAsJsonObject().get("offer_id")));
            }
            account.points += points - redeemed;
            order.addProperty("loyalty_earned", points);
            order.addProperty("loyalty_redeemed", redeemed);
            double credit = order.remove("coupon_credit").getAsDouble();
            for (JsonObject c : account.list("credits")) {
                double spent = Math.min(credit, c.get("amount").getAsDouble());
                c.addProperty("amount", PaymentsArea.round(c.get("amount").getAsDouble() - spent));
                credit -= spent;
            }

            JsonObject payment = new JsonObject();
            payment.addProperty("id", r.store.nextId());
            payment.addProperty("type", "payment");
            payment.addProperty("amount", total);
            payment.addProperty("is_loyalty", false);
            payment.addProperty("source", "order_ahead");
            payment.add("created_at", order.get("order_created_at"));
            payment.add("payment_method", method);
            JsonArray transactions = new JsonArray();
            transactions.add(payment);
            order.add("transactions", transactions);
            account.list("orders").add(order);
            return StubServer.data(order);
        });
        // FirebaseOrder: what the database client reads at <firebase_uri>.json
        server.route("GET", "orders/{order_id}.json", r -> {
            JsonObject order = OrdersArea.order(r.store.accounts(), r.param("order_id"));
            JsonObject live = new JsonObject();
            for (String key : new String[]{"status", "estimated_time", "order_date", "order_created_at", "order_type",
                    "business_id", "special_instruction", "customer_address", "status_change_message",
                    "delivery_tracking_url"}) {
                live.add(key, order.get(key));
            }
            return live;
        });
    }

    /**
     * The request's cart at its store ("cart" of {product_id, quantity, configuration} and
     * {combo_id, quantity, products}): the lines as products and combos (NYProduct, NYCombo) at
     * the catalogue's prices, less the offers the account activated (or that redeem themselves)
     * and its credits, plus the store's tax, the tip (a percentage) and a delivery fee.
     */
    private static JsonObject price(Request r, Store.Account account) {
        JsonObject rules = r.store.data.getAsJsonObject("checkout");
        JsonObject store = StoresArea.store(r.store, r.require("business_id"));
        JsonArray cart = r.body.getAsJsonArray("cart");
        if (cart == null || cart.size() == 0) {
            throw ApiError.badRequest("Your cart is empty");
        }
        int tipPercent = r.body.has("tip") ? r.body.get("tip").getAsInt() : 0;
        if (tipPercent > rules.get("max_tip_percent").getAsInt()) {
            throw ApiError.badRequest("The tip can be at most " + rules.get("max_tip_percent").getAsInt() + "%");
        }
        JsonArray products = new JsonArray();
        JsonArray combos = new JsonArray();
        List<double[]> units = new ArrayList<>();
        double subtotal = 0;
        for (JsonElement element : cart) {
            JsonObject line = element.getAsJsonObject();
            int quantity = line.get("quantity").getAsInt();
            double price;
            if (line.has("combo_id")) {
                JsonObject combo = r.store.find("combos", "id", line.get("combo_id").getAsString());
                if (combo == null || !combo.get("business_id").equals(store.get("id")) || !combo.get("is_active").getAsBoolean()) {
                    throw ApiError.badRequest("A combo in your cart is no longer available");
                }
                combo = combo.deepCopy();
                price = combo.getAsJsonObject("price").get("amount").getAsDouble();
                JsonArray chosen = new JsonArray();
                for (JsonElement p : line.getAsJsonArray("products")) {
                    JsonObject product = product(r.store, store, p.getAsJsonObject(), units);
                    for (JsonElement o : combo.getAsJsonArray("combo_price_override")) {
                        if (o.getAsJsonObject().get("variant_id").equals(product.get("variant_id"))) {
                            price += o.getAsJsonObject().get("extra_price").getAsDouble();
                        }
                    }
                    price += product.remove("options_price").getAsDouble();
                    chosen.add(product);
                }
                combo.add("products", chosen);
                combos.add(combo);
            } else {
                JsonObject product = product(r.store, store, line, units);
                price = product.get("price").getAsDouble() + product.remove("options_price").getAsDouble();
                products.add(product);
            }
            subtotal += price * quantity;
        }
        subtotal = PaymentsArea.round(subtotal);

        // Offers: those the account activated, and those redeeming themselves (a first-time
        // offer before any order), when the cart holds an eligible variant
        JsonArray breakdown = new JsonArray();
        JsonArray offers = new JsonArray();
        double credit = 0;
        for (JsonElement element : r.store.array("offers")) {
            JsonObject offer = element.getAsJsonObject();
            JsonObject details = offer.getAsJsonObject("offer_details");
            JsonObject conditions = offer.has("mobile_conditions") ? offer.getAsJsonObject("mobile_conditions") : new JsonObject();
            boolean activated = LoyaltyArea.activated(account, offer);
            boolean auto = offer.get("auto_redeem").getAsBoolean()
                    && (!offer.get("offer_type").getAsString().equals("first-time") || account.list("orders").isEmpty());
            if (!(activated || auto) || !offer.get("business_id").isJsonNull() && !offer.get("business_id").equals(store.get("id"))
                    || conditions.has("eligible_variants") && units.stream().noneMatch(u -> has(conditions, "eligible_variants", u[0]))) {
                continue;
            }
            // The dearest discounted unit, else the whole subtotal
            double base = conditions.has("discounted_variants") ? 0 : subtotal;
            for (double[] unit : units) {
                if (has(conditions, "discounted_variants", unit[0])) {
                    base = Math.max(base, unit[1]);
                }
            }
            double discount = details.get("discount").getAsDouble();
            double amount = details.get("discount_type").getAsString().equals("percentage") ? base * discount / 100 : Math.min(discount, base);
            if (details.has("max_discount")) {
                amount = Math.min(amount, details.get("max_discount").getAsDouble());
            }
            if (amount > 0) {
                credit += addCredit(breakdown, offer.get("title").getAsString(), amount);
                offers.add(offer);
            }
        }
        double couponCredit = 0;
        for (JsonObject c : account.list("credits")) {
            double amount = Math.min(c.get("amount").getAsDouble(), subtotal - credit - couponCredit);
            if (amount > 0) {
                couponCredit += addCredit(breakdown, c.get("name").getAsString(), amount);
            }
        }
        credit = PaymentsArea.round(Math.min(subtotal, credit + couponCredit));

        JsonObject priced = new JsonObject();
        int address = r.body.has("customer_address_id") ? r.body.get("customer_address_id").getAsInt() : 0;
        double fees = 0;
        if (address != 0) {
            for (JsonObject a : account.list("addresses")) {
                if (a.get("customer_address_id").getAsInt() == address) {
                    priced.add("customer_address", a);
                    fees = rules.get("delivery_fee").getAsDouble();
                }
            }
        }
        double tax = PaymentsArea.round((subtotal - credit) * store.get("tax_rate").getAsDouble());
        double tip = PaymentsArea.round(subtotal * tipPercent / 100);
        priced.add("business_id", store.get("id"));
        priced.addProperty("subtotal", subtotal);
        priced.addProperty("total_credit_applied", credit);
        priced.add("credit_breakdown", breakdown);
        priced.addProperty("tax", tax);
        priced.addProperty("tip", tip);
        priced.addProperty("fees", fees);
        priced.addProperty("total", PaymentsArea.round(subtotal - credit + tax + tip + fees));
        priced.add("combos", combos);
        priced.add("products", products);
        priced.add("offers", offers);
        priced.addProperty("coupon_credit", PaymentsArea.round(couponCredit));
        return priced;
    }

    private static double addCredit(JsonArray breakdown, String name, double amount) {
        JsonObject line = new JsonObject();
        line.addProperty("name", name);
        line.addProperty("amount", PaymentsArea.round(amount));
        breakdown.add(line);
        return PaymentsArea.round(amount);
    }

    /**
     * A configured product ({product_id, quantity, configuration{variant_id, options}}) as the
     * store's menu offers it: NYProduct at the chosen variant with the chosen items' quantities,
     * and options_price, what its items add (the first "included" units of an option are free).
     * Adds its units {variant, unit price} to units.
     */
    private static JsonObject product(Store data, JsonObject store, JsonObject line, List<double[]> units) {
        JsonObject product = data.find("products", "product_id", line.get("product_id").getAsString());
        boolean listed = false;
        for (JsonElement menu : data.array("menus")) {
            for (JsonElement category : menu.getAsJsonObject().getAsJsonArray("categories")) {
                listed |= menu.getAsJsonObject().getAsJsonArray("business_ids").contains(store.get("id"))
                        && category.getAsJsonObject().getAsJsonArray("product_ids").contains(line.get("product_id"));
            }
        }
        if (!listed || !product.get("is_product_available").getAsBoolean()) {
            throw ApiError.badRequest((product == null ? "A product" : product.get("name").getAsString()) + " is no longer available");
        }
        product = product.deepCopy();
        JsonObject configuration = line.getAsJsonObject("configuration");
        boolean found = false;
        for (JsonElement v : product.getAsJsonArray("prices")) {
            JsonObject variant = v.getAsJsonObject();
            boolean chosen = variant.get("variant_id").equals(configuration.get("variant_id"));
            variant.addProperty("is_default", chosen);
            if (chosen) {
                found = true;
                product.add("variant_id", variant.get("variant_id"));
                product.add("variant_name", variant.get("name"));
                product.add("price", variant.get("price"));
            }
        }
        if (!found) {
            throw ApiError.badRequest(product.get("name").getAsString() + " is no longer available in this size");
        }
        double extra = 0;
        JsonArray chosen = ProductArea.list(configuration, "options");
        for (JsonElement o : product.getAsJsonArray("options")) {
            JsonObject option = o.getAsJsonObject();
            int[] free = {option.has("included") ? option.get("included").getAsInt() : 0};
            extra += pick(option, find(chosen, "option_id", option.get("option_id")), free);
        }
        int quantity = line.get("quantity").getAsInt();
        product.addProperty("quantity", quantity);
        product.addProperty("options_price", PaymentsArea.round(extra));
        for (int i = 0; i < quantity; i++) {
            units.add(new double[]{product.get("variant_id").getAsInt(), product.get("price").getAsDouble() + extra});
        }
        return product;
    }

    /**
     * Sets the option's items (and its sub-options') to the chosen quantities, linked to their
     * option as the product call links them; returns their price beyond the free units.
     */
    private static double pick(JsonObject option, JsonObject chosen, int[] free) {
        double price = 0;
        for (JsonElement i : ProductArea.list(option, "items")) {
            JsonObject item = i.getAsJsonObject();
            JsonObject picked = chosen == null ? null : find(chosen.getAsJsonArray("items"), "item_id", item.get("item_id"));
            int quantity = picked == null ? 0 : picked.get("quantity").getAsInt();
            item.addProperty("quantity", quantity);
            item.addProperty("count_as", 1);
            item.add("product_option_id", option.get("option_id"));
            int charged = Math.max(0, quantity - free[0]);
            free[0] -= quantity - charged;
            price += charged * item.get("price").getAsDouble();
        }
        for (JsonElement sub : ProductArea.list(option, "sub_options")) {
            sub.getAsJsonObject().add("parent_id", option.get("option_id"));
            price += pick(sub.getAsJsonObject(), chosen == null ? null : find(chosen.getAsJsonArray("sub_options"), "option_id", sub.getAsJsonObject().get("option_id")), free);
        }
        return price;
    }

    /** Whether the offer condition's list of variants holds the variant. */
    private static boolean has(JsonObject conditions, String key, double variant) {
        return conditions.has(key) && conditions.getAsJsonArray(key).contains(new JsonPrimitive((int) variant));
    }

    private static JsonObject find(JsonArray array, String key, JsonElement value) {
        for (JsonElement element : array == null ? new JsonArray() : array) {
            if (value.equals(element.getAsJsonObject().get(key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account's unused, unexpired payment code in the text read from the order's QR; 400 if none. */
    private static JsonObject paymentCode(Store.Account account, String text) {
        for (JsonObject code : account.list("payment_codes")) {
            if (text.contains(code.get("payment_code").getAsString()) && !code.has("order_id")
                    && code.get("expires_at").getAsLong() > System.currentTimeMillis()) {
                return code;
            }
        }
        throw ApiError.badRequest("This payment code is not valid");
    }

    /**
     * Charges the account's preferred method (PaymentsArea.charge), a card once the processor takes
     * it: in date and not declined. Returns the method as the order keeps it.
     */
    private static JsonObject charge(Store data, Store.Account account, double total) {
        JsonObject preferred = PaymentsArea.preferred(account);
        if (preferred != null && preferred.get("type").getAsString().equals("credit_card")) {
            JsonObject details = preferred.getAsJsonObject("details");
            if (PaymentsArea.expired(details.get("expiry_date").getAsString())) {
                throw ApiError.badRequest("Your card has expired");
            }
            if (data.data.getAsJsonObject("checkout").getAsJsonArray("declined_cards").contains(details.get("last_four"))) {
                throw ApiError.badRequest("Your card was declined");
            }
        }
        JsonObject method = PaymentsArea.charge(data, account, total).deepCopy();
        method.remove("gift_card");
        return method;
    }
}
