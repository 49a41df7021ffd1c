package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the forum's server, which cannot be had here: a small HTTP server on this machine that answers
 * the app's API calls in the app's envelope {"ret":0,"text":"","data":…}. Its state is loaded at start from a
 * JSON data file (stubs/server/forum-data.json for the start command) and kept in memory; every answer comes
 * from that state. Bad input gets ret≠0 with a text, an unknown API HTTP 404, both in the envelope.
 * Run on its own: java server.ForumServer PORT DATA_FILE
 */
public class ForumServer {

    public static final int PAGE_SIZE = 10;

    private final HttpServer http;
    private final JsonObject state;
    private final Map<String, Route> routes = new HashMap<>();

    /** An API: answers the request's parameters with the envelope's data, or throws ApiError. */
    interface Route {
        JsonElement answer(Map<String, String> params) throws ApiError;
    }

    /** A refused request: ret≠0 with a text, sent with the given HTTP status. */
    static class ApiError extends Exception {
        final int status;
        final int ret;

        ApiError(int status, int ret, String text) {
            super(text);
            this.status = status;
            this.ret = ret;
        }
    }

    public ForumServer(int port, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            state = JsonParser.parseReader(reader).getAsJsonObject();
        }
        routes.put("/chat/subscription/list", params -> page(list("subscriptions"), params));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The address to give the app's forum.server setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private JsonArray list(String name) {
        JsonArray array = state.getAsJsonArray(name);
        if (array == null) {
            array = new JsonArray();
            state.add(name, array);
        }
        return array;
    }

    /** One page (from 1) of PAGE_SIZE items: {"list":[…]}, empty past the end. */
    private synchronized JsonObject page(JsonArray items, Map<String, String> params) throws ApiError {
        int page = intParam(params, "page");
        if (page < 1) throw new ApiError(200, 1, "page starts at 1");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            list.add(items.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static int intParam(Map<String, String> params, String name) throws ApiError {
        String value = params.get(name);
        if (value == null || value.isEmpty()) throw new ApiError(200, 1, name + " is missing");
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiError(200, 1, name + " is not a number: " + value);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject envelope = new JsonObject();
        int status = 200;
        try {
            Route route = routes.get(exchange.getRequestURI().getPath());
            if (route == null) throw new ApiError(404, 404, "no such API: " + exchange.getRequestURI().getPath());
            JsonElement data = route.answer(parse(exchange.getRequestURI().getRawQuery()));
            envelope.addProperty("ret", 0);
            envelope.addProperty("text", "");
            envelope.add("data", data);
        } catch (ApiError e) {
            status = e.status;
            envelope.addProperty("ret", e.ret);
            envelope.addProperty("text", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            envelope.addProperty("ret", 500);
            envelope.addProperty("text", "server error: " + e);
        }
        byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        ForumServer server = new ForumServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("forum server stand-in at " + server.url());
    }
}
