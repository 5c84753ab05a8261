// Stand-in for the app's REST server: the HTTP server, its routes and the start command.
package com.galraro.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves {@code consumer/v2/...} (and {@code v2_submit_review}) whatever the host, from a {@link Store}
 * seeded afresh from the data file at each start. Each API area registers its routes in {@link #AREAS}.
 */
public final class StubServer {

    /** The API areas, one line each. */
    private static final List<Area> AREAS = List.of(
            new ConfigArea(),
            new StoresArea(),
            new AccountsArea(),
            new AccountHubArea(),
            new ProductArea(),
            new LoyaltyArea(),
            new PaymentsArea(),
            new OrdersArea(),
            new MenuArea(),
            new HomeArea(),
            new CartArea(),
            new TrackingArea());

    static final Gson GSON = new Gson();

    /** The times the answers carry (order dates, transfers) and the data file's expires_at. */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** An API area: registers its routes with {@link #route}. */
    public interface Area {
        void register(StubServer server);
    }

    /** Answers one call: the returned object is sent as JSON with 200, a {@link Reply} with its own status. */
    public interface Handler {
        Object handle(Request request);
    }

    /** An answer with a status other than 200 (body null: no body, e.g. 204). */
    public static final class Reply {
        final int status;
        final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private static final Pattern PARAM = Pattern.compile("\\{(\\w+)}");

    private final HttpServer http;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private boolean verbose;

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        AREAS.forEach(area -> area.register(this));
        http.createContext("/", this::serve);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with a fresh store from the data file. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http, Store.load());
        http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Adds a route: method as sent ("GET", "POST", "PATCH", "DELETE"...), pattern the path after the
     * host without the leading slash, with {name} for a path parameter (read with Request.param).
     */
    public void route(String method, String pattern, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder();
        Matcher m = PARAM.matcher(pattern);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pattern.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(pattern.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    /** The {"data": value} wrapper most answers use. */
    public static JsonObject data(Object value) {
        JsonObject wrapper = new JsonObject();
        wrapper.add("data", GSON.toJsonTree(value));
        return wrapper;
    }

    /** CommonResponseModel: {"result": "true"}. */
    static JsonObject result() {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "true");
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status;
        Object body;
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        try {
            Route found = null;
            Map<String, String> params = new HashMap<>();
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && m.matches()
                        && (found == null || route.names.size() < found.names.size())) {
                    found = route;
                    params.clear();
                    for (int i = 0; i < route.names.size(); i++) {
                        params.put(route.names.get(i), m.group(i + 1));
                    }
                }
            }
            if (found == null) {
                throw ApiError.notFound("No such call: " + exchange.getRequestMethod() + " " + path);
            }
            Object result;
            synchronized (store) {
                result = found.handler.handle(new Request(exchange, params, store));
            }
            status = result instanceof Reply ? ((Reply) result).status : 200;
            body = result instanceof Reply ? ((Reply) result).body : result;
        } catch (ApiError e) {
            status = e.status;
            body = e.body();
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = new ApiError(500, "server_error", String.valueOf(e)).body();
        }
        if (verbose) {
            System.err.println(exchange.getRequestMethod() + " /" + path + " -> " + status);
        }
        byte[] bytes = body == null ? new byte[0] : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs alone: the port is the first argument (default 8080). */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.verbose = true;
        System.err.println("Stub server at " + server.url());
        Thread.currentThread().join();
    }
}
