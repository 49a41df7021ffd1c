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
    /**
     * The server's whole state is this one JSON tree. It is read once from the data file and
     * changed only in memory, never written back, so posts, likes and replies made while it runs
     * are gone once the process stops. A forum's real server keeps them.
     */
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
        paiActiveRoutes();
        privateMsgRoutes();
        chatRedPacketRoutes();
        userPageRoutes();
        signInRoutes();
        homeListRoutes();
        chatRoutes();
        cloudAdRoutes();
        weatherRoutes();
        topicRoutes();
        feedModuleRoutes();
        personRoutes();
        redPacketRoutes();
        homeTabRoutes();
        paiRoutes();
        replyRoutes();
        draftRoutes();
        publishInitRoutes();
        // It binds to the loopback address, so only this machine can reach it, unlike the forum's
        // real server, which the app reaches over the network.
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

    /** The cloud ad platform: the ads of a site's place, each device getting them in turn. */
    private void cloudAdRoutes() {
        routes.put("/cloud-ad/content", params -> {
            int site = intParam(params, "site_id"), place = intParam(params, "position_type");
            String uuid = params.getOrDefault("uuid", "");
            if (uuid.isEmpty()) throw new ApiError(200, 1, "uuid is missing");
            JsonArray ads = new JsonArray();
            for (JsonElement e : list("cloud_ads")) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.get("site_id").getAsInt() == site && ad.get("position_type").getAsInt() == place) ads.add(ad);
            }
            if (ads.size() == 0) throw new ApiError(200, 1, "no ad at place " + place);
            synchronized (this) {
                JsonObject seen = state.getAsJsonObject("cloud_ad_views");
                if (seen == null) state.add("cloud_ad_views", seen = new JsonObject());
                String key = uuid + "/" + place;
                int n = seen.has(key) ? seen.get(key).getAsInt() : 0;
                seen.addProperty(key, n + 1);
                return ads.get(n % ads.size());
            }
        });
    }

    /** A city's weather: 24 hours and 15 days. */
    private void weatherRoutes() {
        routes.put("/weather/detail", params -> {
            String city = params.getOrDefault("city", "");
            if (city.isEmpty()) throw new ApiError(200, 1, "city is missing");
            for (JsonElement e : list("weather")) {
                if (e.getAsJsonObject().get("city").getAsString().equalsIgnoreCase(city)) return e;
            }
            throw new ApiError(200, 1, "no weather for " + city);
        });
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

    /** The start-up settings and the launcher's forum tab (pinned posts, moderators, plate posts, hot posts). */
    private void homeTabRoutes() {
        routes.put("/app/init", params -> {
            if (!state.has("init")) throw new ApiError(200, 1, "no start-up settings");
            return state.getAsJsonObject("init");
        });
        routes.put("/forum/home/topped", params -> {
            JsonObject home = state.getAsJsonObject("forum_home"), data = new JsonObject();
            data.add("top_threshold", home.get("top_threshold"));
            data.add("topped", home.get("topped"));
            return data;
        });
        routes.put("/forum/home/moderators", params -> {
            JsonObject data = new JsonObject();
            data.add("master", state.getAsJsonObject("forum_home").get("master"));
            return data;
        });
        routes.put("/forum/home/plates", params -> page(list("forum_plates"), params));
        routes.put("/forum/home/hot", params -> page(list("forum_hot"), params));
    }

    /** A user's page (header, album, posts, follow), gifts (list, send with balance), red packets and share config. */
    private void personRoutes() {
        routes.put("/gift/list", params -> {
            int type = intParam(params, "type");
            JsonArray gifts = new JsonArray();
            for (JsonElement e : list("gift_list")) {
                if (e.getAsJsonObject().get("category").getAsInt() == type) gifts.add(e);
            }
            JsonObject data = new JsonObject();
            data.add("gifts", gifts);
            return data;
        });
        routes.put("/gift/send", params -> {
            synchronized (this) {
                JsonObject user = user(intParam(params, "uid"));
                int to = intParam(params, "to_uid");
                JsonObject post = "1".equals(params.get("source_type")) ? byId(list("pai_posts"), "id", params, "target_id") : null;
                if (post == null) user(to); // a gift to a user alone goes to a known user
                else if (post.get("user_id").getAsInt() != to) throw new ApiError(200, 1, "the post is not by user " + to);
                JsonObject gift = byId(list("gift_list"), "gid", params, "gid");
                int num = intParam(params, "num");
                if (num < 1) throw new ApiError(200, 1, "num must be at least 1");
                int type = gift.get("type").getAsInt();
                if (type == 2) throw new ApiError(200, 2, "cash gifts need a payment");
                int cost = type == 1 ? gift.get("gold").getAsInt() * num : 0;
                int gold = user.get("gold").getAsInt();
                if (cost > gold) throw new ApiError(200, 3, "not enough gold: " + gold + " left, " + cost + " needed");
                user.addProperty("gold", gold - cost);
                JsonObject record = new JsonObject();
                record.addProperty("uid", user.get("uid").getAsInt());
                record.addProperty("to_uid", to);
                record.addProperty("gid", gift.get("gid").getAsInt());
                record.addProperty("num", num);
                record.addProperty("source_type", params.getOrDefault("source_type", "0"));
                record.addProperty("target_id", params.getOrDefault("target_id", "0"));
                record.addProperty("time", System.currentTimeMillis() / 1000);
                list("gift_records").add(record);
                if (post != null) addPaiReply(post, user, "Sent " + gift.get("name").getAsString() + " ×" + num, "");
                JsonObject data = new JsonObject();
                data.add("avatar", user.get("avatar"));
                data.add("userName", user.get("username"));
                data.add("giftName", gift.get("name"));
                data.add("giftCover", gift.get("cover"));
                data.addProperty("giftCount", num);
                data.add("gold", user.get("gold"));
                return data;
            }
        });
    }

    /** Opening a user's red packet (envelope id 0: the user's envelope of that packet): its content is drawn from the packet's prizes once, then the stored answer is given. */
    private void redPacketRoutes() {
        routes.put("/redpacket/open", params -> {
            synchronized (this) {
                int uid = user(intParam(params, "uid")).get("uid").getAsInt();
                JsonObject envelope = intParam(params, "user_envelope_id") == 0 ? envelopeOf(uid, byId(list("red_packets"), "packet_id", params, "packet_id"))
                        : byId(list("user_envelopes"), "user_envelope_id", params, "user_envelope_id");
                if (envelope.get("uid").getAsInt() != uid) throw new ApiError(200, 1, "this red packet belongs to another user");
                if (envelope.get("packet_id").getAsInt() != intParam(params, "packet_id")) throw new ApiError(200, 1, "no such packet in this envelope");
                if (envelope.has("content")) return envelope.get("content");
                JsonObject packet = byId(list("red_packets"), "packet_id", params, "packet_id");
                JsonObject content = new JsonObject();
                content.addProperty("has_item", 0);
                content.add("desc", packet.get("empty_desc"));
                for (JsonElement e : packet.getAsJsonArray("prizes")) {
                    JsonObject prize = e.getAsJsonObject();
                    if (prize.get("stock").getAsInt() < 1) continue;
                    prize.addProperty("stock", prize.get("stock").getAsInt() - 1);
                    JsonObject item = prize.deepCopy();
                    item.remove("stock");
                    content.addProperty("has_item", 1);
                    content.add("item", item);
                    break;
                }
                content.add("share", packet.get("share"));
                envelope.add("content", content);
                boolean more = false;
                for (JsonElement e : list("user_envelopes")) {
                    more |= e.getAsJsonObject().get("uid").getAsInt() == uid && !e.getAsJsonObject().has("content");
                }
                content.addProperty("has_new_envelope", more);
                return content;
            }
        });
    }

    /** The user's envelope of a packet (one on a pai post, opened without an envelope id): made on the first opening. */
    private JsonObject envelopeOf(int uid, JsonObject packet) {
        int id = 0;
        for (JsonElement e : list("user_envelopes")) {
            JsonObject envelope = e.getAsJsonObject();
            if (envelope.get("uid").getAsInt() == uid && envelope.get("packet_id").equals(packet.get("packet_id"))) return envelope;
            id = Math.max(id, envelope.get("user_envelope_id").getAsInt());
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("user_envelope_id", id + 1);
        envelope.addProperty("uid", uid);
        envelope.add("packet_id", packet.get("packet_id"));
        list("user_envelopes").add(envelope);
        return envelope;
    }

    /** The chat rooms with is_in for the user (uid 0: nobody); joining a chat group while it has room; opening a chat red packet: the first opening takes it (status 1, its amount), later ones get status 2; an expired one status 3. */
    private void chatRedPacketRoutes() {
        routes.put("/group/list", params -> {
            int uid = intParam(params, "uid");
            JsonArray groups = new JsonArray();
            synchronized (this) {
                for (JsonElement e : list("chat_groups")) groups.add(room(e.getAsJsonObject(), uid));
            }
            return groups;
        });
        routes.put("/group/join", params -> {
            int uid = user(intParam(params, "uid")).get("uid").getAsInt();
            synchronized (this) {
                JsonObject group = byId(list("chat_groups"), "gid", params, "gid");
                JsonArray members = group.getAsJsonArray("members");
                if (!member(group, uid) && members.size() < group.get("max").getAsInt()) members.add(uid);
                return room(group, uid);
            }
        });
        routes.put("/redpacket/receive", params -> {
            synchronized (this) {
                JsonObject packet = byId(list("chat_red_packets"), "pid", params, "pid"), data = new JsonObject();
                int status = packet.get("expired").getAsBoolean() ? 3 : packet.get("taken").getAsBoolean() ? 2 : 1;
                if (status == 1) packet.addProperty("taken", true);
                data.addProperty("status", status);
                data.addProperty("msg", status == 1 ? packet.get("amt").getAsString() + "元" : status == 2 ? "This red packet was already taken" : "This red packet has expired");
                data.add("amt", packet.get("amt"));
                data.add("read_amt", packet.get("read_amt"));
                return data;
            }
        });
    }

    /** A user's private conversations (latest first) and one conversation's messages (newest first), PAGE_SIZE a page. */
    private void privateMsgRoutes() {
        routes.put("/pm/list", params -> {
            int uid = user(intParam(params, "uid")).get("uid").getAsInt();
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            synchronized (this) {
                for (JsonElement e : list("private_chats")) {
                    JsonObject chat = e.getAsJsonObject();
                    JsonObject other = chatUser(chat, uid, false);
                    JsonArray messages = chat.getAsJsonArray("messages");
                    if (chatUser(chat, uid, true) == null || other == null || messages.size() == 0) continue;
                    JsonObject last = messages.get(messages.size() - 1).getAsJsonObject(), row = new JsonObject();
                    row.add("plid", chat.get("plid"));
                    row.add("touid", other.get("uid"));
                    row.add("username", other.get("username"));
                    row.add("avatar", other.get("avatar"));
                    row.add("lastmessage", last.get("message"));
                    row.add("dateline", last.get("dateline"));
                    row.addProperty("count", messages.size());
                    row.add("pmid", last.get("pmid"));
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> b.get("pmid").getAsInt() - a.get("pmid").getAsInt());
            JsonArray all = new JsonArray();
            rows.forEach(all::add);
            return page(all, params);
        });
        routes.put("/pm/history", params -> {
            int uid = user(intParam(params, "uid")).get("uid").getAsInt();
            synchronized (this) {
                JsonObject chat = byId(list("private_chats"), "plid", params, "plid");
                if (chatUser(chat, uid, true) == null) throw new ApiError(200, 1, "this conversation is not yours");
                JsonArray messages = chat.getAsJsonArray("messages"), rows = new JsonArray();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    JsonObject m = messages.get(i).getAsJsonObject(), row = m.deepCopy();
                    JsonObject author = chatUser(chat, m.get("uid").getAsInt(), true);
                    row.remove("uid");
                    row.add("authorid", author.get("uid"));
                    row.add("author", author.get("username"));
                    row.add("avatar", author.get("avatar"));
                    rows.add(row);
                }
                return page(rows, params);
            }
        });
    }

    /** The member uid of a conversation (self) or the first member who is not uid (!self); null when none. */
    private static JsonObject chatUser(JsonObject chat, int uid, boolean self) {
        for (JsonElement e : chat.getAsJsonArray("users")) {
            if ((e.getAsJsonObject().get("uid").getAsInt() == uid) == self) return e.getAsJsonObject();
        }
        return null;
    }

    /** Comment notifications by a last-id cursor and their clearing, nearby people and the user's likes of them, places around a point, IM messages. */
    private void chatRoutes() {
        routes.put("/message/list", params -> {
            int type = intParam(params, "type"), lastId = intParam(params, "last_id");
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonElement e : list("comment_messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("type").getAsInt() == type && (lastId == 0 || m.get("id").getAsInt() < lastId)) found.add(m);
            }
            found.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            JsonArray page = new JsonArray();
            found.stream().limit(PAGE_SIZE).forEach(page::add);
            return page;
        });
        routes.put("/message/clear", params -> {
            int type = intParam(params, "type");
            synchronized (this) {
                JsonArray kept = new JsonArray();
                for (JsonElement e : list("comment_messages")) if (e.getAsJsonObject().get("type").getAsInt() != type) kept.add(e);
                state.add("comment_messages", kept);
            }
            return null;
        });
        routes.put("/nearby/users", params -> {
            double lat = doubleParam(params, "latitude"), lng = doubleParam(params, "longitude");
            int gender = intParam(params, "gender"), age = intParam(params, "age"), distance = intParam(params, "distance");
            double[] maxKm = {Double.MAX_VALUE, 1, 5, 10};
            int[][] ages = {{0, 200}, {0, 17}, {18, 25}, {26, 35}, {36, 200}};
            if (gender < 0 || gender > 2 || age < 0 || age >= ages.length || distance < 0 || distance >= maxKm.length) throw new ApiError(200, 1, "no such filter");
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonElement e : list("nearby_people")) {
                JsonObject p = e.getAsJsonObject();
                double km = km(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
                int a = p.get("age").getAsInt();
                if ((gender == 0 || p.get("gender").getAsInt() == gender) && a >= ages[age][0] && a <= ages[age][1] && km <= maxKm[distance]) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"user_id", "username", "avatar", "signature", "near_last_time"}) row.add(key, p.get(key));
                    row.add("badges", new JsonArray());
                    row.addProperty("near_distance", String.format(java.util.Locale.US, "%.1f km", km));
                    row.addProperty("km", km);
                    found.add(module(117, row));
                }
            }
            found.sort(java.util.Comparator.comparingDouble(m -> m.getAsJsonObject("data").get("km").getAsDouble()));
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            JsonObject data = new JsonObject();
            data.add("head", new JsonArray());
            data.add("feed", page(all, params).get("list"));
            return data;
        });
        routes.put("/meet/like", params -> {
            int uid = user(intParam(params, "uid")).get("uid").getAsInt();
            JsonObject liked = byId(list("nearby_people"), "user_id", params, "user_id");
            synchronized (this) {
                for (JsonElement e : list("meet_likes")) {
                    JsonObject like = e.getAsJsonObject();
                    if (like.get("uid").getAsInt() == uid && like.get("user_id").getAsInt() == liked.get("user_id").getAsInt()) throw new ApiError(200, 2, "already liked");
                }
                JsonObject like = new JsonObject();
                like.addProperty("uid", uid);
                like.add("user_id", liked.get("user_id"));
                list("meet_likes").add(like);
            }
            return null;
        });
        routes.put("/place/search", params -> {
            String query = params.getOrDefault("query", "").trim();
            String[] at = params.getOrDefault("location", "").split(",");
            if (query.isEmpty() || at.length != 2) throw new ApiError(200, 1, "query and location are needed");
            double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
            double radiusKm = intParam(params, "radius") / 1000.0;
            int pageNum = intParam(params, "page_num"), size = intParam(params, "page_size");
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonElement e : list("places")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("name").getAsString().toLowerCase().contains(query.toLowerCase())
                        && km(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble()) <= radiusKm) found.add(p);
            }
            found.sort(java.util.Comparator.comparingDouble(p -> km(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble())));
            JsonArray page = new JsonArray();
            found.stream().skip((long) pageNum * size).limit(size).forEach(page::add);
            return page;
        });
        routes.put("/im/conversations", params -> { // the IM server: the user's messages, with a user or in a group of theirs
            String uid = user(intParam(params, "uid")).get("uid").getAsString();
            JsonArray found = new JsonArray();
            synchronized (this) {
                java.util.Set<String> groups = new java.util.HashSet<>();
                for (JsonElement e : list("chat_groups")) {
                    for (JsonElement m : e.getAsJsonObject().getAsJsonArray("members")) if (m.getAsString().equals(uid)) groups.add(e.getAsJsonObject().get("eid").getAsString());
                }
                for (JsonElement e : list("im_messages")) {
                    JsonObject m = e.getAsJsonObject();
                    String to = m.get("to").getAsString();
                    if (m.get("chat_type").getAsString().equals("GroupChat") ? groups.contains(to) : uid.equals(to) || uid.equals(m.get("from").getAsString())) found.add(m);
                }
            }
            return found;
        });
        routes.put("/im/send", params -> { // the IM server takes a message the user sent, for its receiver's next fetch
            user(intParam(params, "uid"));
            JsonObject m = JsonParser.parseString(params.getOrDefault("message", "{}")).getAsJsonObject();
            synchronized (this) {
                list("im_messages").add(m);
            }
            return m;
        });
    }

    /** A chat room as the app reads it, with is_in 1 when the user is one of its members. */
    private static JsonObject room(JsonObject group, int uid) {
        JsonObject data = new JsonObject();
        for (String k : new String[]{"gid", "eid", "name", "cover", "desc"}) data.add(k, group.get(k));
        data.addProperty("is_in", member(group, uid) ? 1 : 0);
        return data;
    }

    private static boolean member(JsonObject group, int uid) {
        for (JsonElement m : group.getAsJsonArray("members")) if (m.getAsInt() == uid) return true;
        return false;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    private static double doubleParam(Map<String, String> params, String name) throws ApiError {
        try {
            return Double.parseDouble(params.getOrDefault(name, ""));
        } catch (NumberFormatException e) {
            throw new ApiError(200, 1, name + " is missing or not a number");
        }
    }

    /** A user of "users" by uid; uid 0 is nobody logged in. */
    private JsonObject user(int uid) throws ApiError {
        if (uid <= 0) throw new ApiError(200, 401, "please log in first");
        for (JsonElement e : list("person_users")) {
            if (e.getAsJsonObject().get("uid").getAsInt() == uid) return e.getAsJsonObject();
        }
        throw new ApiError(200, 1, "no such user: " + uid);
    }

    /** The sign-in stand-in: a user of person_users by user name and password, answered with uid, name and avatar. */
    private void signInRoutes() {
        routes.put("/user/login", params -> {
            String name = params.getOrDefault("username", "").trim(), password = params.getOrDefault("password", "");
            if (name.isEmpty() || password.isEmpty()) throw new ApiError(200, 1, "user name and password are needed");
            for (JsonElement e : list("person_users")) {
                JsonObject u = e.getAsJsonObject(), user = new JsonObject();
                if (!u.get("username").getAsString().equals(name) || !u.has("password") || !u.get("password").getAsString().equals(password)) continue;
                for (String k : new String[]{"uid", "username", "avatar"}) user.add(k, u.get(k));
                return user;
            }
            throw new ApiError(200, 1, "wrong user name or password");
        });
    }

    /** A user's page: the header, the album and the viewer's flags; the user's posts, newest first, 20 a page after the last tid seen of each source. */
    private void userPageRoutes() {
        routes.put("/user/home", params -> {
            synchronized (this) {
                JsonObject u = user(intParam(params, "uid")), user = new JsonObject(), head = new JsonObject(), data = new JsonObject();
                for (String k : new String[]{"uid", "username", "avatar", "signature", "badges", "tags"}) if (u.has(k)) user.add(k, u.get(k));
                head.add("user", user);
                for (String k : new String[]{"fans", "follows", "hot", "cover", "remark_name"}) if (u.has(k)) head.add(k, u.get(k));
                JsonArray album = new JsonArray();
                for (JsonElement e : u.getAsJsonArray("album")) {
                    JsonObject a = new JsonObject();
                    a.add("url", e);
                    album.add(a);
                }
                data.add("head", head);
                data.add("album", album);
                for (String k : new String[]{"is_follow", "is_fan", "who", "how_long"}) data.addProperty(k, u.has(k) ? u.get(k).getAsInt() : 0);
                return data;
            }
        });
        routes.put("/user/dynamic", params -> {
            int uid = user(intParam(params, "uid")).get("uid").getAsInt();
            if (intParam(params, "page") < 1) throw new ApiError(200, 1, "page starts at 1");
            int[] seen = {intParam(params, "source_zero_tid"), intParam(params, "source_one_tid")};
            java.util.List<JsonObject> posts = new java.util.ArrayList<>();
            synchronized (this) {
                for (JsonElement e : list("person_dynamics")) {
                    JsonObject p = e.getAsJsonObject();
                    int source = p.get("source").getAsInt(), cursor = seen[source];
                    if (p.get("uid").getAsInt() == uid && (cursor == 0 || p.get("tid").getAsInt() < cursor)) posts.add(p);
                }
            }
            posts.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            JsonArray list = new JsonArray();
            java.time.LocalDate last = null;
            for (JsonObject p : posts.subList(0, Math.min(20, posts.size()))) {
                java.time.LocalDate day = java.time.Instant.ofEpochSecond(p.get("time").getAsLong()).atZone(java.time.ZoneOffset.UTC).toLocalDate();
                JsonObject item = new JsonObject();
                item.add("tid", p.get("tid"));
                item.add("source", p.get("source"));
                item.add("content", p.get("content"));
                item.addProperty("date_year", String.valueOf(day.getYear()));
                item.addProperty("date_month", day.equals(last) ? "" : day.getMonth().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.ENGLISH));
                item.addProperty("date_day", day.equals(last) ? "" : String.format("%02d", day.getDayOfMonth()));
                last = day;
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("data", list);
            return data;
        });
    }

    /** Actions of home feed modules, kept in the modules' data of the columns so the next read shows them. */
    private void feedModuleRoutes() {
        routes.put("/user/follow", params -> {
            int uid = intParam(params, "user_id"), type = intParam(params, "type");
            if (type != 0 && type != 1) throw new ApiError(200, 1, "type must be 1 (follow) or 0 (unfollow)");
            synchronized (this) {
                boolean found = false;
                for (JsonElement e : list("person_users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (u.get("uid").getAsInt() != uid) continue;
                    if ((u.has("is_follow") ? u.get("is_follow").getAsInt() : 0) == type) throw new ApiError(200, 2, type == 1 ? "already followed" : "not followed");
                    u.addProperty("is_follow", type);
                    u.addProperty("fans", String.valueOf(Integer.parseInt(u.get("fans").getAsString()) + (type == 1 ? 1 : -1)));
                    found = true;
                }
                for (JsonObject d : moduleData(122)) {
                    if (d.get("user_id").getAsInt() != uid) continue;
                    if (d.get("is_followed").getAsInt() == type) throw new ApiError(200, 2, type == 1 ? "already followed" : "not followed");
                    d.addProperty("is_followed", type);
                    found = true;
                }
                for (JsonObject d : moduleData(211)) {
                    for (JsonElement e : d.getAsJsonArray("items")) {
                        JsonObject u = e.getAsJsonObject();
                        if (u.get("user_id").getAsInt() != uid) continue;
                        if (u.get("follow").getAsBoolean() == (type == 1)) throw new ApiError(200, 2, type == 1 ? "already followed" : "not followed");
                        u.addProperty("follow", type == 1);
                        found = true;
                    }
                }
                java.util.List<JsonObject> posts = new java.util.ArrayList<>();
                for (JsonElement e : list("pai_posts")) if (e.getAsJsonObject().get("user_id").getAsInt() == uid) posts.add(e.getAsJsonObject());
                if (!found && !posts.isEmpty() && (posts.get(0).has("is_followed") ? posts.get(0).get("is_followed").getAsInt() : 0) == type) throw new ApiError(200, 2, type == 1 ? "already followed" : "not followed");
                for (JsonObject p : posts) p.addProperty("is_followed", type);
                found |= !posts.isEmpty();
                if (!found) throw new ApiError(200, 1, "no such user: " + uid);
                return new com.google.gson.JsonPrimitive(type == 1 ? "followed" : "unfollowed");
            }
        });
        routes.put("/circle/activity/join", params -> {
            int id = intParam(params, "id");
            synchronized (this) {
                for (JsonObject d : moduleData(506)) {
                    if (d.get("id").getAsInt() != id) continue;
                    if (d.get("can_join").getAsInt() != 1) throw new ApiError(200, 2, "this activity can not be joined now");
                    int join = 1 - d.get("is_join").getAsInt();
                    d.addProperty("is_join", join);
                    d.addProperty("join_num", d.get("join_num").getAsInt() + (join == 1 ? 1 : -1));
                    return new com.google.gson.JsonPrimitive(join == 1 ? "joined" : "left");
                }
                throw new ApiError(200, 1, "no such activity: " + id);
            }
        });
    }

    /** Follows a topic, or unfollows a followed one: kept in the topic modules' data (type 118) of the columns. */
    private void topicRoutes() {
        routes.put("/topic/follow", params -> {
            int id = intParam(params, "id");
            synchronized (this) {
                int follow = -1;
                for (JsonObject d : moduleData(118)) {
                    if (d.get("id").getAsInt() != id) continue;
                    follow = 1 - d.get("is_follow").getAsInt();
                    d.addProperty("is_follow", follow);
                }
                if (follow < 0) throw new ApiError(200, 1, "no such topic: " + id);
                return com.google.gson.JsonNull.INSTANCE;
            }
        });
    }

    /** The data of every module of the given type in the columns' head and feed lists. */
    private java.util.List<JsonObject> moduleData(int type) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement c : list("columns")) {
            for (String part : new String[]{"head", "feed"}) {
                JsonArray modules = c.getAsJsonObject().getAsJsonArray(part);
                if (modules == null) continue;
                for (JsonElement m : modules) {
                    if (m.getAsJsonObject().get("type").getAsInt() == type) found.add(m.getAsJsonObject().getAsJsonObject("data"));
                }
            }
        }
        return found;
    }

    /** Pai posts: hot lists by period, the video feed from a post, likes, the replies sheet, the reward ranking (cash then gold,
     * paged), deleting one's own post, reports and the share settings (package config). */
    private void paiRoutes() {
        routes.put("/pai/hot", params -> {
            int type = intParam(params, "type");
            if (type < 0 || type > 2) throw new ApiError(200, 1, "type must be 0 (today), 1 (week) or 2 (month)");
            int hours = new int[]{24, 24 * 7, 24 * 30}[type];
            java.util.List<JsonObject> hot = new java.util.ArrayList<>();
            for (JsonElement e : list("pai_posts")) {
                if (e.getAsJsonObject().get("hours_ago").getAsInt() < hours) hot.add(e.getAsJsonObject());
            }
            hot.sort((a, b) -> heat(b) - heat(a));
            JsonArray items = new JsonArray();
            for (JsonObject post : hot) items.add(module(0, post));
            return paiFeed(page(items, params).getAsJsonArray("list"), intParam(params, "page"));
        });
        routes.put("/pai/feed", params -> {
            JsonArray posts = list("pai_posts");
            int cursor = params.containsKey("cursor") ? intParam(params, "cursor") : 0;
            int from = cursor > 0 ? cursor : "0".equals(params.get("id")) ? 0 : indexOf(posts, byId(posts, "id", params, "id")) + 1;
            JsonArray items = new JsonArray();
            for (int i = from; i < Math.min(posts.size(), from + PAGE_SIZE); i++) {
                JsonObject post = posts.get(i).getAsJsonObject();
                if (post.has("video")) items.add(module(0, paiDetail(post)));
            }
            JsonObject data = paiFeed(items, 0);
            data.addProperty("cursor", Math.min(posts.size(), from + PAGE_SIZE));
            JsonObject ext = new JsonObject();
            ext.addProperty("type", from >= posts.size() ? 1 : 2);
            data.add("ext", ext);
            return data;
        });
        routes.put("/pai/detail", params -> {
            JsonObject post = byId(list("pai_posts"), "id", params, "id");
            JsonArray items = new JsonArray();
            items.add(module(0, paiDetail(post)));
            return paiFeed(items, 0);
        });
        routes.put("/pai/like", params -> {
            JsonArray posts = new JsonArray(); // the pai posts and those that the column feeds show as module 121
            posts.addAll(list("pai_posts"));
            for (JsonObject shown : moduleData(121)) posts.add(shown);
            JsonObject post = byId(posts, "id", params, "id");
            synchronized (this) {
                boolean liked = post.get("is_liked").getAsInt() == 1;
                post.addProperty("is_liked", liked ? 0 : 1);
                post.addProperty("like_num", post.get("like_num").getAsInt() + (liked ? -1 : 1));
            }
            return null;
        });
        routes.put("/pai/reply/list", params -> {
            JsonObject post = byId(list("pai_posts"), "id", params, "id");
            int page = intParam(params, "page");
            JsonArray replies = new JsonArray();
            for (JsonElement e : list("pai_replies")) {
                if (e.getAsJsonObject().get("pai_id").getAsInt() == post.get("id").getAsInt()) replies.add(module(123, e.getAsJsonObject()));
            }
            return paiFeed(page(replies, params).getAsJsonArray("list"), page);
        });
        routes.put("/pai/reply", params -> {
            JsonObject post = byId(list("pai_posts"), "id", params, "id");
            String content = params.getOrDefault("content", "").trim();
            if (content.isEmpty()) throw new ApiError(200, 1, "the reply is empty");
            JsonObject user = user(intParam(params, "uid")).deepCopy();
            user.addProperty("username", params.getOrDefault("nickname", ""));
            user.addProperty("avatar", params.getOrDefault("avatar", ""));
            JsonObject reply = addPaiReply(post, user, content, params.getOrDefault("reply_nickname", ""));
            JsonObject result = new JsonObject(), data = new JsonObject();
            result.add("data", reply);
            data.add("reply", result);
            return data;
        });
        routes.put("/pai/reward/list", params -> {
            JsonObject post = byId(list("pai_posts"), "id", params, "id");
            JsonArray rows = new JsonArray();
            for (String kind : new String[]{"cash", "gold"}) { // each rewarder once per kind, the largest sum first
                Map<Integer, Double> sums = new java.util.LinkedHashMap<>();
                for (JsonElement e : list("pai_rewards")) {
                    JsonObject r = e.getAsJsonObject();
                    if (r.get("pai_id").equals(post.get("id")) && r.get("kind").getAsString().equals(kind)) sums.merge(r.get("uid").getAsInt(), r.get("amount").getAsDouble(), Double::sum);
                }
                java.util.List<Map.Entry<Integer, Double>> ranked = new java.util.ArrayList<>(sums.entrySet());
                ranked.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
                int floor = 0;
                for (Map.Entry<Integer, Double> r : ranked) {
                    JsonObject row = userCard(r.getKey());
                    row.addProperty("kind", kind);
                    row.addProperty("sign", kind.equals("cash") ? String.format(java.util.Locale.US, "%.2f元", r.getValue()) : Math.round(r.getValue()) + "金币");
                    row.addProperty("floor", ++floor);
                    row.addProperty("followed", followed(r.getKey()));
                    rows.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("cash", new JsonArray());
            data.add("gold", new JsonArray());
            for (JsonElement row : page(rows, params).getAsJsonArray("list")) data.getAsJsonArray(((JsonObject) row).remove("kind").getAsString()).add(row);
            return data;
        });
        routes.put("/pai/delete", params -> {
            JsonObject post = byId(list("pai_posts"), "id", params, "id");
            int uid = intParam(params, "uid");
            if (uid <= 0) throw new ApiError(200, 401, "please log in first");
            if (post.get("user_id").getAsInt() != uid) throw new ApiError(200, 1, "only its author may delete a post");
            synchronized (this) {
                list("pai_posts").remove(post);
                for (JsonElement topic : list("pai_topics")) topic.getAsJsonObject().getAsJsonArray("pai_ids").remove(post.get("id"));
            }
            return null;
        });
        routes.put("/report", params -> {
            int uid = user(intParam(params, "uid")).get("uid").getAsInt(), type = intParam(params, "type");
            if (type != 1) throw new ApiError(200, 1, "type 1 (a pai post) is the only kind of report");
            JsonObject post = byId(list("pai_posts"), "id", params, "belong_id");
            if (post.get("user_id").getAsInt() != intParam(params, "report_uid")) throw new ApiError(200, 1, "the post is not by user " + params.get("report_uid"));
            if (post.get("user_id").getAsInt() == uid) throw new ApiError(200, 1, "you cannot report your own post");
            JsonObject report = new JsonObject();
            for (String k : new String[]{"uid", "report_uid", "type", "belong_id"}) report.addProperty(k, intParam(params, k));
            synchronized (this) {
                list("reports").add(report);
            }
            return null;
        });
        routes.put("/package/config", params -> {
            if (!state.has("package_config")) throw new ApiError(200, 1, "no package settings");
            return state.get("package_config");
        });
        routes.put("/pai/reply/delete", params -> {
            JsonObject reply = byId(list("pai_replies"), "id", params, "id");
            int uid = user(intParam(params, "uid")).get("uid").getAsInt();
            if (!reply.has("user_id") || reply.get("user_id").getAsInt() != uid) throw new ApiError(200, 1, "only its author may delete a reply");
            synchronized (this) {
                list("pai_replies").remove(reply);
                JsonObject post = byId(list("pai_posts"), "id", Map.of("id", reply.get("pai_id").getAsString()), "id");
                post.addProperty("reply_num", post.get("reply_num").getAsInt() - 1);
            }
            return null;
        });
    }

    /** Puts a reply by user (uid, username, avatar) first among the replies and counts it on the post. */
    private synchronized JsonObject addPaiReply(JsonObject post, JsonObject user, String content, String replyNickname) {
        JsonObject reply = new JsonObject();
        int id = 1;
        for (JsonElement e : list("pai_replies")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        reply.addProperty("id", id);
        reply.addProperty("pai_id", post.get("id").getAsInt());
        reply.add("user_id", user.get("uid"));
        reply.add("nickname", user.get("username"));
        reply.add("avatar", user.get("avatar"));
        reply.addProperty("content", content);
        reply.addProperty("reply_nickname", replyNickname);
        reply.addProperty("created_at", "just now");
        JsonArray replies = new JsonArray();
        replies.add(reply);
        replies.addAll(list("pai_replies"));
        state.add("pai_replies", replies);
        post.addProperty("reply_num", post.get("reply_num").getAsInt() + 1);
        return reply;
    }

    /** A user's uid, username and avatar: a user of person_users or a pai post's author. */
    private JsonObject userCard(int uid) throws ApiError {
        JsonObject card = new JsonObject();
        card.addProperty("uid", uid);
        for (JsonElement e : list("pai_posts")) {
            JsonObject post = e.getAsJsonObject();
            if (post.get("user_id").getAsInt() != uid) continue;
            card.add("username", post.get("nickname"));
            card.add("avatar", post.get("avatar"));
            return card;
        }
        JsonObject user = user(uid);
        card.add("username", user.get("username"));
        card.add("avatar", user.get("avatar"));
        return card;
    }

    /** 1 when the user is followed (person_users' is_follow, or the is_followed of the user's pai posts). */
    private int followed(int uid) {
        for (JsonElement e : list("person_users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("uid").getAsInt() == uid) return u.has("is_follow") ? u.get("is_follow").getAsInt() : 0;
        }
        for (JsonElement e : list("pai_posts")) {
            JsonObject post = e.getAsJsonObject();
            if (post.get("user_id").getAsInt() == uid) return post.has("is_followed") ? post.get("is_followed").getAsInt() : 0;
        }
        return 0;
    }

    /** The total activity ranking: each user's pai posts and replies counted, most active first, paged, with whether the user is followed. */
    private void paiActiveRoutes() {
        routes.put("/pai/active/total", params -> {
            Map<String, JsonObject> users = new java.util.LinkedHashMap<>();
            synchronized (this) {
                for (JsonElement e : list("pai_posts")) {
                    JsonObject p = e.getAsJsonObject();
                    activeUser(users, p.get("nickname").getAsString(), p.get("avatar").getAsString()).addProperty("user_id", p.get("user_id").getAsInt());
                }
                for (JsonElement e : list("pai_replies")) {
                    JsonObject r = e.getAsJsonObject(), u = activeUser(users, r.get("nickname").getAsString(), r.get("avatar").getAsString());
                    if (r.has("user_id")) u.add("user_id", r.get("user_id"));
                }
                for (JsonObject u : users.values()) u.addProperty("is_followed", followed(u.get("user_id").getAsInt()));
            }
            java.util.List<JsonObject> ranked = new java.util.ArrayList<>(users.values());
            ranked.sort((a, b) -> b.get("active").getAsInt() - a.get("active").getAsInt());
            JsonArray items = new JsonArray();
            ranked.forEach(items::add);
            return page(items, params).getAsJsonArray("list");
        });
    }

    private static JsonObject activeUser(Map<String, JsonObject> users, String name, String avatar) {
        JsonObject u = users.computeIfAbsent(name, k -> new JsonObject());
        if (!u.has("username")) {
            u.addProperty("username", name);
            u.addProperty("user_id", 0);
            u.addProperty("is_followed", 0);
            u.addProperty("active", 0);
            u.addProperty("avatar", "");
        }
        if (!avatar.isEmpty()) u.addProperty("avatar", avatar);
        u.addProperty("active", u.get("active").getAsInt() + 1);
        return u;
    }

    /** The reply composer: forum anonymity, replies to threads (forum_plates), custom web replies and file uploads. */
    private void replyRoutes() {
        routes.put("/forum/check-anonymous", params -> {
            int fid = intParam(params, "fid");
            boolean allowed = false;
            for (JsonElement e : list("anonymous_forums")) allowed |= e.getAsInt() == fid;
            JsonObject data = new JsonObject();
            data.addProperty("anonymous", allowed ? 1 : 0);
            return data;
        });
        routes.put("/forum/reply", params -> {
            JsonObject thread = byId(list("forum_plates"), "tid", params, "tid");
            return storeReply("forum_replies", thread, params);
        });
        routes.put("/custom/reply", params -> {
            JsonObject reply = storeReply("custom_replies", null, params);
            JsonObject data = new JsonObject(), callback = new JsonObject();
            callback.addProperty("pid", reply.get("pid").getAsInt());
            callback.addProperty("additional_params", params.getOrDefault("additional_params", ""));
            data.add("callbackParam", callback);
            return data;
        });
        routes.put("/upload/file", params -> {
            String name = params.getOrDefault("name", ""), data = params.getOrDefault("data", "");
            if (name.isEmpty() || data.isEmpty()) throw new ApiError(200, 1, "no file given");
            JsonObject upload = new JsonObject();
            synchronized (this) {
                upload.addProperty("key", "upload/" + (list("uploads").size() + 1) + "/" + name);
                upload.addProperty("size", java.util.Base64.getDecoder().decode(data).length);
                upload.addProperty("data", data);
                list("uploads").add(upload);
            }
            return upload.get("key");
        });
    }

    /** The publish settings of forum-data.json's "publish_init" (reward steps). */
    private void publishInitRoutes() {
        routes.put("/forum/publish-init", params -> {
            if (!state.has("publish_init")) throw new ApiError(200, 1, "no publish settings");
            return state.get("publish_init");
        });
    }

    /** A new thread (a draft published from the draft list): kept in forum_plates, answered with its id. */
    private void draftRoutes() {
        routes.put("/forum/publish", params -> {
            int fid = intParam(params, "fid");
            String title = params.getOrDefault("title", "").trim();
            JsonArray items;
            try {
                items = JsonParser.parseString(params.getOrDefault("content", "")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new ApiError(200, 1, "content must be the thread's items");
            }
            String text = "";
            for (JsonElement e : items) {
                JsonElement c = e.getAsJsonObject().get("content");
                if (c != null && !c.isJsonNull() && !c.getAsString().trim().isEmpty()) { text = c.getAsString().trim(); break; }
            }
            if (title.isEmpty() && text.isEmpty()) throw new ApiError(200, 1, "the thread is empty");
            JsonObject thread = new JsonObject();
            synchronized (this) {
                int tid = 0;
                for (JsonElement e : list("forum_plates")) tid = Math.max(tid, e.getAsJsonObject().get("tid").getAsInt());
                thread.addProperty("tid", tid + 1);
                thread.addProperty("fid", fid);
                thread.addProperty("subject", title.isEmpty() ? text : title);
                thread.addProperty("author", "");
                thread.addProperty("replies", "0");
                thread.addProperty("hits", "0");
                thread.addProperty("postdate", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date()));
                thread.addProperty("attnum", "0");
                thread.addProperty("show_ad", 0);
                thread.addProperty("redpkg", 0);
                thread.addProperty("special", 0);
                thread.add("imgs", new JsonArray());
                thread.add("content", items);
                list("forum_plates").add(thread);
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", thread.get("tid").getAsInt());
            data.addProperty("order_id", 0);
            data.addProperty("share_url", "");
            return data;
        });
    }

    /** Keeps a reply (its blocks are the JSON text "content") and answers {"pid","content","tips"}. */
    private synchronized JsonObject storeReply(String listName, JsonObject thread, Map<String, String> params) throws ApiError {
        JsonArray blocks;
        try {
            blocks = JsonParser.parseString(params.getOrDefault("content", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(200, 1, "content must be the reply's blocks");
        }
        boolean empty = true;
        for (JsonElement b : blocks) {
            JsonObject o = b.getAsJsonObject();
            empty &= (!o.has("inputContent") || o.get("inputContent").getAsString().trim().isEmpty()) && (!o.has("imagePath") || o.getAsJsonArray("imagePath").size() == 0);
        }
        if (empty) throw new ApiError(200, 1, "the reply is empty");
        JsonObject reply = new JsonObject();
        reply.addProperty("pid", list("forum_replies").size() + list("custom_replies").size() + 1);
        for (String key : new String[]{"fid", "tid", "pid", "touid", "quoteuid", "anonymous", "lat", "lng"}) {
            reply.addProperty(key.equals("pid") ? "reply_to_pid" : key, params.getOrDefault(key, ""));
        }
        reply.add("content", blocks);
        list(listName).add(reply);
        if (thread != null) thread.addProperty("replies", String.valueOf(Integer.parseInt(thread.get("replies").getAsString()) + 1));
        JsonObject data = new JsonObject();
        data.addProperty("pid", reply.get("pid").getAsInt());
        data.addProperty("content", params.get("content"));
        data.addProperty("tips", "");
        return data;
    }

    /** The launcher's Topics, Pai (with the newest posts), Discover and Info tabs and the forum tab's collected plates; pai cards are drawn from pai_posts. */
    private void homeListRoutes() {
        routes.put("/home/topic/list", params -> {
            JsonArray cards = new JsonArray();
            for (JsonElement e : list("pai_posts")) {
                JsonObject post = e.getAsJsonObject(), card = new JsonObject();
                for (String key : new String[]{"id", "user_id", "nickname", "avatar", "is_liked"}) card.add(key, post.get(key));
                card.addProperty("like_num", post.get("like_num").getAsString());
                JsonArray attaches = post.getAsJsonArray("attaches");
                card.addProperty("content", attaches.size() == 0 ? post.get("content").getAsString() : "");
                if (attaches.size() > 0) {
                    JsonObject cover = attaches.get(0).getAsJsonObject().deepCopy();
                    if (post.has("video")) cover.addProperty("attach_time", videoTime(post));
                    card.add("cover", cover);
                }
                card.addProperty("side_type", post.has("video") ? 2 : 1);
                cards.add(card);
            }
            return page(cards, params);
        });
        routes.put("/home/topic/modules", params -> {
            JsonArray modules = new JsonArray();
            for (JsonElement e : list("pai_posts")) {
                JsonObject post = e.getAsJsonObject(), item = paiCard(post);
                item.addProperty("like_num", post.get("like_num").getAsString());
                JsonObject author = (JsonObject) item.remove("author"), tags = new JsonObject();
                tags.addProperty("is_join_meet", 0);
                author.add("tags", tags);
                item.add("author", author);
                modules.add(module(126, item));
            }
            return paiFeed(page(modules, params).getAsJsonArray("list"), 0);
        });
        routes.put("/home/pai/videos", params -> {
            JsonArray modules = new JsonArray();
            for (JsonElement e : list("pai_posts")) {
                JsonObject post = e.getAsJsonObject();
                if (!post.has("video")) continue;
                JsonObject item = paiCard(post), tags = new JsonObject();
                tags.addProperty("is_join_meet", 0);
                item.getAsJsonObject("author").add("tags", tags);
                item.add("like_num", post.get("like_num"));
                item.addProperty("show_ad", 0);
                JsonArray cover = new JsonArray();
                JsonObject attach = new JsonObject();
                attach.add("url", post.getAsJsonObject("video").get("cover"));
                attach.add("width", post.getAsJsonObject("video").get("width"));
                attach.add("height", post.getAsJsonObject("video").get("height"));
                cover.add(attach);
                item.add("attaches", cover);
                modules.add(module(124, item));
            }
            return paiFeed(page(modules, params).getAsJsonArray("list"), 0);
        });
        routes.put("/pai/recommend", params -> {
            java.util.List<JsonObject> hot = new java.util.ArrayList<>();
            for (JsonElement e : list("pai_posts")) if (e.getAsJsonObject().get("hours_ago").getAsInt() < 24) hot.add(e.getAsJsonObject());
            hot.sort((a, b) -> heat(b) - heat(a));
            JsonArray bar = new JsonArray(), topics = new JsonArray();
            for (JsonObject post : hot) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "user_id", "nickname", "avatar", "content", "is_liked"}) item.add(key, post.get(key));
                item.add("cover", post.getAsJsonArray("attaches").get(0).getAsJsonObject().get("url"));
                bar.add(item);
            }
            for (JsonElement e : list("pai_topics")) {
                JsonObject topic = e.getAsJsonObject().deepCopy();
                int n = topic.getAsJsonArray("pai_ids").size();
                topic.remove("pai_ids");
                topic.addProperty("num_str", n + (n == 1 ? " post" : " posts"));
                topic.addProperty("num_str_short", String.valueOf(n));
                topics.add(topic);
            }
            JsonObject data = new JsonObject();
            data.add("bar", bar);
            data.add("topics", topics);
            return data;
        });
        routes.put("/pai/tag/new", params -> page(dynamicItems(tagPosts(params)), params));
        routes.put("/pai/latest", params -> {
            java.util.List<JsonObject> posts = new java.util.ArrayList<>();
            for (JsonElement e : list("pai_posts")) posts.add(e.getAsJsonObject());
            posts.sort(java.util.Comparator.comparingInt(p -> p.get("hours_ago").getAsInt()));
            return page(dynamicItems(posts), params);
        });
        routes.put("/pai/tag/modules", params -> {
            java.util.List<JsonObject> posts = tagPosts(params);
            posts.sort((a, b) -> heat(b) - heat(a));
            JsonArray modules = new JsonArray();
            for (JsonObject post : posts) modules.add(module(121, post));
            return paiFeed(page(modules, params).getAsJsonArray("list"), 0);
        });
        routes.put("/discover/list", params -> {
            JsonObject data = new JsonObject();
            data.add("list", list("discover"));
            return data;
        });
        routes.put("/discover/statistic", params -> {
            int id = intParam(params, "id"), type = intParam(params, "type");
            for (JsonElement group : list("discover")) {
                for (JsonElement e : group.getAsJsonObject().getAsJsonArray("val")) {
                    JsonObject entry = e.getAsJsonObject();
                    if (entry.get("id").getAsInt() != id) continue;
                    String key = "statistic_" + type;
                    synchronized (this) {
                        entry.addProperty(key, entry.has(key) ? entry.get(key).getAsInt() + 1 : 1);
                    }
                    return null;
                }
            }
            throw new ApiError(200, 1, "no such discover entry: " + id);
        });
        routes.put("/home/top-ads", params -> {
            JsonObject data = new JsonObject();
            data.add("top_ad", list("home_top_ads"));
            return data;
        });
        routes.put("/home/info-flow", params -> page(list("home_info_flow"), params));
        routes.put("/home/special-topic", params -> page(list("home_special_topic"), params));
        routes.put("/home/activities", params -> page(list("home_activities"), params));
        routes.put("/home/columns", params -> {
            JsonObject data = new JsonObject();
            data.add("list", list("home_columns"));
            return data;
        });
        routes.put("/forum/home/collected", params -> {
            JsonObject data = new JsonObject();
            data.add("attention", list("forum_collected"));
            return data;
        });
    }

    private static String videoTime(JsonObject post) {
        int seconds = post.getAsJsonObject("video").get("time_length").getAsInt() / 1000;
        return seconds / 60 + ":" + String.format("%02d", seconds % 60);
    }

    /** A pai post as a topic or short-video card: text, link, like state, author and pictures. */
    private static JsonObject paiCard(JsonObject post) {
        JsonObject item = new JsonObject(), author = new JsonObject();
        for (String key : new String[]{"id", "content", "direct", "is_liked", "attaches"}) item.add(key, post.get(key));
        if (post.has("video")) item.addProperty("video_time", videoTime(post));
        author.add("uid", post.get("user_id"));
        author.add("username", post.get("nickname"));
        author.add("avatar", post.get("avatar"));
        author.addProperty("direct", "");
        item.add("author", author);
        return item;
    }

    /** Pai posts as the dynamic lists show them (InfoFlowPaiEntity). */
    private static JsonArray dynamicItems(java.util.List<JsonObject> posts) {
        JsonArray items = new JsonArray();
        for (JsonObject post : posts) {
            JsonObject item = post.deepCopy();
            item.remove("hours_ago");
            item.add("replies", new JsonArray());
            items.add(item);
        }
        return items;
    }

    /** The pai posts of a topic ("tag_id" of pai_topics), newest first as stored. */
    private java.util.List<JsonObject> tagPosts(Map<String, String> params) throws ApiError {
        JsonObject topic = byId(list("pai_topics"), "id", params, "tag_id");
        java.util.List<JsonObject> posts = new java.util.ArrayList<>();
        for (JsonElement id : topic.getAsJsonArray("pai_ids")) {
            posts.add(byId(list("pai_posts"), "id", Map.of("id", id.getAsString()), "id"));
        }
        return posts;
    }

    private static int heat(JsonObject post) {
        return post.get("like_num").getAsInt() + 2 * post.get("reply_num").getAsInt();
    }

    private static int indexOf(JsonArray items, JsonObject item) {
        for (int i = 0; i < items.size(); i++) if (items.get(i) == item) return i;
        return -1;
    }

    private static JsonObject module(int type, JsonObject data) {
        JsonObject module = new JsonObject();
        module.addProperty("type", type);
        module.add("data", data);
        return module;
    }

    /** A video post as the detail pager shows it: author, video attachment, counters, gifts and share data. */
    private synchronized JsonObject paiDetail(JsonObject post) throws ApiError {
        JsonObject d = new JsonObject(), author = new JsonObject(), video = post.getAsJsonObject("video"), attach = new JsonObject();
        JsonArray attaches = new JsonArray(); // a photo post's pictures; a video post's cover and video
        d.add("id", post.get("id"));
        d.add("content", post.get("content"));
        author.add("uid", post.get("user_id"));
        author.add("username", post.get("nickname"));
        author.add("avatar", post.get("avatar"));
        d.add("author", author);
        if (video != null) {
            attach.add("url", video.get("cover"));
            attach.add("down_url", video.get("url"));
            attach.add("width", video.get("width"));
            attach.add("height", video.get("height"));
            attaches.add(attach);
        } else {
            for (JsonElement picture : post.getAsJsonArray("attaches")) attaches.add(picture);
        }
        d.add("attaches", attaches);
        for (String key : new String[]{"like_num", "is_liked", "reply_num"}) d.add(key, post.get(key));
        d.addProperty("is_followed", post.has("is_followed") ? post.get("is_followed").getAsInt() : 0);
        JsonObject gifts = new JsonObject(), share = new JsonObject();
        JsonArray givers = new JsonArray();
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        for (int i = list("gift_records").size() - 1; i >= 0; i--) { // newest first, each giver once
            JsonObject r = list("gift_records").get(i).getAsJsonObject();
            if (!"1".equals(r.get("source_type").getAsString()) || !r.get("target_id").getAsString().equals(post.get("id").getAsString())
                    || !seen.add(r.get("uid").getAsInt())) continue;
            givers.add(userCard(r.get("uid").getAsInt()));
        }
        gifts.add("users", givers);
        gifts.addProperty("gift_num", givers.size());
        d.add("gift_data", gifts);
        JsonObject rewards = new JsonObject();
        JsonArray rewarders = new JsonArray();
        seen.clear();
        for (JsonElement e : list("pai_rewards")) { // newest first, each rewarder once
            JsonObject r = e.getAsJsonObject();
            if (r.get("pai_id").equals(post.get("id")) && seen.add(r.get("uid").getAsInt())) rewarders.add(userCard(r.get("uid").getAsInt()));
        }
        rewards.add("users", rewarders);
        rewards.addProperty("reward_num", rewarders.size());
        d.add("reward_data", rewards);
        share.add("title", post.get("content"));
        share.addProperty("url", state.get("pai_share_url").getAsString() + post.get("id").getAsInt());
        share.addProperty("image", attaches.size() == 0 ? "" : attaches.get(0).getAsJsonObject().get("url").getAsString());
        share.add("direct", post.get("direct"));
        d.add("share", share);
        if (post.has("red_packet_id")) { // status 1 while a prize is left, 2 when it is empty
            JsonObject packet = byId(list("red_packets"), "packet_id", Map.of("packet_id", post.get("red_packet_id").getAsString()), "packet_id"), red = new JsonObject();
            boolean left = false;
            for (JsonElement prize : packet.getAsJsonArray("prizes")) left |= prize.getAsJsonObject().get("stock").getAsInt() > 0;
            red.add("id", packet.get("packet_id"));
            red.add("name", packet.get("name"));
            red.addProperty("status", left ? 1 : 2);
            d.add("redpackage", red);
        }
        d.add("topics", new JsonArray());
        d.addProperty("video_allow_download", video == null ? 0 : post.has("video_allow_download") ? post.get("video_allow_download").getAsInt() : 1);
        return d;
    }

    private static JsonObject paiFeed(JsonArray feed, int cursor) {
        JsonObject data = new JsonObject();
        data.add("feed", feed);
        data.addProperty("cursor", cursor);
        return data;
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
