// Stand-in for the app's REST server: offers, loyalty (points, tiers, history), points transfers
// between accounts and the external (Givex) loyalty card.
package com.galraro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Per account: its points (the balance), list("activated_offers") {offer_id},
 * list("loyalty_history") (entries besides its orders' loyalty_earned / loyalty_redeemed),
 * list("points_transfers") it sent, list("loyalty_cards") its linked card, list("credits") {amount}.
 * A transfer takes the points from the sender at once; the recipient claims them at its next
 * loyalty call, and until then the sender may cancel it and get them back. The data file seeds
 * history and transfers ({email, ...}), the loyalty rules, and the cards the card system knows.
 */
final class LoyaltyArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        // OffersModel: the live offers of the business asked (query or cart body; none: every
        // business), as the caller sees them
        server.route("POST", "consumer/v2/offers", r -> {
            String business = r.str("business_id");
            JsonArray cart = r.body.has("cart") ? r.body.getAsJsonArray("cart") : null;
            JsonArray data = new JsonArray();
            for (JsonElement element : r.store.array("offers")) {
                JsonObject offer = element.getAsJsonObject();
                JsonElement at = offer.get("business_id");
                if (!expired(offer) && (business == null || at == null || at.isJsonNull() || at.getAsString().equals(business))) {
                    data.add(offer(r.store, r.account(), offer, cart));
                }
            }
            return StubServer.data(data);
        });
        // OfferByIdResponse
        server.route("POST", "consumer/v2/offers/{offer_id}", r -> StubServer.data(offer(r.store, r.account(), live(r), null)));
        // OffersActivateDeActivateResponse: the offer, activated for the next order if the caller
        // may have it and has its points
        server.route("POST", "consumer/v2/offers/{offer_id}/activate", r -> {
            Store.Account account = r.account();
            JsonObject offer = offer(r.store, account, live(r), null);
            JsonElement cost = offer.getAsJsonObject("offer_details").get("points_cost");
            if (!offer.get("eligible").getAsBoolean()) {
                throw ApiError.badRequest("This offer is not available to you");
            }
            if (cost != null && cost.getAsInt() > account.points) {
                throw ApiError.badRequest("You don't have enough points for this offer");
            }
            if (!offer.get("activated").getAsBoolean()) {
                JsonObject activated = new JsonObject();
                activated.add("offer_id", offer.get("offer_id"));
                account.list("activated_offers").add(activated);
            }
            offer.addProperty("activated", true);
            return StubServer.data(offer);
        });
        server.route("POST", "consumer/v2/offers/{offer_id}/deactivate", r -> {
            JsonObject offer = offer(r.store, r.account(), live(r), null);
            r.account().list("activated_offers").removeIf(o -> o.get("offer_id").equals(offer.get("offer_id")));
            offer.addProperty("activated", false);
            return StubServer.data(offer);
        });

        // LoyaltyModelData: balance, tier, next and final reward, linked card (claims the
        // transfers sent to the caller first)
        server.route("GET", "consumer/v2/customer/loyalty", r -> StubServer.data(loyalty(r.store, claim(r.store, r.account()))));
        // Link a card the card system knows ({loyalty_number, create:false}) or have it issue one
        // ({create:true}); answers CommonResponseModel
        server.route("POST", "consumer/v2/customer/loyalty", r -> {
            JsonObject card;
            if (r.body.has("create") && r.body.get("create").getAsBoolean()) {
                card = new JsonObject();
                card.addProperty("loyalty_number", String.format("603610%013d", r.store.nextId()));
                card.addProperty("current_loyalty_balance", 0);
                card.addProperty("credit_balance", 0.0);
                r.store.array("givex_cards").add(card);
            } else {
                card = r.store.find("givex_cards", "loyalty_number", r.require("loyalty_number").trim());
                if (card == null) {
                    throw ApiError.notFound("No loyalty card with this number");
                }
            }
            r.account().list("loyalty_cards").clear();
            r.account().list("loyalty_cards").add(card);
            return StubServer.result();
        });
        // LoyaltyHistoryData: one group of every entry, newest first
        server.route("GET", "consumer/v2/customers/loyalty/history", r -> {
            JsonObject group = new JsonObject();
            group.add("loyalty_data", StubServer.GSON.toJsonTree(history(r.store, r.account())));
            JsonArray groups = new JsonArray();
            groups.add(group);
            return StubServer.data(groups);
        });

        // AllPointsTransferData: those the caller sent or received
        server.route("GET", "consumer/v2/customer/points-transfer", r -> {
            List<JsonObject> transfers = new ArrayList<>();
            for (Store.Account account : r.store.accounts()) {
                for (JsonObject transfer : account.list("points_transfers")) {
                    if (account == r.account() || transfer.get("recipient_email").getAsString().equalsIgnoreCase(r.account().email)) {
                        transfers.add(transfer(r.store, transfer));
                    }
                }
            }
            return StubServer.data(transfers);
        });
        // PointsTransferData
        server.route("GET", "consumer/v2/customer/points-transfer/{id}", r -> StubServer.data(transfer(r, false)));
        // PointsTransferDetails {points, email, message}: to another account, within the balance
        server.route("POST", "consumer/v2/customer/points-transfer", r -> {
            Store.Account sender = r.account();
            Store.Account recipient = r.store.accountByEmail(r.require("email"));
            double points = Double.parseDouble(r.require("points"));
            if (recipient == null) {
                throw ApiError.notFound("No account with this email");
            }
            if (recipient == sender) {
                throw ApiError.badRequest("You can't send points to yourself");
            }
            if (points <= 0 || points > sender.points) {
                throw ApiError.badRequest("You don't have enough points");
            }
            String now = LocalDateTime.now().format(StubServer.TIME);
            JsonObject transfer = new JsonObject();
            transfer.addProperty("points_program_transfer_id", r.store.nextId());
            transfer.addProperty("recipient_email", recipient.email);
            transfer.addProperty("points", points);
            transfer.addProperty("message", r.str("message"));
            transfer.addProperty("status", "created");
            transfer.addProperty("created_at", now);
            sender.points -= (int) points;
            sender.list("points_transfers").add(transfer);
            sender.list("loyalty_history").add(entry(now, transfer, "points_spent"));
            return transfer(r.store, transfer);
        });
        // CommonResponseModel: the sender takes back a transfer not yet claimed
        server.route("POST", "consumer/v2/customer/points-transfer/{id}/cancel", r -> {
            JsonObject transfer = transfer(r, true);
            if (!transfer.get("status").getAsString().equals("created")) {
                throw ApiError.badRequest("This transfer can no longer be cancelled");
            }
            String now = LocalDateTime.now().format(StubServer.TIME);
            transfer.addProperty("status", "cancelled");
            transfer.addProperty("cancelled_at", now);
            r.account().points += transfer.get("points").getAsInt();
            r.account().list("loyalty_history").add(entry(now, transfer, "points_earned"));
            return StubServer.result();
        });
    }

    /** Whether the offer (or coupon) has an expires_at gone by. */
    static boolean expired(JsonObject offer) {
        return offer.has("expires_at") && offer.get("expires_at").getAsString().compareTo(LocalDateTime.now().format(StubServer.TIME)) < 0;
    }

    /** The data file's offer of the path; 404 if none, 400 once it has expired. */
    private static JsonObject live(Request r) {
        JsonObject offer = r.store.find("offers", "offer_id", r.intParam("offer_id"));
        if (offer == null) {
            throw ApiError.notFound("Offer not found");
        }
        if (expired(offer)) {
            throw ApiError.badRequest("This offer has expired");
        }
        return offer;
    }

    /**
     * OffersObject for the account: eligible by its tier (offer_details.loyalty_tier), first-time
     * offers only before a first order, and with a cart only if the cart holds an eligible product.
     */
    private static JsonObject offer(Store store, Store.Account account, JsonObject seed, JsonArray cart) {
        JsonObject offer = seed.deepCopy();
        offer.remove("expires_at");
        JsonObject details = offer.getAsJsonObject("offer_details");
        JsonObject conditions = offer.has("mobile_conditions") ? offer.getAsJsonObject("mobile_conditions") : new JsonObject();
        JsonArray eligibleProducts = products(store, conditions.getAsJsonArray("eligible_variants"));
        offer.add("eligible_products", eligibleProducts);
        offer.add("discounted_products", products(store, conditions.getAsJsonArray("discounted_variants")));
        boolean inCart = cart == null || eligibleProducts.size() == 0;
        for (JsonElement line : cart == null ? new JsonArray() : cart) {
            for (JsonElement product : eligibleProducts) {
                inCart |= product.getAsJsonObject().get("product_id").equals(line.getAsJsonObject().get("product_id"));
            }
        }
        JsonArray tiers = details.getAsJsonArray("loyalty_tier");
        offer.addProperty("eligible", inCart && (tiers == null || tiers.contains(tier(store, account.points).get("tier_id")))
                && !(offer.get("offer_type").getAsString().equals("first-time") && !account.list("orders").isEmpty()));
        offer.addProperty("activated", activated(account, offer));
        offer.addProperty("current_balance", (double) account.points);
        return offer;
    }

    /** Whether the account activated the offer for its next order. */
    static boolean activated(Store.Account account, JsonObject offer) {
        return account.list("activated_offers").stream().anyMatch(o -> o.get("offer_id").equals(offer.get("offer_id")));
    }

    /** The catalogue's products with one of the variants. */
    private static JsonArray products(Store store, JsonArray variants) {
        JsonArray products = new JsonArray();
        for (JsonElement product : store.array("products")) {
            for (JsonElement price : product.getAsJsonObject().getAsJsonArray("prices")) {
                if (variants != null && variants.contains(price.getAsJsonObject().get("variant_id")) && !products.contains(product)) {
                    products.add(product);
                }
            }
        }
        return products;
    }

    /** The highest tier whose min_points the balance reaches. */
    private static JsonObject tier(Store store, int points) {
        JsonObject tier = null;
        for (JsonElement element : store.data.getAsJsonObject("loyalty").getAsJsonArray("tiers")) {
            if (points >= element.getAsJsonObject().get("min_points").getAsInt()) {
                tier = element.getAsJsonObject();
            }
        }
        return tier;
    }

    /** The recipient takes the transfers sent to it and not yet claimed or cancelled. */
    private static Store.Account claim(Store store, Store.Account recipient) {
        String now = LocalDateTime.now().format(StubServer.TIME);
        for (Store.Account sender : store.accounts()) {
            for (JsonObject transfer : sender.list("points_transfers")) {
                if (transfer.get("recipient_email").getAsString().equalsIgnoreCase(recipient.email)
                        && transfer.get("status").getAsString().equals("created")) {
                    transfer.addProperty("status", "claimed");
                    transfer.addProperty("claimed_at", now);
                    recipient.points += transfer.get("points").getAsInt();
                    recipient.list("loyalty_history").add(entry(now, transfer, "points_earned"));
                }
            }
        }
        return recipient;
    }

    private static JsonObject loyalty(Store store, Store.Account account) {
        JsonObject rules = store.data.getAsJsonObject("loyalty");
        JsonObject details = new JsonObject();
        details.addProperty("current_points_balance", (double) account.points);
        double earned = 0;
        double spent = 0;
        for (JsonObject entry : history(store, account)) {
            earned += entry.has("points_earned") ? entry.get("points_earned").getAsDouble() : 0;
            spent += entry.has("points_spent") ? entry.get("points_spent").getAsDouble() : 0;
        }
        details.addProperty("lifetime_points_earned", earned);
        details.addProperty("lifetime_points_redeemed", spent);
        // next: the cheapest reward not yet reached; final: the dearest, while not reached
        JsonObject next = null;
        JsonObject last = null;
        for (JsonElement element : store.array("offers")) {
            JsonElement cost = element.getAsJsonObject().getAsJsonObject("offer_details").get("points_cost");
            if (cost != null && cost.getAsInt() > account.points && !expired(element.getAsJsonObject())) {
                if (next == null || cost.getAsInt() < cost(next)) {
                    next = element.getAsJsonObject();
                }
                if (last == null || cost.getAsInt() > cost(last)) {
                    last = element.getAsJsonObject();
                }
            }
        }
        details.add("next_offer", reward(store, account, next));
        details.add("final_offer", reward(store, account, last));
        if (!account.list("loyalty_cards").isEmpty()) {
            JsonObject card = account.list("loyalty_cards").get(0).deepCopy();
            card.addProperty("status", "REGISTERED");
            card.add("program_threshold", rules.get("givex_program_threshold"));
            details.add("givex_data", card);
        }
        JsonObject type = new JsonObject();
        type.add("type", rules.get("type"));
        type.add("details", details);

        JsonObject tier = tier(store, account.points);
        JsonObject nextTier = tier(store, Integer.MAX_VALUE);
        for (JsonElement element : rules.getAsJsonArray("tiers")) {
            int min = element.getAsJsonObject().get("min_points").getAsInt();
            if (min > account.points && min < nextTier.get("min_points").getAsInt()) {
                nextTier = element.getAsJsonObject();
            }
        }
        int nextMin = nextTier.get("min_points").getAsInt();
        JsonObject tierDetails = new JsonObject();
        tierDetails.add("name", tier.get("name"));
        tierDetails.add("colour", tier.get("colour"));
        tierDetails.add("next_tier_colour", nextTier == tier ? null : nextTier.get("colour"));
        tierDetails.addProperty("next_tier_points", String.valueOf(nextMin));
        tierDetails.addProperty("progress_to_next_tier", String.valueOf(nextTier == tier ? 100 : account.points * 100 / nextMin));

        double credits = 0;
        for (JsonObject credit : account.list("credits")) {
            credits += credit.get("amount").getAsDouble();
        }
        JsonObject loyalty = new JsonObject();
        loyalty.addProperty("credits_available", credits);
        loyalty.addProperty("progress", next == null ? 100 : account.points * 100 / cost(next));
        loyalty.add("tier_details", tierDetails);
        loyalty.add("loyalty_details", type);
        return loyalty;
    }

    private static int cost(JsonObject offer) {
        return offer.getAsJsonObject("offer_details").get("points_cost").getAsInt();
    }

    /** LoyaltyOffer: the offer and the share of its points the balance holds. */
    private static JsonObject reward(Store store, Store.Account account, JsonObject offer) {
        if (offer == null) {
            return null;
        }
        JsonObject reward = new JsonObject();
        reward.addProperty("progress", account.points * 100.0 / cost(offer));
        reward.add("data", offer(store, account, offer, null));
        return reward;
    }

    /** LoyaltyData entries: those of the account's orders and its own, newest first. */
    private static List<JsonObject> history(Store store, Store.Account account) {
        int program = store.data.getAsJsonObject("loyalty").get("points_program_id").getAsInt();
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject order : account.list("orders")) {
            for (String[] field : new String[][]{{"loyalty_earned", "points_earned"}, {"loyalty_redeemed", "points_spent"}}) {
                if (order.has(field[0]) && order.get(field[0]).getAsDouble() > 0) {
                    JsonObject entry = new JsonObject();
                    entry.add("created_at", order.get("order_date"));
                    entry.add("order_id", order.get("order_id"));
                    entry.add(field[1], order.get(field[0]));
                    entries.add(entry);
                }
            }
        }
        for (JsonObject own : account.list("loyalty_history")) {
            entries.add(own.deepCopy());
        }
        for (JsonObject entry : entries) {
            entry.addProperty("points_program_id", program);
            entry.addProperty("customer_id", account.id);
        }
        entries.sort(Comparator.comparing((JsonObject e) -> e.get("created_at").getAsString()).reversed());
        return entries;
    }

    private static JsonObject entry(String time, JsonObject transfer, String field) {
        JsonObject entry = new JsonObject();
        entry.addProperty("created_at", time);
        entry.add("points_program_transfer_id", transfer.get("points_program_transfer_id"));
        entry.add(field, transfer.get("points"));
        return entry;
    }

    /** The transfer of the path that the caller sent (or, unless onlySent, received); 404 if none. */
    private static JsonObject transfer(Request r, boolean onlySent) {
        for (Store.Account account : r.store.accounts()) {
            for (JsonObject transfer : account.list("points_transfers")) {
                if (transfer.get("points_program_transfer_id").getAsString().equals(r.param("id"))
                        && (account == r.account() || !onlySent && transfer.get("recipient_email").getAsString().equalsIgnoreCase(r.account().email))) {
                    return onlySent ? transfer : transfer(r.store, transfer);
                }
            }
        }
        throw ApiError.notFound("Transfer not found");
    }

    /** PointsTransferDetails: the transfer with its programme. */
    private static JsonObject transfer(Store store, JsonObject transfer) {
        JsonObject details = transfer.deepCopy();
        details.add("points_program_id", store.data.getAsJsonObject("loyalty").get("points_program_id"));
        return details;
    }
}
