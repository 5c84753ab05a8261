// Stand-in for the app's REST server: stores near a point, a store with its children, favourite
// stores, order settings, ordering hours and the delivery addresses kept per account.
package com.galraro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A store is answered as the app's Place: the data file's store plus distance (from the request's
 * point), favourite (of the caller's account) and open (now, by its hours). Favourites are kept in
 * the account's list("favourite_businesses"), addresses in list("addresses").
 */
final class StoresArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        // GetBusinessesData: the top-level stores, nearest first
        server.route("GET", "consumer/v2/businesses", request -> {
            Store.Account account = request.session().account;
            double lat = Double.parseDouble(request.require("latitude"));
            double lng = Double.parseDouble(request.require("longitude"));
            List<JsonObject> places = new ArrayList<>();
            for (JsonElement store : request.store.array("stores")) {
                if (store.getAsJsonObject().get("parent_id").isJsonNull()) {
                    places.add(place(store.getAsJsonObject(), account, lat, lng));
                }
            }
            places.sort(Comparator.comparingDouble(place -> distance(lat, lng, place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble())));
            return StubServer.data(places);
        });
        // GetChildBusinessesData: the store with its child_businesses
        server.route("GET", "consumer/v2/businesses/{business_id}", request -> {
            Store.Account account = request.session().account;
            double lat = Double.parseDouble(request.require("latitude"));
            double lng = Double.parseDouble(request.require("longitude"));
            JsonObject parent = place(store(request), account, lat, lng);
            JsonArray children = new JsonArray();
            for (JsonElement store : request.store.array("stores")) {
                if (parent.get("id").equals(store.getAsJsonObject().get("parent_id"))) {
                    children.add(place(store.getAsJsonObject(), account, lat, lng));
                }
            }
            parent.add("child_businesses", children);
            return StubServer.data(parent);
        });
        // FavouriteBusinessResponse: the store, now a favourite
        server.route("POST", "consumer/v2/businesses/{business_id}/favourite", request -> {
            Store.Account account = request.account();
            JsonObject store = store(request);
            if (!favourite(account, store)) {
                JsonObject favourite = new JsonObject();
                favourite.add("business_id", store.get("id"));
                account.list("favourite_businesses").add(favourite);
            }
            // distance from where the account last signed in, if the sign-in told it
            JsonObject at = account.profile.getAsJsonObject("last_location");
            return StubServer.data(at == null ? place(store, account, null, null)
                    : place(store, account, at.get("latitude").getAsDouble(), at.get("longitude").getAsDouble()));
        });
        server.route("DELETE", "consumer/v2/businesses/{business_id}/favourite", request -> {
            JsonObject store = store(request);
            request.account().list("favourite_businesses").removeIf(f -> f.get("business_id").equals(store.get("id")));
            return new StubServer.Reply(204, null);
        });
        // GetOrderSettings: for a store (pickup) or for one of the caller's addresses (delivery)
        server.route("GET", "consumer/v2/order/settings", request -> {
            JsonObject store;
            if (request.str("customer_address_id") != null) {
                JsonObject address = address(request.account(), request.str("customer_address_id"));
                store = deliveringStore(request.store, address);
            } else {
                request.session();
                store = store(request.store, request.require("business_id"));
            }
            JsonObject rules = request.store.data.getAsJsonObject("order_settings");
            ZonedDateTime now = ZonedDateTime.now(ZoneId.of(store.get("timezone").getAsString()));
            JsonObject settings = new JsonObject();
            settings.add("business_id", store.get("id"));
            settings.addProperty("online", store.get("accepting_orders").getAsBoolean() && isOpen(store, "ordering_hours", now));
            settings.add("min_pickup_time", request.store.data.getAsJsonObject("config").get("pickup_estimated_time"));
            settings.add("min_delivery_time", rules.get("min_delivery_time"));
            settings.addProperty("max_future_order_date", now.toLocalDate().plusDays(rules.get("future_order_days").getAsInt()).toString());
            return StubServer.data(settings);
        });
        // GetAddressesData
        server.route("GET", "consumer/v2/customer/addresses", request -> StubServer.data(request.account().list("addresses")));
        // AddressObject: the new address with its customer_address_id
        server.route("POST", "consumer/v2/customer/addresses", request -> {
            Store.Account account = request.account();
            JsonObject address = fields(request);
            address.addProperty("customer_address_id", request.store.nextId());
            account.list("addresses").add(address);
            return StubServer.data(address);
        });
        server.route("PATCH", "consumer/v2/customer/addresses/{customer_address_id}", request -> {
            JsonObject address = address(request.account(), request.param("customer_address_id"));
            fields(request).entrySet().forEach(e -> address.add(e.getKey(), e.getValue()));
            return new StubServer.Reply(204, null);
        });
        server.route("DELETE", "consumer/v2/customer/addresses/{customer_address_id}", request -> {
            Store.Account account = request.account();
            account.list("addresses").remove(address(account, request.param("customer_address_id")));
            return new StubServer.Reply(204, null);
        });
    }

    /** The store of the path's business_id; 400 if it isn't a number, 404 if no such store. */
    private static JsonObject store(Request request) {
        return store(request.store, request.intParam("business_id"));
    }

    /** The data file's store of the id (compared as text); 404 if none. */
    static JsonObject store(Store data, Object id) {
        JsonObject store = data.find("stores", "id", id);
        if (store == null) {
            throw ApiError.notFound("Business not found");
        }
        return store;
    }

    /** The store as a Place for the account; distance only with a point. */
    private static JsonObject place(JsonObject store, Store.Account account, Double lat, Double lng) {
        JsonObject place = store.deepCopy();
        if (lat != null) {
            double km = distance(lat, lng, store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble());
            place.addProperty("distance", String.format(Locale.US, "%.1f km", km));
        }
        place.addProperty("favourite", account != null && favourite(account, store));
        place.addProperty("open", isOpen(store, "hours", ZonedDateTime.now(ZoneId.of(store.get("timezone").getAsString()))));
        return place;
    }

    private static boolean favourite(Store.Account account, JsonObject store) {
        return account.list("favourite_businesses").stream().anyMatch(f -> f.get("business_id").equals(store.get("id")));
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonArray ranges(JsonObject store, String hours, String day) {
        return store.getAsJsonObject(hours).getAsJsonArray(day.toLowerCase(Locale.ROOT));
    }

    /** Within one of the day's "HH:mm - HH:mm" ranges of hours (or ordering_hours) at that time. */
    private static boolean isOpen(JsonObject store, String hours, ZonedDateTime now) {
        LocalTime time = now.toLocalTime();
        for (JsonElement range : ranges(store, hours, now.getDayOfWeek().name())) {
            String[] times = range.getAsString().split(" - ");
            if (!time.isBefore(LocalTime.parse(times[0])) && time.isBefore(LocalTime.parse(times[1]))) {
                return true;
            }
        }
        return false;
    }

    /** The first store delivering to the address's city; 400 if none does. */
    private static JsonObject deliveringStore(Store data, JsonObject address) {
        for (JsonElement element : data.array("stores")) {
            JsonObject store = element.getAsJsonObject();
            if (store.get("is_delivery_enabled").getAsBoolean()
                    && store.get("city").getAsString().equalsIgnoreCase(address.get("city").getAsString())) {
                return store;
            }
        }
        throw ApiError.badRequest("No store delivers to this address yet");
    }

    private static JsonObject address(Store.Account account, String id) {
        for (JsonObject address : account.list("addresses")) {
            if (address.get("customer_address_id").getAsString().equals(id)) {
                return address;
            }
        }
        throw ApiError.notFound("Address not found");
    }

    /** The address fields of the body; line1, city and type are required. */
    private static JsonObject fields(Request request) {
        request.require("line1");
        request.require("city");
        request.require("type");
        JsonObject address = request.body.deepCopy();
        address.remove("customer_address_id");
        return address;
    }
}
