package gameserver;

import com.galrotor.base.common.util.EncryptionUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the game SDK's server, which cannot be had: a small HTTP server on this machine that
 * the setting API_SERVER points the SDK at. It answers init, the login check, orders and deliveries
 * from what it is sent, accepts reports, and serves plain feature pages. Answers are
 * {"code":1,"msg":"ok","data":...} or a negative code with its message.
 */
public final class GameServer {
    /**
     * Every request, as "route params", in the order received.
     */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;
    private static String base;
    private static final Map<String, String> uidByToken = new HashMap<>();
    private static final Map<String, String> orders = new HashMap<>();
    private static int orderCount;

    /**
     * Starts the server once, at the address of the given base URL (http://host:port).
     */
    public static synchronized void start(String baseUrl) throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(baseUrl);
        base = baseUrl;
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", GameServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        Map<String, String> params = parse(body);
        String route = query.containsKey("c") ? query.remove("c") : path;
        params.putAll(query);
        if (body.startsWith("{")) {
            params.put("json", body);
        }
        received.add(route + " " + params);
        byte[] answer;
        String type = "application/json";
        if (path.startsWith("/page/")) {
            answer = ("<html><body><h1>" + path.substring(6) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html";
        } else {
            answer = answer(route, params).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static synchronized JSONObject answer(String route, Map<String, String> p) {
        try {
            if (route.equals("app-pakageinfo")) {
                if (empty(p.get("gameId"))) {
                    return fail(-1, "no game");
                }
                return ok(new JSONObject()
                        .put("features", new JSONObject()
                                .put("9", base + "/page/user-center")
                                .put("10", base + "/page/service-center"))
                        .put("agreement", new JSONObject()
                                .put("1", base + "/page/privacy")
                                .put("2", base + "/page/agreement")));
            }
            if (route.equals("sdk-login")) {
                JSONObject pdata = new JSONObject(p.getOrDefault("pdata", "{}"));
                String puid = p.getOrDefault("puid", "");
                String ptoken = p.getOrDefault("ptoken", "");
                if (empty(puid) || empty(ptoken) || !puid.equals(pdata.optString("playerId"))
                        || !ptoken.equals(pdata.optString("access_token"))) {
                    return fail(-4, "token check failed");
                }
                String uid = "u" + EncryptionUtils.md5Encryption(puid).substring(0, 10);
                String token = UUID.randomUUID().toString();
                uidByToken.put(token, uid);
                return ok(new JSONObject().put("uid", uid).put("uname", "hw_" + puid.substring(0, Math.min(8, puid.length())))
                        .put("puid", puid).put("token", token).put("extdata", new JSONObject().put("uid", uid).toString()));
            }
            if (route.equals("order_android_sdk")) {
                String uid = uidByToken.get(p.get("token"));
                if (uid == null || !uid.equals(p.get("uid"))) {
                    return fail(-2, "not logged in");
                }
                if (empty(p.get("cpOrderId")) || empty(p.get("productId"))) {
                    return fail(-5, "order incomplete");
                }
                String orderId = "SDK" + (++orderCount);
                orders.put(orderId, "created");
                return ok(new JSONObject().put("order_id", orderId).put("pay_data", new JSONObject()
                        .put("productId", p.get("productId")).put("priceType", 0).put("developerPayload", orderId)));
            }
            if (route.contains("/pay_to_game/")) {
                String purchase = new String(Base64.getDecoder().decode(p.getOrDefault("statusUpdateNotification", "")),
                        StandardCharsets.UTF_8);
                String orderId = new JSONObject(purchase).optString("developerPayload");
                if (!orders.containsKey(orderId)) {
                    return fail(-1, "unknown order");
                }
                orders.put(orderId, "delivered");
                return ok(new JSONObject().put("order_id", orderId));
            }
            return ok(new JSONObject());
        } catch (JSONException | IllegalArgumentException e) {
            return fail(-1, "bad request: " + e.getMessage());
        }
    }

    /**
     * What became of an order: "created", "delivered", or null when there is none.
     */
    public static synchronized String order(String orderId) {
        return orders.get(orderId);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 1).put("msg", "ok").put("data", data);
    }

    private static JSONObject fail(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty() || form.startsWith("{")) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
