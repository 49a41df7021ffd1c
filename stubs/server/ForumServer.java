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
        contentRoutes();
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

    /** Column feeds, the content service (token, items, tracking) and article feed records (like, reply). */
    private void contentRoutes() {
        routes.put("/column/data", params -> {
            JsonObject column = byId(list("columns"), "id", params, "cid");
            int page = intParam(params, "page");
            JsonObject data = new JsonObject();
            if (page == 1) data.add("head", column.get("head"));
            data.add("feed", page(column.getAsJsonArray("feed"), params).get("list"));
            data.addProperty("cursor", page);
            data.add("ext", column.get("ext"));
            return data;
        });
        routes.put("/app/tool/access-token", params -> {
            JsonObject token = new JsonObject();
            token.addProperty("token", "token-" + (list("tokens").size() + 1) + "-" + System.nanoTime());
            token.addProperty("expire", System.currentTimeMillis() / 1000 + 7200);
            synchronized (this) {
                list("tokens").add(token);
            }
            return token;
        });
        routes.put("/api/v2/content/get", params -> {
            String token = params.getOrDefault("token", "");
            boolean valid = false;
            for (JsonElement t : list("tokens")) {
                JsonObject o = t.getAsJsonObject();
                valid |= o.get("token").getAsString().equals(token) && o.get("expire").getAsLong() * 1000 > System.currentTimeMillis();
            }
            if (!valid) throw new ApiError(401, 401, "access token is missing or expired");
            int type = intParam(params, "content_type"), page = intParam(params, "page"), size = intParam(params, "page_size");
            if (page < 1 || size < 1) throw new ApiError(400, 1, "page and page_size start at 1");
            JsonArray items = new JsonArray();
            int skip = (page - 1) * size;
            for (JsonElement e : list("content_items")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("content_type").getAsInt() != type || skip-- > 0 || items.size() >= size) continue;
                item = item.deepCopy();
                String track = "https://content.example/api/v2/track?id=" + item.get("id").getAsInt() + "&event=";
                JsonArray show = new JsonArray(), click = new JsonArray();
                show.add(track + "show");
                click.add(track + "click");
                item.add("showDc", show);
                item.add("clickDc", click);
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });
        routes.put("/api/v2/track", params -> {
            JsonObject item = byId(list("content_items"), "id", params, "id");
            String event = params.getOrDefault("event", "");
            if (!event.equals("show") && !event.equals("click")) throw new ApiError(400, 1, "event is show or click");
            synchronized (this) {
                item.addProperty(event + "s", (item.has(event + "s") ? item.get(event + "s").getAsInt() : 0) + 1);
            }
            return item.get(event + "s");
        });
        routes.put("/app/feed/create", params -> {
            String id = params.getOrDefault("id", "");
            if (id.isEmpty()) throw new ApiError(400, 1, "id is missing");
            synchronized (this) {
                JsonObject feed = feeds().getAsJsonObject(id);
                if (feed == null) {
                    feed = new JsonObject();
                    feed.addProperty("feed_id", id);
                    feed.addProperty("url", params.getOrDefault("url", ""));
                    feed.addProperty("is_like", "0");
                    feed.addProperty("like_num", "0");
                    feed.add("replies", new JsonArray());
                    feeds().add(id, feed);
                }
                JsonObject detail = feed.deepCopy();
                detail.remove("replies");
                detail.addProperty("reply_num", String.valueOf(feed.getAsJsonArray("replies").size()));
                detail.addProperty("reply_url", "https://matrix.example/app/feed/replies?feed_id=" + id);
                return detail;
            }
        });
        routes.put("/app/feed/like", params -> {
            synchronized (this) {
                JsonObject feed = feed(params);
                boolean unlike = "1".equals(params.get("unlike"));
                if (unlike != "1".equals(feed.get("is_like").getAsString())) throw new ApiError(400, 1, unlike ? "not liked" : "already liked");
                feed.addProperty("is_like", unlike ? "0" : "1");
                feed.addProperty("like_num", String.valueOf(feed.get("like_num").getAsInt() + (unlike ? -1 : 1)));
                JsonObject praise = new JsonObject();
                praise.add("like_num", feed.get("like_num"));
                return praise;
            }
        });
        routes.put("/app/feed/reply", params -> {
            String content = params.getOrDefault("content", "").trim();
            if (content.isEmpty()) throw new ApiError(400, 1, "content is empty");
            synchronized (this) {
                JsonObject feed = feed(params);
                JsonObject reply = new JsonObject();
                reply.addProperty("reply_id", params.getOrDefault("reply_id", "0"));
                reply.addProperty("content", content);
                feed.getAsJsonArray("replies").add(reply);
                JsonObject replay = new JsonObject();
                replay.addProperty("reply_num", String.valueOf(feed.getAsJsonArray("replies").size()));
                return replay;
            }
        });
        routes.put("/app/feed/replies", params -> {
            synchronized (this) {
                JsonObject data = new JsonObject();
                data.add("list", feed(params).getAsJsonArray("replies").deepCopy());
                return data;
            }
        });
    }

    private JsonObject feeds() {
        if (!state.has("feeds")) state.add("feeds", new JsonObject());
        return state.getAsJsonObject("feeds");
    }

    private JsonObject feed(Map<String, String> params) throws ApiError {
        String id = params.getOrDefault("feed_id", "");
        JsonObject feed = feeds().getAsJsonObject(id);
        if (feed == null) throw new ApiError(400, 1, id.isEmpty() ? "feed_id is missing" : "no such feed: " + id);
        return feed;
    }

    private static JsonObject byId(JsonArray items, String key, Map<String, String> params, String name) throws ApiError {
        int id = intParam(params, name);
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        }
        throw new ApiError(200, 1, "no such " + name + ": " + id);
    }

    /** The query's parameters, a form or JSON object body's fields and the token header. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) params.putAll(parse(body));
        if (type.startsWith("application/json") && body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
            }
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token != null) params.putIfAbsent("token", token);
        return params;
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
            JsonElement data = route.answer(params(exchange));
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
