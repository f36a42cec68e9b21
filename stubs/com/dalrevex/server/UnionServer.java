// Stands in for the union backend server (not the real one): a small loopback HTTP server that
// answers the app's JSON POSTs from its input and keeps issued openIds and orders in memory.
package com.dalrevex.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class UnionServer {
    public static final int DEFAULT_PORT = 18765;
    public static final int ERR_BAD_JSON = 4000;      // body is not a JSON object
    public static final int ERR_BAD_GAME = 4001;      // gameId or packetCode empty (/comm/init, /comm/policy)
    public static final int ERR_BLANK_CHANNEL = 4002; // creq.channelOpenId blank: when present (/user/login), or blank or missing (/user/token)
    public static final int ERR_UNKNOWN_OPENID = 4003; // greq.openId not issued (/order/dopay, /role/report)
    public static final int ERR_BAD_PRICE = 4004;     // greq.gameProductPrice not whole cents >= 0
    public static final int ERR_UNKNOWN_ORDER = 4005; // greq.orderCode (/deliver/notify) or creq.channelOrderCode (/ext/query) not issued

    private static final String SERVER_KEY = "union-stand-in-key";
    private static final List<String> PATHS = Arrays.asList("/comm/init", "/comm/policy", "/user/login",
            "/order/dopay", "/role/report", "/deliver/notify", "/comm/config", "/ext/query", "/ext/notify",
            "/user/token", "/user/playCheck", "/antiaddiction/heartBeat");

    /** Every path received, in order; bodies holds the parsed body at the same index (null if not a JSON object). */
    public final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    public final List<JsonObject> bodies = Collections.synchronizedList(new ArrayList<JsonObject>());

    private final int port;
    private HttpServer server;
    private volatile String base; // http://localhost:<bound port>
    private final AtomicLong counter = new AtomicLong();
    private final Map<String, String> channelUsers = new ConcurrentHashMap<>(); // gameId + channelOpenId -> openId
    private final Set<String> openIds = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();  // orderCode -> greq
    private final Set<String> delivered = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonObject> notices = new ConcurrentHashMap<>(); // path -> notice
    private volatile String channelExchange;

    public UnionServer(int port) {
        this.port = port;
    }

    public synchronized void start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        base = "http://localhost:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Each button is "jumpTo:btnName"; the notice is sent on /comm/init, /user/login or /order/dopay. */
    public void setNotice(String path, String title, String content, String... buttons) {
        JsonArray list = new JsonArray();
        for (String button : buttons) {
            String[] parts = button.split(":", 2);
            if (parts.length < 2) {
                throw new IllegalArgumentException("button must be jumpTo:btnName: " + button);
            }
            list.add(put(new JsonObject(), "jumpTo", parts[0], "btnName", parts[1]));
        }
        JsonObject notice = put(new JsonObject(), "title", title, "content", content);
        notice.add("btnList", list);
        notices.put(path, notice);
    }

    public void setChannelExchange(String url) {
        channelExchange = url;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject body;
        try {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement parsed = JsonParser.parseString(text);
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            body = null;
        }
        synchronized (paths) {
            paths.add(path);
            bodies.add(body);
        }
        boolean known = PATHS.contains(path);
        JsonObject answer = !known ? error(404, "unknown path " + path)
                : body == null ? error(ERR_BAD_JSON, "body is not a JSON object") : answer(path, body);
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(known ? 200 : 404, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String path, JsonObject body) {
        JsonObject creq = obj(body, "creq");
        JsonObject greq = obj(body, "greq");
        JsonObject data = new JsonObject();
        JsonObject cres = new JsonObject();
        long now = System.currentTimeMillis() / 1000;
        if ((path.equals("/order/dopay") || path.equals("/role/report")) && !openIds.contains(str(greq, "openId"))) {
            return error(ERR_UNKNOWN_OPENID, "unknown openId");
        }
        switch (path) {
            case "/comm/init":
            case "/comm/policy":
                if (str(body, "gameId").isEmpty() || str(body, "packetCode").isEmpty()) {
                    return error(ERR_BAD_GAME, "gameId and packetCode are required");
                }
                data.add("gres", put(new JsonObject(), "privacyUrl", base + "/privacy",
                        "serviceUrl", base + "/service"));
                if (path.equals("/comm/init")) {
                    put(data.getAsJsonObject("gres"), "isbn", "ISBN-0001", "softName", "Stand-in Game",
                            "publishName", "Stand-in Press", "authNo", "AUTH-0001", "operName", "Stand-in Operator",
                            "softNo", "SOFT-0001", "icp", "ICP-0001", "extend", "{}");
                    data.add("app", put(new JsonObject(), "gameUrl", ""));
                }
                break;
            case "/user/login":
            case "/user/token": // the channel user's openId, as /user/login issues it
                String gameId = str(body, "gameId");
                String openId;
                if (creq != null && creq.has("channelOpenId") || path.equals("/user/token")) {
                    String channelOpenId = str(creq, "channelOpenId");
                    if (channelOpenId.trim().isEmpty()) {
                        return error(ERR_BLANK_CHANNEL, "channelOpenId is blank");
                    }
                    openId = channelUsers.computeIfAbsent(gameId + "\n" + channelOpenId, k -> issue("uid"));
                    cres.addProperty("channelOpenId", channelOpenId);
                    cres.add("accessToken", creq.get("token"));
                    data.add("cres", cres);
                } else {
                    openId = issue("guest");
                }
                if (path.equals("/user/token")) {
                    data.add("gres", put(new JsonObject(), "openId", openId));
                    break;
                }
                data.add("gres", put(new JsonObject(), "openId", openId,
                        "auth", md5(openId + UUID.randomUUID()), "cid", str(body, "packetCode"),
                        "gameId", gameId, "sign", md5(openId + now + SERVER_KEY), "signVer", "1", "tags", "",
                        "pcode", str(body, "packetCode"), "ts", String.valueOf(now)));
                break;
            case "/order/dopay":
                int price;
                try {
                    price = new BigDecimal(str(greq, "gameProductPrice").trim()).intValueExact();
                    if (price < 0) {
                        throw new ArithmeticException("negative");
                    }
                } catch (RuntimeException e) {
                    return error(ERR_BAD_PRICE, "gameProductPrice is not whole cents >= 0");
                }
                String orderCode = "UO" + now + "-" + counter.incrementAndGet();
                orders.put(orderCode, greq);
                data.add("app", put(new JsonObject(), "orderCode", orderCode));
                cres.add("channelOpenId", creq == null ? null
                        : creq.has("channelOpenID") ? creq.get("channelOpenID") : creq.get("channelOpenId"));
                cres.add("channelProductCode", greq.get("gameProductCode"));
                cres.addProperty("time", now);
                cres.addProperty("channelProductPrice", price);
                put(cres, "sign", md5(orderCode + price + now + SERVER_KEY), "notifyUrl",
                        base + "/order/notify/" + orderCode, "count", "1", "extrasParams", orderCode,
                        "key", "", "url", "", "token", "", "cpprivate", "");
                if (channelExchange != null) {
                    cres.addProperty("channelExchange", channelExchange);
                }
                data.add("cres", cres);
                break;
            case "/ext/query":
                String queried = str(creq, "channelOrderCode");
                if (!orders.containsKey(queried)) {
                    return error(ERR_UNKNOWN_ORDER, "unknown channelOrderCode");
                }
                data.add("app", put(new JsonObject(), "orderCode", queried));
                data.getAsJsonObject("app").addProperty("delivered", delivered.contains(queried));
                return ok(data);
            case "/deliver/notify":
                if (!orders.containsKey(str(greq, "orderCode"))) {
                    return error(ERR_UNKNOWN_ORDER, "unknown orderCode");
                }
                delivered.add(str(greq, "orderCode"));
                return ok(null);
            case "/comm/config":
                data.add("gameExtrasParams", greq == null ? null : greq.get("gameExtrasParams"));
                return ok(data);
            default: // /role/report (openId checked above), /user/playCheck, /antiaddiction/heartBeat, /ext/notify
                return ok(null);
        }
        JsonObject notice = notices.get(path);
        if (notice != null) {
            data.add("notice", notice.deepCopy());
        }
        return ok(data);
    }

    private String issue(String prefix) {
        String openId = prefix + counter.incrementAndGet();
        openIds.add(openId);
        return openId;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = put(new JsonObject(), "requestId", UUID.randomUUID().toString().replace("-", ""));
        answer.addProperty("code", 200);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject answer = put(ok(null), "msg", msg);
        answer.addProperty("code", code);
        return answer;
    }

    /** Adds string pairs key, value, key, value... to o. */
    private static JsonObject put(JsonObject o, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The value as a string; "" when missing, null or not a primitive. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
