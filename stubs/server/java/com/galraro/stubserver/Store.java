// Stand-in for the app's REST server: its state in memory, seeded from the data file at each start.
package com.galraro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The data file's catalogue ({@link #data}, editable by tests) plus the accounts and sessions every
 * area shares. Handlers run one at a time, holding the store's lock.
 */
public final class Store {

    /** The data file: system property galraro.stub.data, else stubs/server/data.json from the working directory. */
    public static final String DATA_FILE = System.getProperty("galraro.stub.data", "stubs/server/data.json");

    /** The data file as read at start: config, stores, menus, products, combos, offers, tags, loyalty, accounts. */
    public final JsonObject data;
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private int lastId = 1000;

    public static final class Account {
        public final int id;
        public String email;
        public String password;
        /** "UNCONFIRMED" until the phone is confirmed, then "CONFIRMED". */
        public String status = "UNCONFIRMED";
        public int points;
        /** first_name, last_name, mobile_phone and the rest of the profile, as the profile call answers it. */
        public final JsonObject profile = new JsonObject();
        private final Map<String, List<JsonObject>> lists = new HashMap<>();

        Account(int id, String email, String password) {
            this.id = id;
            this.email = email;
            this.password = password;
        }

        /** A per-account collection by name (e.g. "addresses", "cards", "orders"), made empty on first use. */
        public List<JsonObject> list(String name) {
            return lists.computeIfAbsent(name, k -> new ArrayList<>());
        }
    }

    public static final class Session {
        public final String token;
        /** null for an anonymous session. */
        public Account account;

        Session(String token, Account account) {
            this.token = token;
            this.account = account;
        }
    }

    private Store(JsonObject data) {
        this.data = data;
        for (JsonElement seed : array("accounts")) {
            JsonObject fields = seed.getAsJsonObject().deepCopy();
            Account account = createAccount(fields.remove("email").getAsString(), fields.remove("password").getAsString());
            JsonElement status = fields.remove("status");
            JsonElement points = fields.remove("points");
            account.status = status != null ? status.getAsString() : "CONFIRMED";
            account.points = points != null ? points.getAsInt() : 0;
            fields.entrySet().forEach(e -> account.profile.add(e.getKey(), e.getValue()));
        }
        // The per-account lists the data file seeds ({email, ...entry})
        for (String list : new String[]{"orders", "loyalty_history", "points_transfers"}) {
            for (JsonElement seed : array(list)) {
                JsonObject entry = seed.getAsJsonObject().deepCopy();
                accountByEmail(entry.remove("email").getAsString()).list(list).add(entry);
            }
        }
    }

    static Store load() {
        try {
            String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
            return new Store(JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the data file " + Paths.get(DATA_FILE).toAbsolutePath(), e);
        }
    }

    /** A top-level array of the data file (empty if absent). */
    public JsonArray array(String key) {
        JsonElement value = data.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /** The first object of a top-level array whose field equals value (compared as text); null if none. */
    public JsonObject find(String key, String field, Object value) {
        for (JsonElement element : array(key)) {
            JsonElement candidate = element.getAsJsonObject().get(field);
            if (candidate != null && candidate.isJsonPrimitive() && candidate.getAsString().equals(String.valueOf(value))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new id, unique within this store. */
    public int nextId() {
        return ++lastId;
    }

    /** A new account; 400 if the email is taken. */
    public Account createAccount(String email, String password) {
        if (accountByEmail(email) != null) {
            throw ApiError.badRequest("An account with this email already exists");
        }
        Account account = new Account(nextId(), email, password);
        account.profile.addProperty("email", email);
        accounts.put(account.id, account);
        return account;
    }

    public Account accountByEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    public Account account(int id) {
        return accounts.get(id);
    }

    public Collection<Account> accounts() {
        return accounts.values();
    }

    /** Opens a session for the account (null: anonymous) and returns its token. */
    public String openSession(Account account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(token, account));
        return token;
    }

    /** The session of a token; null if unknown. */
    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public void closeSession(String token) {
        sessions.remove(token);
    }
}
