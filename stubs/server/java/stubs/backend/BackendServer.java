// Stand-in for the app's backend servers (the door system and the shop and move API), written from
// the app's callers: an in-memory HTTP server on 127.0.0.1, seeded from JSON, for tests and local runs.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BackendServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter TN = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final List<JsonObject> openings = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int transactions;

    private BackendServer(String seedJson) throws IOException {
        data = JsonParser.parseString(seedJson).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start() throws IOException {
        try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend-seed.json")) {
            return start(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static BackendServer start(String seedJson) throws IOException {
        return new BackendServer(seedJson);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        String type = "application/json; charset=utf-8";
        try {
            Map<String, String> p = params(exchange);
            if (exchange.getRequestURI().getPath().equals("/sim/getacptn")) {
                // UnionPay's transaction number for the pay screen, a new one each time, as plain text.
                type = "text/plain; charset=utf-8";
                synchronized (this) {
                    // The number is built here from the local clock and a running counter, whereas
                    // UnionPay's transaction numbers are issued by UnionPay's own servers for an
                    // order the merchant submits to them.
                    body = LocalDateTime.now().format(TN) + String.format("%06d", ++transactions);
                }
            } else {
                JsonObject answer;
                synchronized (this) {
                    answer = route(exchange.getRequestURI().getPath(), p);
                }
                if (answer == null) {
                    code = 404;
                    body = "{\"message\":\"not found\"}";
                } else {
                    body = answer.toString();
                }
            }
        } catch (RuntimeException e) {
            code = 500;
            body = result(500, e.toString()).toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().contains("application/x-www-form-urlencoded")) {
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String path, Map<String, String> p) {
        switch (path) {
            case "/putinetjson/pthome.php":
                return login(p);
            case "/putinetjson/ptopendoor.php":
            case "/putinetjson/ptindex.php":
            case "/putinetjson/ptdoorok.php":
            case "/putinetjson/pt_user_xx.php":
                return door(path.substring("/putinetjson/".length()), p);
            case "/beer/zhoubianshop/api_v2.php":
                return shop(p.getOrDefault("rec", ""), p);
            case "/beer/banjia/api.php/":
            case "/beer/banjia/api.php":
                return move(p.getOrDefault("rec", ""), p);
            default:
                return null;
        }
    }

    private JsonObject login(Map<String, String> p) {
        String shenfen = p.get("shenfen"), userid = p.get("userid"), pwdapp = p.get("pwdapp");
        if (empty(shenfen) || empty(userid) || empty(pwdapp)) {
            return status(0);
        }
        if (!isMd5(shenfen)) {
            return status(3);
        }
        JsonObject user = null;
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (str(e, "phone").equals(userid)) {
                user = e.getAsJsonObject();
            }
        }
        if (user == null || !str(user, "pwd").equals(pwdapp)) {
            return status(2);
        }
        if (!user.get("activated").getAsBoolean()) {
            return status(1);
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = hex(bytes);
        tokens.put(token, user);
        JsonObject puti = new JsonObject();
        puti.addProperty("usertoke", token);
        puti.addProperty("owner", str(user, "owner"));
        return wrap("login_puti", puti);
    }

    private JsonObject door(String page, Map<String, String> p) {
        if (!isMd5(p.get("shenfen"))) {
            return status(3);
        }
        JsonObject user = tokens.get(p.getOrDefault("usertoke", ""));
        if (user == null || !str(user, "owner").equals(p.get("owner"))) {
            return status(2);
        }
        String owner = str(user, "owner");
        switch (page) {
            case "ptopendoor.php":
                return wrap("opendoor", user.getAsJsonArray("doors").deepCopy());
            case "ptindex.php":
                JsonArray kaimen = new JsonArray();
                for (JsonObject o : openings) {
                    if (str(o, "owner").equals(owner)) {
                        JsonObject row = o.deepCopy();
                        row.remove("owner");
                        kaimen.add(row);
                    }
                }
                JsonArray ptindex = new JsonArray();
                ptindex.add(new JsonObject());
                ptindex.add(new JsonObject());
                ptindex.add(wrap("kaimentcgg", images("kaimentcgg", "kicon")));
                ptindex.add(new JsonObject());
                ptindex.add(wrap("kaimen", kaimen));
                ptindex.add(wrap("kaimengg", images("kaimengg", "kmicon")));
                return wrap("ptindex", ptindex);
            case "ptdoorok.php":
                String door = p.get("door"), qx = p.get("doorquanxian");
                if (empty(door) || empty(qx)) {
                    return doorStatus("0");
                }
                for (JsonElement d : user.getAsJsonArray("doors")) {
                    if (str(d, "door").equals(door) && str(d, "doorqx").equals(qx)) {
                        JsonObject opening = new JsonObject();
                        opening.addProperty("owner", owner);
                        opening.addProperty("doorname", str(d, "doorname"));
                        opening.addProperty("opentime", LocalDateTime.now().format(TIME));
                        openings.add(0, opening);
                        return doorStatus("1");
                    }
                }
                return doorStatus("-1");
            default:
                JsonObject xx = new JsonObject();
                for (String key : new String[]{"owner_img", "owner_name", "wuyename", "owner_address"}) {
                    xx.addProperty(key, str(user, key));
                }
                return wrap("usernamexx", xx);
        }
    }

    private JsonObject shop(String rec, Map<String, String> p) {
        if (rec.equals("shopList")) {
            String keywords = p.getOrDefault("keywords", "");
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement s : data.getAsJsonArray("shops")) {
                if (str(s, "shop_name").contains(keywords)) {
                    found.add(s);
                }
            }
            return list(found, page(p), 5, null);
        }
        if (rec.equals("foodList")) {
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement g : data.getAsJsonArray("goods")) {
                if (str(g, "shop_id").equals(p.get("shop_id"))) {
                    found.add(g);
                }
            }
            return list(found, 1, found.size(), null);
        }
        if (!rec.matches("order|orderDetail|cancel|receiptOrder|active_pay")) {
            return null;
        }
        JsonObject user = tokens.get(p.getOrDefault("token", ""));
        if (user == null) {
            return result(401, "请先登录");
        }
        String owner = str(user, "owner");
        if (rec.equals("order")) {
            String status = p.getOrDefault("status", "");
            boolean all = !status.equals("1") && !status.equals("2") && !status.equals("3");
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement o : data.getAsJsonArray("orders")) {
                if (str(o, "owner").equals(owner) && (all || str(o, "status").equals(status))) {
                    found.add(o);
                }
            }
            return list(found, page(p), 10, "owner");
        }
        String key = rec.equals("cancel") ? "order_id" : rec.equals("active_pay") ? "trade_no" : "id";
        JsonObject order = find("orders", rec.equals("active_pay") ? "order_no" : "id", p.get(key), owner);
        if (order == null) {
            return result(400, "订单不存在");
        }
        String status = str(order, "status");
        if (rec.equals("orderDetail")) {
            JsonObject info = new JsonObject();
            for (String field : new String[]{"order_no", "status", "total_price", "contact_name", "mobile", "address"}) {
                info.addProperty(field, str(order, field));
            }
            info.addProperty("shop_id", str(order.getAsJsonArray("orderInfo").get(0), "shop_id"));
            JsonObject answer = result(200, "ok");
            answer.add("info", info);
            return answer;
        }
        if (rec.equals("cancel")) {
            if (!status.equals("1")) {
                return result(400, "该订单不能取消");
            }
            order.addProperty("status", "4");
            return result(200, "ok");
        }
        if (rec.equals("receiptOrder")) {
            if (!status.equals("2")) {
                return result(400, "该订单不能确认收货");
            }
            order.addProperty("status", "3");
            return result(200, "ok");
        }
        return status.equals("1") ? wechat() : result(400, "该订单不能支付");
    }

    private JsonObject move(String rec, Map<String, String> p) {
        if (!rec.equals("order_detail") && !rec.equals("active_pay")) {
            return null;
        }
        JsonObject user = tokens.get(p.getOrDefault("token", ""));
        if (user == null) {
            return result(401, "请先登录");
        }
        JsonObject order = find("move_orders", "order_id", p.get("order_id"), str(user, "owner"));
        if (order == null) {
            return result(400, "订单不存在");
        }
        if (rec.equals("active_pay")) {
            return str(order, "is_pay").equals("1") ? wechat() : result(400, "该订单不能支付");
        }
        JsonObject info = order.deepCopy();
        info.remove("owner");
        JsonElement goods = info.remove("goodsList");
        JsonObject answer = result(200, "ok");
        answer.add("info", info);
        answer.add("goodsList", goods);
        return answer;
    }

    private JsonObject wechat() {
        JsonObject pay = data.getAsJsonObject("wechat");
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", str(pay, "appid"));
        fields.put("partnerid", str(pay, "partnerid"));
        // The prepay id is made up here from random bytes, whereas in WeChat Pay a prepay id is
        // issued by WeChat's servers when the merchant places the order with them.
        fields.put("prepayid", "wx" + hex(bytes).substring(0, 16));
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", hex(bytes).substring(16));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder s = new StringBuilder();
        JsonObject wechat = new JsonObject();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
            wechat.addProperty(e.getKey(), e.getValue());
        }
        s.append("key=").append(str(pay, "secret"));
        wechat.addProperty("sign", md5(s.toString()).toUpperCase());
        JsonObject answer = result(200, "ok");
        answer.add("wechat", wechat);
        return answer;
    }

    private JsonObject find(String table, String key, String value, String owner) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (str(e, key).equals(value) && str(e, "owner").equals(owner)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject list(List<JsonElement> rows, int page, int size, String hidden) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
            JsonObject row = rows.get(i).getAsJsonObject().deepCopy();
            if (hidden != null) {
                row.remove(hidden);
            }
            list.add(row);
        }
        JsonObject answer = result(200, "ok");
        answer.add("list", list);
        return answer;
    }

    private JsonArray images(String table, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement url : data.getAsJsonArray(table)) {
            JsonObject row = new JsonObject();
            row.add(key, url);
            out.add(row);
        }
        return out;
    }

    private static int page(Map<String, String> p) {
        return empty(p.get("page")) ? 1 : Integer.parseInt(p.get("page"));
    }

    private static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject status(int status) {
        JsonObject s = new JsonObject();
        s.addProperty("status", status);
        return wrap("index_putinet", s);
    }

    private static JsonObject doorStatus(String status) {
        JsonObject s = new JsonObject();
        s.addProperty("status", status);
        return wrap("index_putinet", s);
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean isMd5(String s) {
        return s != null && s.matches("[0-9a-fA-F]{32}");
    }

    private static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }
}
