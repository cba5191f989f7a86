/*
 * Stand-in for the payment server (not available here): a small working HTTP server on this
 * machine. It holds its data (stubs/server/data.json) in memory and computes every answer from
 * the request and that data. Every answer is HTTP 200; business errors carry "result":0.
 * Requests are told apart by method and body fields, never by path: the app's paths are hidden.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StubServer {
    public final JSONObject data;
    /** Every request as it came: method, path and body. */
    public final List<String> requests = new ArrayList<>();
    private final HttpServer server;

    /** Starts on 127.0.0.1 at the given port (0: a free one). */
    public StubServer(int port) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to hand the app as engzcash.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.baseUrl());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path + " " + body);
        byte[] answer;
        String type = "application/json; charset=utf-8";
        try {
            String[] tail = path.replaceAll("^/+", "").split("/");
            if (exchange.getRequestMethod().equals("GET")) {
                if (tail.length >= 2) {
                    answer = balance(tail[tail.length - 2], tail[tail.length - 1]).toString().getBytes(StandardCharsets.UTF_8);
                } else {
                    answer = file(tail[tail.length - 1]);
                    type = tail[tail.length - 1].endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
                }
            } else {
                answer = post(form(body), tail[tail.length - 1]).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            answer = ("{\"result\":0,\"msg\":" + JSONObject.quote("خطأ في الطلب: " + e) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The form body; repeated keys (service[]) are joined with commas. Blank values count as absent. */
    static Map<String, String> form(String body) throws Exception {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
            String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim();
            if (value.isEmpty() || value.equals("null")) {
                continue;
            }
            values.merge(key, value, (a, b) -> a + "," + b);
        }
        return values;
    }

    private String post(Map<String, String> p, String tail) throws Exception {
        if (p.containsKey("new_password")) {
            return changePassword(p).toString();
        }
        if (p.containsKey("code")) {
            return activate(p).toString();
        }
        if (p.containsKey("dev_id")) {
            return login(p).toString();
        }
        if (p.containsKey("wallet_id")) {
            return creditRequest(p, tail).toString();
        }
        if (!p.containsKey("username") && !p.containsKey("action") && !p.containsKey("page") && !p.containsKey("p_id")) {
            p.put("username", tail);
            return authenticate(p) == null ? error("اسم المستخدم أو كلمة المرور غير صحيحة").toString() : data.getJSONArray("wallets").toString();
        }
        if (p.containsKey("username") && !p.containsKey("action") && !p.containsKey("page") && !p.containsKey("p_id")) {
            return authenticate(p) == null ? error("اسم المستخدم أو كلمة المرور غير صحيحة").toString() : data.getJSONArray("catalogue").toString();
        }
        return new JSONObject().put("result", 0).put("msg", "طلب غير معروف").toString();
    }

    public JSONObject user(String username) throws Exception {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("username").equals(username)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject error(String message) throws Exception {
        return new JSONObject().put("result", 0).put("msg", message);
    }

    /** The user whose name and password match, or null. */
    JSONObject authenticate(Map<String, String> p) throws Exception {
        JSONObject user = user(p.get("username"));
        return user != null && user.getString("password").equals(p.get("password")) ? user : null;
    }

    private JSONObject login(Map<String, String> p) throws Exception {
        JSONObject user = authenticate(p);
        if (user == null) {
            return error("اسم المستخدم أو كلمة المرور غير صحيحة");
        }
        JSONObject device = user.getJSONObject("devices").optJSONObject(p.get("dev_id"));
        if (device == null) {
            return error("هذا الجهاز غير مفعل، أدخل كود التفعيل").put("action", "activation");
        }
        if (user.optBoolean("must_change_password")) {
            return new JSONObject().put("result", 1).put("action", "change_password").put("msg", "يجب تغيير كلمة المرور");
        }
        if (user.has("update_url")) {
            return new JSONObject().put("result", 1).put("action", "update").put("url", user.getString("update_url")).put("msg", "يوجد إصدار جديد من التطبيق");
        }
        String session = UUID.randomUUID().toString();
        user.put("login_session", session);
        return new JSONObject().put("result", 1).put("shop", user.getString("shop")).put("credit", user.getString("credit"))
                .put("user_id", user.getString("user_id")).put("reg_id", device.getLong("reg_id")).put("login_session", session);
    }

    /** The licence check: no code is ever accepted. */
    private JSONObject activate(Map<String, String> p) throws Exception {
        return error("كود التفعيل غير صحيح").put("action", "show_error");
    }

    private JSONObject changePassword(Map<String, String> p) throws Exception {
        JSONObject user = authenticate(p);
        if (user == null) {
            return error("كلمة المرور الحالية غير صحيحة");
        }
        user.put("password", p.get("new_password"));
        user.remove("must_change_password");
        return new JSONObject().put("result", 1).put("msg", "تم تغيير كلمة المرور");
    }

    /** Records a request for credit to one of the wallets and answers with its number. */
    private JSONObject creditRequest(Map<String, String> p, String tail) throws Exception {
        p.put("username", tail);
        JSONObject user = authenticate(p);
        if (user == null) {
            return error("اسم المستخدم أو كلمة المرور غير صحيحة");
        }
        JSONObject wallet = null;
        JSONArray wallets = data.getJSONArray("wallets");
        for (int i = 0; i < wallets.length(); i++) {
            if (String.valueOf(wallets.getJSONObject(i).getInt("id")).equals(p.get("wallet_id"))) {
                wallet = wallets.getJSONObject(i);
            }
        }
        double value = p.containsKey("value") ? Double.parseDouble(p.get("value")) : 0;
        if (wallet == null || value <= 0) {
            return error("اختر المحفظة وأدخل قيمة صحيحة");
        }
        JSONArray requests = data.getJSONArray("credit_requests");
        requests.put(new JSONObject().put("username", tail).put("wallet_id", wallet.getInt("id")).put("value", p.get("value")));
        return new JSONObject().put("result", 1).put("action", "request_saved")
                .put("msg", "تم استلام طلبك رقم " + requests.length() + " بقيمة " + p.get("value") + " عبر " + wallet.getString("name"));
    }

    private JSONObject balance(String username, String password) throws Exception {
        JSONObject user = user(username);
        if (user == null || !user.getString("password").equals(password)) {
            return error("اسم المستخدم أو كلمة المرور غير صحيحة");
        }
        return new JSONObject().put("result", 1).put("balance", user.getString("credit"));
    }

    /** A placeholder picture for any image name: a solid square, its colour taken from the name. */
    private byte[] file(String name) throws Exception {
        if (name.endsWith(".apk")) {
            return "stand-in update package".getBytes(StandardCharsets.UTF_8);
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(name.hashCode() & 0x7f7f7f));
        graphics.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
