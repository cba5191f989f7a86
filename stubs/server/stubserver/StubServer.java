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
        if (p.containsKey("action")) {
            JSONObject user = authenticate(p);
            if (user == null) {
                return error("اسم المستخدم أو كلمة المرور غير صحيحة").toString();
            }
            return (p.get("action").equals("confirm") ? confirm(user, p) : inquire(user, p)).toString();
        }
        if (p.containsKey("page")) {
            JSONObject user = authenticate(p);
            if (user == null) {
                return error("اسم المستخدم أو كلمة المرور غير صحيحة").toString();
            }
            return (p.containsKey("type") ? movementsLog(user, p) : paymentsLog(user, p)).toString();
        }
        if (p.containsKey("p_id")) {
            JSONObject user = authenticate(p);
            return user == null ? error("اسم المستخدم أو كلمة المرور غير صحيحة").toString() : receipt(user, p.get("p_id")).toString();
        }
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

    private JSONObject service(String id) throws Exception {
        JSONArray categories = data.getJSONArray("catalogue");
        for (int c = 0; c < categories.length(); c++) {
            JSONArray services = categories.getJSONObject(c).getJSONArray("services");
            for (int i = 0; i < services.length(); i++) {
                if (String.valueOf(services.getJSONObject(i).getInt("id")).equals(id)) {
                    return services.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.US, "%.2f", amount);
    }

    /**
     * What the customer is to pay for a service: the bill on record (types 2 and 3; a typed value
     * for an "8bs" service), the option's value (types 4 and 6) or the typed value (1 and 8), with
     * the service's fee and commission. Null with a message when it cannot be paid.
     */
    private JSONObject price(JSONObject service, Map<String, String> p) throws Exception {
        int type = service.getInt("type");
        JSONObject answer = new JSONObject().put("result", 1);
        String value = p.get("value");
        if (type == 2 || type == 3) {
            JSONObject bill = data.getJSONObject("bills").optJSONObject(String.valueOf(service.getInt("id")));
            bill = bill == null ? null : bill.optJSONObject(p.getOrDefault("cust", ""));
            if (bill == null) {
                return error("رقم العميل غير صحيح");
            }
            for (String key : new String[]{"cust_name", "bill_date", "cust_name_ar", "bill_date_ar"}) {
                answer.put(key, bill.optString(key, bill.optString(key.replace("_ar", ""))));
            }
            if (!service.getString("opt2").equals("8bs")) {
                value = bill.getString("value");
            }
            answer.put("value_hash", Integer.toHexString((service.getInt("id") + ":" + p.get("cust") + ":" + value).hashCode()));
        } else if (type == 4 || type == 6) {
            JSONObject option = null;
            JSONArray opts = service.getJSONArray("opts");
            for (int i = 0; i < opts.length(); i++) {
                if (String.valueOf(opts.getJSONObject(i).getInt("id")).equals(p.get("card"))) {
                    option = opts.getJSONObject(i);
                }
            }
            if (option == null) {
                return error("اختر أحد الاختيارات المتاحة");
            }
            value = option.getString("value");
        }
        double amount;
        try {
            amount = Double.parseDouble(value);
        } catch (Exception e) {
            return error("أدخل قيمة صحيحة");
        }
        if (amount < Double.parseDouble(service.getString("values_range_from")) || amount > Double.parseDouble(service.getString("values_range_to"))) {
            return error("القيمة خارج الحدود المسموحة");
        }
        return answer.put("value", value).put("cost", service.getString("fee")).put("comm", money(amount * Double.parseDouble(service.getString("comm")) / 100));
    }

    private JSONObject inquire(JSONObject user, Map<String, String> p) throws Exception {
        JSONObject service = service(p.get("service"));
        if (service == null) {
            return error("الخدمة غير متاحة");
        }
        JSONObject price = price(service, p);
        return price.getInt("result") == 1 ? price.put("msg", service.getString("name")) : price;
    }

    /** Pays: takes value and fee from the user's credit, records the payment and the movement. */
    private JSONObject confirm(JSONObject user, Map<String, String> p) throws Exception {
        JSONObject service = service(p.get("service"));
        if (service == null) {
            return error("الخدمة غير متاحة");
        }
        JSONObject price = price(service, p);
        if (price.getInt("result") != 1) {
            return price;
        }
        if (price.has("value_hash") && !price.getString("value_hash").equals(p.get("value_hash"))) {
            return error("بيانات الفاتورة تغيرت، أعد الاستعلام");
        }
        double value = Double.parseDouble(price.getString("value"));
        double cost = Double.parseDouble(price.getString("cost"));
        double before = Double.parseDouble(user.getString("credit"));
        if (before < value + cost) {
            return error("رصيدك غير كاف لإتمام العملية");
        }
        JSONObject card = null;
        int type = service.getInt("type");
        if (type == 4 || type == 6) {
            JSONArray stock = data.getJSONObject("cards").optJSONArray(p.get("card"));
            if (stock == null || stock.length() == 0) {
                return error("نفدت الكروت من هذه الفئة");
            }
            card = (JSONObject) stock.remove(0);
        }
        user.put("credit", money(before - value - cost));
        JSONArray payments = data.getJSONArray("payments");
        String id = String.valueOf(501 + payments.length());
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
        JSONObject payment = new JSONObject().put("id", id).put("username", user.getString("username")).put("service_id", service.getInt("id"))
                .put("service", service.getString("name")).put("type", type).put("cust", p.getOrDefault("cust", ""))
                .put("value_basic", price.getString("value")).put("value_cost", price.getString("cost")).put("value_comm", price.getString("comm"))
                .put("credit_before", money(before)).put("credit_after", user.getString("credit")).put("user_note", "").put("created_at", now).put("status", "1")
                .put("cust_name", price.optString("cust_name")).put("bill_date", price.optString("bill_date"));
        JSONObject answer = new JSONObject().put("result", 1).put("msg", "تمت العملية بنجاح").put("payment", id).put("created_at", now)
                .put("cost", price.getString("cost")).put("printer_footer", data.getString("printer_footer")).put("credit", user.getString("credit"));
        if (card != null) {
            payment.put("card_no", card.getString("no")).put("card_serial", card.getString("serial")).put("card_info", data.getString("card_info"));
            answer.put("card_no", card.getString("no")).put("card_serial", card.getString("serial")).put("card_info", data.getString("card_info"));
        }
        payments.put(payment);
        data.getJSONArray("movements").put(new JSONObject().put("id", String.valueOf(801 + data.getJSONArray("movements").length()))
                .put("username", user.getString("username")).put("type", "sub").put("title", service.getString("name") + " " + p.getOrDefault("cust", ""))
                .put("value", price.getString("value")).put("cost", price.getString("cost")).put("total", money(value + cost)).put("status", "1").put("created_at", now));
        return answer;
    }

    private static final int PAGE_SIZE = 10;
    private static final String[] STATUS_TEXT = {"قيد التنفيذ", "عملية ناجحة", "مسترجعة", "ملغاة", "فاشلة"};

    /** Whether a record is the user's and falls in the dates, status and id asked for. */
    private static boolean matches(JSONObject record, JSONObject user, Map<String, String> p) throws Exception {
        long at = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(record.getString("created_at")).getTime();
        return record.getString("username").equals(user.getString("username"))
                && (!p.containsKey("date_from") || at >= Long.parseLong(p.get("date_from")))
                && (!p.containsKey("date_to") || at < Long.parseLong(p.get("date_to")) + 24 * 3600 * 1000L)
                && (!p.containsKey("status") || record.getString("status").equals(p.get("status")))
                && (!p.containsKey("p_id") || record.getString("id").equals(p.get("p_id")));
    }

    /** One page of the records, newest first. */
    private static JSONObject page(List<JSONObject> records, Map<String, String> p) throws Exception {
        records.sort((a, b) -> b.optString("created_at").compareTo(a.optString("created_at")));
        int last = Math.max(1, (records.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int current = Math.min(Math.max(1, Integer.parseInt(p.getOrDefault("page", "1"))), last);
        JSONArray rows = new JSONArray();
        for (int i = (current - 1) * PAGE_SIZE; i < Math.min(records.size(), current * PAGE_SIZE); i++) {
            rows.put(records.get(i));
        }
        return new JSONObject().put("current_page", current).put("last_page", last).put("data", rows);
    }

    private JSONObject paymentsLog(JSONObject user, Map<String, String> p) throws Exception {
        List<String> services = p.containsKey("service[]") ? java.util.Arrays.asList(p.get("service[]").split(",")) : null;
        List<JSONObject> found = new ArrayList<>();
        JSONArray payments = data.getJSONArray("payments");
        for (int i = 0; i < payments.length(); i++) {
            JSONObject payment = payments.getJSONObject(i);
            if (matches(payment, user, p) && (services == null || services.contains(String.valueOf(payment.getInt("service_id"))))
                    && (!p.containsKey("cust") || payment.getString("cust").contains(p.get("cust")))) {
                found.add(payment);
            }
        }
        return new JSONObject().put("original", page(found, p));
    }

    private JSONObject movementsLog(JSONObject user, Map<String, String> p) throws Exception {
        String type = p.get("type").equals("1") ? "add" : p.get("type").equals("2") ? "sub" : null;
        List<JSONObject> found = new ArrayList<>();
        JSONArray movements = data.getJSONArray("movements");
        for (int i = 0; i < movements.length(); i++) {
            JSONObject movement = movements.getJSONObject(i);
            if (matches(movement, user, p) && (type == null || movement.getString("type").equals(type))) {
                found.add(movement);
            }
        }
        return new JSONObject().put("original", new JSONObject().put("printer_footer", data.getString("printer_footer")).put("data", page(found, p)));
    }

    /** The receipt of one of the user's payments. */
    private JSONObject receipt(JSONObject user, String id) throws Exception {
        JSONArray payments = data.getJSONArray("payments");
        for (int i = 0; i < payments.length(); i++) {
            JSONObject payment = payments.getJSONObject(i);
            if (payment.getString("id").equals(id) && payment.getString("username").equals(user.getString("username"))) {
                JSONObject answer = new JSONObject().put("result", 1).put("type", String.valueOf(payment.getInt("type"))).put("service", payment.getString("service"))
                        .put("payment", id).put("created_at", payment.getString("created_at")).put("cust", payment.getString("cust"))
                        .put("basic", payment.getString("value_basic")).put("cost", payment.getString("value_cost"))
                        .put("status", STATUS_TEXT[Integer.parseInt(payment.getString("status"))]).put("printer_footer", data.getString("printer_footer"));
                for (String key : new String[]{"card_no", "card_serial", "card_info", "cust_name", "bill_date"}) {
                    if (payment.has(key)) {
                        answer.put(key, payment.getString(key));
                    }
                }
                return answer;
            }
        }
        return error("العملية غير موجودة");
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
