// Stand-in for the app's REST server: one call as a handler reads it (path, query, body, session).
package com.galraro.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Request {

    private final Map<String, String> params;
    private final Map<String, String> query;
    /** The body when it is an object (a form body becomes an object of strings), else an empty object. */
    public final JsonObject body;
    public final Store store;
    private final HttpExchange exchange;

    Request(HttpExchange exchange, Map<String, String> params, Store store) {
        this.exchange = exchange;
        this.params = params;
        this.store = store;
        this.query = parseForm(exchange.getRequestURI().getRawQuery());
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonElement json = type.contains("x-www-form-urlencoded") ? formObject(text) : parseJson(text);
        this.body = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String param(String name) {
        return params.get(name);
    }

    /** A whole-number path parameter; 400 if it isn't one. */
    public int intParam(String name) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Invalid " + name + ": " + params.get(name));
        }
    }

    /** A value from the body (a primitive, as text), else from the query; null if neither has it. */
    public String str(String key) {
        JsonElement value = body.get(key);
        if (value != null && value.isJsonPrimitive()) {
            return value.getAsString();
        }
        return query.get(key);
    }

    /** Every value of a query key that repeats (?id=1&id=2), in order. */
    public List<String> all(String key) {
        List<String> values = new ArrayList<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith(key + "=")) {
                values.add(URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** Like str, but a missing or empty value answers 400 "<key> is required". */
    public String require(String key) {
        String value = str(key);
        if (value == null || value.trim().isEmpty()) {
            throw ApiError.badRequest(key + " is required");
        }
        return value;
    }

    /** The session token: the body's session_id, else the X-SP-API-Token header. */
    public String token() {
        String token = str("session_id");
        return token != null && !token.isEmpty() ? token : header("X-SP-API-Token");
    }

    /** The caller's session (signed in or anonymous); 400 invalid_session if none. */
    public Store.Session session() {
        Store.Session session = store.session(token());
        if (session == null) {
            throw ApiError.badSession();
        }
        return session;
    }

    /** The signed-in caller's account; 400 invalid_session for no session or an anonymous one. */
    public Store.Account account() {
        Store.Account account = session().account;
        if (account == null) {
            throw ApiError.badSession();
        }
        return account;
    }

    private static JsonElement parseJson(String text) {
        if (text.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try {
            return JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw ApiError.badRequest("Malformed JSON body");
        }
    }

    private static JsonObject formObject(String text) {
        JsonObject object = new JsonObject();
        parseForm(text).forEach(object::addProperty);
        return object;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
