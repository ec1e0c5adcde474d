// Stand-in for the app's REST backend (api/v4/...) and its WordPress-style blog server
// (wp-json/wp/v2/posts), which cannot be had here. JDK only; binds 127.0.0.1; state in memory
// over the seed data in seed.txt (beside this file).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
    /** Where the real server writes into the chat database: (path, value). Wired by the test harness. */
    public static BiConsumer<String, Object> chatWriter = (path, value) -> { };

    private static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final byte[] PDF = ("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n"
            + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);
    /** Creating paths: the app retries a timed-out POST, so an identical repeat gets the first reply. */
    private static final Set<String> CREATES = Set.of("users/talk_to_expert", "pets/add_pets", "users/consult_again",
            "users/support_chat", "users/feedback", "users/add_payment", "users/addUserSubscriptions",
            "payment/createOrder", "payment/payNow");

    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> seed;
    private final Map<String, String> cfg = new HashMap<>();
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();
    private final Map<String, Object[]> recent = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Map<String, String>> users = new ArrayList<>(), pets = new ArrayList<>(),
            cons = new ArrayList<>(), wallet = new ArrayList<>(), invoices = new ArrayList<>(), subs = new ArrayList<>(),
            orders = new ArrayList<>(), payments = new ArrayList<>(), ratings = new ArrayList<>(),
            feedbacks = new ArrayList<>(), tickets = new ArrayList<>(), notices = new ArrayList<>(),
            couponUses = new ArrayList<>();
    /** consultation id -> question id (in the order asked) -> {asked at ms, answer, answered at ms} */
    private final Map<String, Map<String, String[]>> answers = new HashMap<>();
    private final Map<String, Integer> views = new HashMap<>();
    private int seq = 1000;

    private Backend(int port) throws IOException {
        seed = load();
        for (Map<String, String> r : seed.get("config")) cfg.put(r.get("key"), r.get("value"));
        for (Map<String, String> r : seed.get("reviews")) {
            String v = r.get("rating");
            ratings.add(row("id", "r" + r.get("id"), "doctor_id", r.get("doctor_id"), "user_name", r.get("user_name"),
                    "comment", r.get("comment"), "helpful_nature", v, "supportive", v, "response_time", v,
                    "doctor_advice", v, "rating", v, "date", r.get("date"), "user_id", "", "consultation_id", ""));
        }
        // The images handed out (table, image field, folder under files/) are placeholders.
        for (String[] im : new String[][]{{"categories", "image", "categories"}, {"doctors", "avatar", "doctors"},
                {"sliders", "slider_image", "sliders"}, {"coupons", "coupon_image", "coupons"}, {"posts", "image", "blog"}})
            for (Map<String, String> r : t(im[0])) if (!r.get(im[1]).isEmpty()) files.put("files/" + im[2] + "/" + r.get(im[1]), PNG);
        for (Map<String, String> r : t("breeds")) files.put("files/breeds/breed_" + r.get("id") + ".png", PNG);
        for (String f : new String[]{"files/works/" + cfg.get("works_image"), "files/avatars/default.png",
                "files/pets/default.png", "assets/uploads/refer_and_earn.png"}) files.put(f, PNG);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Params of the last call to a path ("users/login" for api/v4/users/login, "wp-json/wp/v2/posts"), or null. */
    public synchronized Map<String, String> last(String path) {
        return lastParams.get(path);
    }

    public static void main(String[] args) {
        if (args.length > 1) System.setProperty("backend.seed", args[1]);
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(b.url());
    }

    // ---------------------------------------------------------------- transport

    private record Res(int code, String type, byte[] body) { }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = new LinkedHashMap<>();
            Map<String, byte[]> up = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            if (ct.startsWith("multipart/") && m.find()) multipart(body, m.group(1), p, up);
            else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), p);
            String key = path.startsWith("api/v4/") ? path.substring(7) : path;
            synchronized (this) {
                lastParams.put(key, p);
                String dk = key + new TreeMap<>(p);
                Object[] hit = recent.get(dk);
                if (CREATES.contains(key) && hit != null && System.currentTimeMillis() - (Long) hit[0] < 90_000) {
                    res = (Res) hit[1];
                } else {
                    res = route(key, p, up);
                    if (CREATES.contains(key)) recent.put(dk, new Object[]{System.currentTimeMillis(), res});
                }
            }
        } catch (Exception e) {
            res = new Res(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        if (res.body.length > 0) ex.getResponseBody().write(res.body);
        ex.close();
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> up) {
        String all = new String(body, StandardCharsets.ISO_8859_1), d = "--" + boundary;
        int i = all.indexOf(d);
        while (i >= 0 && !all.startsWith("--", i + d.length())) {
            int start = i + d.length(), next = all.indexOf(d, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            int h = part.indexOf("\r\n\r\n");
            if (h >= 0) {
                String head = part.substring(0, h), data = part.substring(h + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                String name = attr(head, "name"), fn = attr(head, "filename");
                byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                if (fn != null) {
                    up.put(name, bytes);
                    p.put(name, fn);
                } else if (name != null) {
                    p.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
            i = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static Res json(Object v) {
        StringBuilder b = new StringBuilder();
        write(b, v);
        return new Res(200, "application/json; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void write(StringBuilder b, Object v) {
        if (v == null) {
            b.append("null");
        } else if (v instanceof Boolean || v instanceof Integer || v instanceof Long) {
            b.append(v);
        } else if (v instanceof Number) {
            b.append(new BigDecimal(v.toString()).stripTrailingZeros().toPlainString());
        } else if (v instanceof Map<?, ?> m) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                b.append(sep);
                write(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (v instanceof Collection<?> c) {
            b.append('[');
            String sep = "";
            for (Object o : c) {
                b.append(sep);
                write(b, o);
                sep = ",";
            }
            b.append(']');
        } else {
            b.append('"');
            for (char ch : v.toString().toCharArray()) {
                if (ch == '"' || ch == '\\') b.append('\\').append(ch);
                else if (ch == '\n') b.append("\\n");
                else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
                else b.append(ch);
            }
            b.append('"');
        }
    }

    /** A JSON object from key, value pairs, in order. */
    private static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, List<Map<String, String>>> load() throws IOException {
        String path = System.getProperty("backend.seed");
        InputStream in = path != null ? new FileInputStream(path) : Backend.class.getResourceAsStream("/backend/seed.txt");
        if (in == null) in = new FileInputStream("stubs/backend/java/backend/seed.txt");
        Map<String, List<Map<String, String>>> s = new HashMap<>();
        String[] cols = null;
        List<Map<String, String>> rows = null;
        try (InputStream src = in) {
            for (String line : new String(src.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n")) {
                if (line.isBlank() || line.startsWith("#")) continue;
                if (line.startsWith("@")) {
                    String[] h = line.substring(1).split(" ", 2);
                    cols = h[1].split("\\|");
                    s.put(h[0], rows = new ArrayList<>());
                    continue;
                }
                String[] f = line.split("\\|", -1);
                if (f.length != cols.length) throw new IOException("seed: bad column count: " + line);
                Map<String, String> r = new LinkedHashMap<>();
                for (int i = 0; i < f.length; i++) r.put(cols[i], f[i]);
                rows.add(r);
            }
        }
        return s;
    }

    // ---------------------------------------------------------------- helpers

    private String id() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return LocalDateTime.now().format(F);
    }

    private String files(String dir) {
        return url() + "files/" + dir + "/";
    }

    private static String s(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String fmt(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static Map<String, String> find(List<Map<String, String>> list, String k, String v) {
        for (Map<String, String> r : list) if (r.get(k).equals(v)) return r;
        return null;
    }

    private List<Map<String, String>> t(String table) {
        return seed.get(table);
    }

    private Map<String, String> user(Map<String, String> p) {
        return find(users, "id", s(p, "user_id"));
    }

    private Map<String, String> consultation(String id) {
        return find(cons, "id", id);
    }

    private Map<String, String> doctor(String id) {
        return find(t("doctors"), "id", id);
    }

    private static boolean on(Map<String, String> r, String k) {
        return "1".equals(r.get(k));
    }

    private double balance(String uid) {
        double b = 0;
        for (Map<String, String> w : wallet)
            if (w.get("user_id").equals(uid)) b += ("1".equals(w.get("type")) ? 1 : -1) * num(w.get("wallet_amount"));
        return b;
    }

    private void ledger(String uid, double amount, String type, String details) {
        wallet.add(row("id", id(), "user_id", uid, "wallet_amount", fmt(amount), "currency_symbol", "₹",
                "created_at", now(), "details", details, "type", type));
    }

    private void notice(String uid, String title, String text) {
        notices.add(row("id", id(), "user_id", uid, "title", title, "description", text, "date", now()));
    }

    private Map<String, String> activeSub(String uid) {
        Map<String, String> best = null;
        for (Map<String, String> r : subs)
            if (r.get("user_id").equals(uid) && r.get("end_date").compareTo(now()) > 0) best = r;
        return best;
    }

    private Map<String, Object> userData(Map<String, String> u) {
        Map<String, Object> d = o("base_url", files("avatars"));
        for (String k : new String[]{"id", "username", "first_name", "last_name", "age", "email", "phone", "avatar",
                "referral_code", "referral_code_entered", "gender", "country_code", "state_id", "state_name"})
            d.put(k, s(u, k));
        return d;
    }

    private Map<String, Object> category(Map<String, String> c) {
        return o("id", c.get("id"), "image", c.get("image"), "name", c.get("name"), "hindi_name", c.get("hindi_name"));
    }

    private String specNames(Map<String, String> doc) {
        List<String> n = new ArrayList<>();
        for (String sid : doc.get("specializations").split(",")) {
            Map<String, String> sp = find(t("specializations"), "id", sid);
            if (sp != null) n.add(sp.get("name"));
        }
        return String.join(", ", n);
    }

    private List<Map<String, String>> ratingsOf(String doctorId) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> r : ratings) if (r.get("doctor_id").equals(doctorId)) l.add(r);
        return l;
    }

    private static String avg(List<Map<String, String>> l, String k) {
        double sum = 0;
        for (Map<String, String> r : l) sum += num(r.get(k));
        return l.isEmpty() ? "0" : BigDecimal.valueOf(sum / l.size()).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    private List<Map<String, Object>> prices(String cc, String doctorId, String consId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String c : new String[]{cc, "*"}) {
            for (Map<String, String> r : t("prices")) {
                if (!r.get("country").equals(c)) continue;
                Map<String, Object> m = new LinkedHashMap<>(r);
                m.remove("country");
                m.put("doctor_id", doctorId);
                m.put("consultation_id", consId);
                l.add(m);
            }
            if (!l.isEmpty()) break;
        }
        return l;
    }

    /** Doctor fields shared by get_doctor_profile and both uses of get_doctor_profile_by_id. */
    private Map<String, Object> doctorData(Map<String, String> doc, String cc) {
        List<Map<String, String>> rs = ratingsOf(doc.get("id"));
        List<Map<String, Object>> pl = prices(cc, doc.get("id"), "");
        Map<String, Object> d = o("doctor_id", doc.get("id"), "doctor_name", doc.get("name"),
                "doctor_avatar", files("doctors") + doc.get("avatar"), "doctor_status", doc.get("status"),
                "doctor_is_verified", doc.get("verified"), "doctor_experience", doc.get("experience"),
                "doctor_highest_qualification", doc.get("qualification"), "license_no", doc.get("license_no"),
                "doctor_average_rating", avg(rs, "rating"), "doctor_ratings_given_by", String.valueOf(rs.size()),
                "currency_symbol", pl.isEmpty() ? "₹" : pl.get(0).get("currency_symbol"),
                "consultation_fee", pl.isEmpty() ? "" : pl.get(0).get("amount"),
                "membership", doc.get("membership").isEmpty() ? null : doc.get("membership"));
        List<Object> speaks = new ArrayList<>(), specs = new ArrayList<>(), exp = new ArrayList<>(),
                rating = new ArrayList<>(), comments = new ArrayList<>();
        for (String x : doc.get("speaks").split(",")) if (!x.isEmpty()) speaks.add(o("language", x));
        for (String x : specNames(doc).split(", ")) if (!x.isEmpty()) specs.add(o("name", x));
        for (String x : doc.get("expertise").split(",")) if (!x.isEmpty()) exp.add(o("name", x));
        String[][] crit = {{"helpful_nature", "Helpful nature"}, {"supportive", "Communication"},
                {"response_time", "Response time"}, {"doctor_advice", "Doctor's advice"}};
        for (int i = 0; i < crit.length; i++) rating.add(o("id", String.valueOf(i + 1), "title", crit[i][1], "rating", avg(rs, crit[i][0])));
        for (Map<String, String> r : rs)
            comments.add(o("id", r.get("id"), "user_name", r.get("user_name"), "comment", r.get("comment").isEmpty() ? null : r.get("comment"),
                    "specializations_name", specNames(doc), "avg_rating", r.get("rating"), "date", r.get("date")));
        d.put("speaks", speaks);
        d.put("doctors_specializations", specs);
        d.put("expertise", exp);
        d.put("ratings", rating);
        d.put("customer_ratings", comments);
        return d;
    }

    private Map<String, Object> item(Map<String, String> c) {
        Map<String, String> doc = doctor(c.get("doctor_id"));
        Map<String, String> sp = find(t("specializations"), "id", c.get("specialization_id"));
        Map<String, String> fb = find(ratings, "consultation_id", c.get("id"));
        return o("id", c.get("id"), "pet_category_id", c.get("pet_category_id"), "specialization_id",
                c.get("specialization_id"), "doctor_id", c.get("doctor_id"), "node_id", c.get("node_id"),
                "image", files("doctors") + doc.get("avatar"), "doctor_name", doc.get("name"),
                "type", sp == null ? "" : sp.get("name"), "lastMsg", c.get("extra_message"),
                "rating", fb == null ? "" : fb.get("rating"), "consultation_start_at", c.get("created_at"));
    }

    private List<Object> items(String uid) {
        List<Object> l = new ArrayList<>();
        for (int i = cons.size() - 1; i >= 0; i--)
            if (cons.get(i).get("user_id").equals(uid) && !on(cons.get(i), "hidden")) l.add(item(cons.get(i)));
        return l;
    }

    private List<Map<String, String>> doctorsFor(String specId) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> d : t("doctors"))
            if (("," + d.get("specializations") + ",").contains("," + specId + ",")) l.add(d);
        l.sort((a, b) -> b.get("status").compareTo(a.get("status")));
        return l;
    }

    private Map<String, String> newConsultation(Map<String, String> u, String doctorId, String spec, String cat,
                                                String type, String pet, String text) {
        String cid = id();
        Map<String, String> c = row("id", cid, "user_id", u.get("id"), "doctor_id", doctorId, "specialization_id", spec,
                "pet_category_id", cat, "pet_type_id", type, "pet_id", pet, "extra_message", text,
                "extra_time", String.valueOf(System.currentTimeMillis()),
                "node_id", "node_" + cid + "_" + Long.toString(System.currentTimeMillis(), 36), "created_at", now(),
                "going_on", "1", "paid", "0", "hidden", "0", "status", "1", "tried", doctorId, "payment", "");
        Map<String, String> sub = activeSub(u.get("id"));
        if (sub != null && Integer.parseInt(sub.get("available_consultations")) > 0) {
            sub.put("available_consultations", String.valueOf(Integer.parseInt(sub.get("available_consultations")) - 1));
            c.put("paid", "1");
            c.put("payment", "subscription " + sub.get("id"));
        }
        cons.add(c);
        return c;
    }

    private Map<String, Object> message(String key, String text, String by, long time) {
        return o("key", key, "message", text, "sentBy", by, "sentTime", time, "sentServerTime", at(time),
                "type", "normal", "image", "", "error", "");
    }

    private static String at(long ms) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(ms), java.time.ZoneId.systemDefault()).format(F);
    }

    private String store(String path, byte[] data) {
        files.put(path, data);
        return url() + path;
    }

    private static byte[] b64(String v) {
        return Base64.getMimeDecoder().decode(v);
    }

    // ---------------------------------------------------------------- routes

    private Res route(String k, Map<String, String> p, Map<String, byte[]> up) {
        if (k.startsWith("wp-json/wp/v2/posts")) return posts(k, p);
        if (k.startsWith("files/") || k.startsWith("assets/")) {
            byte[] b = files.get(k);
            if (b == null) return new Res(404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            return new Res(200, k.endsWith(".pdf") ? "application/pdf" : k.endsWith(".mp4") ? "video/mp4"
                    : k.endsWith(".jpg") ? "image/jpeg" : "image/png", b);
        }
        if (k.startsWith("pages/") || k.startsWith("blog/")) {
            String name = k.substring(k.indexOf('/') + 1);
            Map<String, String> post = find(t("posts"), "slug", name);
            String html = post == null ? "<h1>" + name.replace('-', ' ') + "</h1>" : "<h1>" + post.get("title") + "</h1>" + post.get("content");
            return new Res(200, "text/html; charset=utf-8", ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
        Map<String, String> u = user(p);
        String uid = s(p, "user_id"), cc = s(p, "country_code");
        Map<String, String> c = consultation(s(p, "consultation_id"));
        switch (k) {
            case "users/login": {
                String phone = s(p, "phone").replaceAll("\\D", "");
                if (phone.isEmpty() || cc.isEmpty()) return json(o("status", false, "message", "Enter a valid phone number"));
                u = null;
                for (Map<String, String> x : users) if (x.get("phone").equals(phone) && x.get("country_code").equals(cc)) u = x;
                if (u == null) {
                    String nid = id();
                    u = row("id", nid, "username", "", "first_name", "", "last_name", "", "age", "", "email", "",
                            "phone", phone, "country_code", cc, "avatar", "default.png", "referral_code", "REF" + nid,
                            "referral_code_entered", "", "gender", "", "state_id", "", "state_name", "", "active", "1");
                    users.add(u);
                    double bonus = num(cfg.getOrDefault("welcome_wallet", "0"));
                    if (bonus > 0) ledger(nid, bonus, "1", "Welcome bonus");
                }
                u.put("fcm_code", s(p, "fcm_code"));
                return json(o("status", true, "message", "Login successful", "user_data", userData(u)));
            }
            case "users/state_list": {
                List<Object> l = new ArrayList<>();
                for (Map<String, String> r : t("states")) l.add(o("id", r.get("id"), "state", r.get("state")));
                return json(l);
            }
            case "users/update_user_state": {
                Map<String, String> st = find(t("states"), "id", s(p, "state_id"));
                if (u == null || st == null) return json(o("messages", "Please select a valid state", "status", false));
                u.put("state_id", st.get("id"));
                u.put("state_name", st.get("state"));
                return json(o("messages", "State updated", "status", true));
            }
            case "users/dashboard": {
                if (u == null) return json(o("status", false, "data", "User not found"));
                List<Object> sl = new ArrayList<>(), cat = new ArrayList<>();
                for (Map<String, String> r : t("sliders")) sl.add(new LinkedHashMap<String, Object>(r));
                for (Map<String, String> r : t("categories")) cat.add(category(r));
                int n = 0;
                for (Map<String, String> x : pets) if (x.get("user_id").equals(uid)) n++;
                return json(o("status", true, "sliders", sl, "sliders_image_base_url", files("sliders"),
                        "parentcategories", cat, "categories_image_base_url", files("categories"), "pets_added", n,
                        "recent_consultation", items(uid), "active", u.get("active")));
            }
            case "users/autoend_expired_consultation": {
                String limit = LocalDateTime.now().minusHours((long) num(cfg.getOrDefault("consultation_hours", "24"))).format(F);
                int n = 0;
                for (Map<String, String> x : cons)
                    if (x.get("user_id").equals(uid) && on(x, "going_on") && x.get("created_at").compareTo(limit) < 0) {
                        x.put("going_on", "0");
                        x.put("status", "2");
                        n++;
                    }
                return json(o("status", true, "message", n + " consultations ended"));
            }
            case "users/check_referral_code":
                if (u == null) return json(o("status", false, "count", 0));
                return json(o("status", true, "count", u.get("referral_code_entered").isEmpty() ? 0 : 1));
            case "users/update_fcm_tken":
                if (u != null) u.put("fcm_code", s(p, "firebase_token"));
                return json(o("status", u != null, "message", "Token updated"));
            case "pets/pet_categories": {
                List<Object> l = new ArrayList<>();
                for (Map<String, String> r : t("categories")) l.add(category(r));
                return json(o("status", true, "data", l));
            }
            case "pets/pet_breeds": {
                List<Object> l = new ArrayList<>();
                String q = s(p, "breed").toLowerCase();
                for (Map<String, String> r : t("breeds"))
                    if (r.get("category_id").equals(s(p, "pets_category_id")) && r.get("name").toLowerCase().contains(q))
                        l.add(o("id", r.get("id"), "name", r.get("name")));
                return json(l.isEmpty() ? o("status", false, "data", "No breed found") : o("status", true, "data", l));
            }
            case "pets/add_pets":
            case "pets/update_pets": {
                boolean add = k.equals("pets/add_pets");
                Map<String, String> pet = add ? row("id", id(), "user_id", uid, "breed_id", "", "breed", "",
                        "image", files("pets") + "default.png") : find(pets, "id", s(p, "id"));
                if (u == null || pet == null || !pet.get("user_id").equals(uid))
                    return json(o("status", false, "data", "Pet not found"));
                if (add && (s(p, "pet_name").isEmpty() || find(t("categories"), "id", s(p, "category_id")) == null))
                    return json(o("status", false, "data", "Please enter the pet's name and type"));
                String[][] keys = {{"category_id", "category_id"}, {"category_name", "category"}, {"pet_name", "name"},
                        {"pet_dob", "dob"}, {"gender", "gender"}, {"pet_age", "age"}, {"weight", "weight"}};
                for (String[] kk : keys) if (p.containsKey(kk[0]) || add) pet.put(kk[1], s(p, kk[0]));
                Map<String, String> ct = find(t("categories"), "id", pet.get("category_id"));
                if (pet.get("category").isEmpty() && ct != null) pet.put("category", ct.get("name"));
                String breed = s(p, "pet_breed_id");
                if (!breed.isEmpty()) {
                    Map<String, String> br = find(t("breeds"), "id", breed);
                    pet.put("breed_id", br == null ? "" : breed);
                    pet.put("breed", br == null ? breed : br.get("name"));
                }
                if (!s(p, "pet_image_64").isEmpty())
                    pet.put("image", store("files/pets/" + pet.get("id") + "_" + id() + ".jpg", b64(s(p, "pet_image_64"))));
                if (add) pets.add(pet);
                return json(o("status", true, "data", add ? "Pet added successfully" : "Pet updated successfully"));
            }
            case "pets/view_my_pets": {
                if (u == null) return json(o("status", false, "data", "User not found"));
                List<Object> l = new ArrayList<>();
                for (Map<String, String> x : pets)
                    if (x.get("user_id").equals(uid) && (s(p, "category_id").isEmpty() || x.get("category_id").equals(s(p, "category_id"))))
                        l.add(o("id", x.get("id"), "category_id", x.get("category_id"), "name", x.get("name"),
                                "image", x.get("image"), "pet_breed", x.get("breed"), "pet_breed_id", x.get("breed_id"),
                                "age", x.get("age"), "gender", x.get("gender")));
                return json(o("status", true, "data", l));
            }
            case "pets/view_pets_detail": {
                Map<String, String> x = find(pets, "id", s(p, "pet_id"));
                if (x == null || !x.get("user_id").equals(uid)) return json(o("status", false, "data", "Pet not found"));
                return json(o("status", true, "base_url", "", "data", o("id", x.get("id"), "category_id",
                        x.get("category_id"), "category", x.get("category"), "breed", x.get("breed"), "pet_breed_id",
                        x.get("breed_id"), "name", x.get("name"), "image", x.get("image"), "age", x.get("age"),
                        "weight", x.get("weight"), "gender", x.get("gender"),
                        "dob", x.get("dob").isEmpty() ? "0000-00-00" : x.get("dob"))));
            }
            case "pets/delete_pets": {
                Map<String, String> x = find(pets, "id", s(p, "id"));
                if (x == null || !x.get("user_id").equals(uid)) return json(o("data", "Pet not found", "status", false));
                pets.remove(x);
                return json(o("data", "Pet deleted", "status", true));
            }
            case "users/subcategories": {
                List<Object> l = new ArrayList<>();
                for (Map<String, String> r : t("breeds"))
                    if (r.get("category_id").equals(s(p, "parent_category_id")))
                        l.add(o("id", r.get("id"), "image", "breed_" + r.get("id") + ".png", "name", r.get("name")));
                return json(l.isEmpty() ? o("status", false, "message", "No pet types found")
                        : o("status", true, "image_base_url", files("breeds"), "pets_type", l));
            }
            case "users/specialization": {
                List<Object> l = new ArrayList<>();
                for (Map<String, String> r : t("specializations")) l.add(new LinkedHashMap<String, Object>(r));
                return json(o("status", true, "specialization", l));
            }
            case "users/talk_to_expert": {
                if (u == null) return json(o("status", false, "message", "User not found"));
                List<Map<String, String>> docs = doctorsFor(s(p, "specialization_id"));
                if (docs.isEmpty()) return json(o("status", false, "message", "No doctor is available for this speciality right now"));
                Map<String, String> n = newConsultation(u, docs.get(0).get("id"), s(p, "specialization_id"),
                        s(p, "pet_parent_category_id"), s(p, "pet_type_id"), s(p, "pet_id"), s(p, "extra_message"));
                return json(o("status", true, "consultation_id", n.get("id"), "doctor_id", n.get("doctor_id"), "node_id", n.get("node_id")));
            }
            case "users/send_q_n_a": {
                if (c == null || u == null) return json(o("status", false, "data", "Consultation not found"));
                Map<String, String[]> a = answers.computeIfAbsent(c.get("id"), x -> new LinkedHashMap<>());
                String qid = s(p, "question_id"), ans = s(p, "answer");
                if (!qid.isEmpty() && !ans.isEmpty() && a.containsKey(qid) && a.get(qid)[1] == null) {
                    a.get(qid)[1] = ans;
                    a.get(qid)[2] = String.valueOf(System.currentTimeMillis());
                }
                String me = u.get("country_code") + u.get("phone");
                List<Object> h = new ArrayList<>();
                h.add(message("m" + c.get("id"), c.get("extra_message"), me, Long.parseLong(c.get("extra_time"))));
                boolean hi = "hi".equals(s(p, "current_language"));
                for (Map.Entry<String, String[]> e : a.entrySet()) {
                    if (e.getValue()[1] == null) continue;
                    Map<String, String> q = find(t("questions"), "id", e.getKey());
                    h.add(message("q" + e.getKey(), q.get(hi ? "question_hindi" : "question"), "bot", Long.parseLong(e.getValue()[0])));
                    h.add(message("a" + e.getKey(), e.getValue()[1], me, Long.parseLong(e.getValue()[2])));
                }
                Object next = null;
                for (Map<String, String> q : t("questions")) {
                    String[] e = a.computeIfAbsent(q.get("id"), x -> new String[]{String.valueOf(System.currentTimeMillis()), null, null});
                    if (e[1] == null) {
                        next = o("id", q.get("id"), "question", q.get("question"), "question_hindi", q.get("question_hindi"),
                                "sentServerTime", at(Long.parseLong(e[0])));
                        break;
                    }
                }
                return json(o("status", true, "data", o("consultations", h, "next_ques", next)));
            }
            case "users/get_doctor_profile": {
                if (c == null) return json(o("status", false, "message", "Consultation not found"));
                Map<String, Object> d = doctorData(doctor(c.get("doctor_id")), cc);
                d.put("consultation_going_on", on(c, "going_on"));
                d.put("consultation_feedback_given", find(ratings, "consultation_id", c.get("id")) != null);
                d.put("consultation_status", c.get("status"));
                d.put("is_first", find(cons, "user_id", c.get("user_id")) == c ? "1" : "0");
                d.put("consultation_works", o("title", cfg.get("works_title"), "image", files("works") + cfg.get("works_image")));
                if (on(c, "paid")) d.put("payment", c.get("payment"));
                else d.put("price_list", prices(cc, c.get("doctor_id"), c.get("id")));
                return json(o("status", true, "data", d));
            }
            case "users/get_doctor_profile_by_id": {
                Map<String, String> doc = doctor(s(p, "doctor_id"));
                if (doc == null) return json(o("status", false, "message", "Doctor not found"));
                Map<String, Object> d = doctorData(doc, cc);
                if (c != null && !on(c, "paid")) d.put("price_list", prices(cc, doc.get("id"), c.get("id")));
                return json(o("status", true, "data", d));
            }
            case "users/wantDifferentDoctor": {
                if (c == null) return json(o("status", false, "message", "Consultation not found"));
                Map<String, String> pick = null;
                for (Map<String, String> d : doctorsFor(c.get("specialization_id")))
                    if (pick == null && !("," + c.get("tried") + ",").contains("," + d.get("id") + ",")) pick = d;
                if (pick == null) return json(o("status", false, "message", "No other doctor is available for this speciality"));
                c.put("doctor_id", pick.get("id"));
                c.put("tried", c.get("tried") + "," + pick.get("id"));
                return json(o("status", true, "new_doctor_id", pick.get("id")));
            }
            case "users/doctorOnlineStatus": {
                Map<String, String> doc = doctor(p.containsKey("doctorId") ? s(p, "doctorId") : s(p, "doctor_id"));
                if (doc == null) return json(o("status", false, "is_online", false, "messages", "Doctor not found"));
                boolean online = on(doc, "status");
                return json(o("status", true, "is_online", online, "messages",
                        online ? "The doctor is online" : "The doctor is offline right now, please try again later"));
            }
            case "users/consult_again": {
                if (c == null || u == null) return json(o("message", "Consultation not found", "status", false));
                String text = s(p, "remark").isEmpty() ? c.get("extra_message") : s(p, "remark");
                Map<String, String> n = newConsultation(u, c.get("doctor_id"), c.get("specialization_id"),
                        c.get("pet_category_id"), c.get("pet_type_id"), c.get("pet_id"), text);
                return json(o("message", "A new consultation has started", "status", true, "consultation_id", n.get("id"),
                        "doctor_id", n.get("doctor_id"), "node_id", n.get("node_id")));
            }
            case "users/get_prescription_count": {
                if (c == null) return json(o("status", false, "message", "Consultation not found"));
                int n = 0;
                for (Map<String, String> r : ratings) if (r.get("consultation_id").equals(c.get("id")) && r.get("user_id").equals(uid)) n++;
                return json(o("status", true, "messages", cfg.get("prescription_message"), "rating_count", n));
            }
            case "users/sendNotificationAPI":
                return json(o("status", c != null, "message", c != null ? "Notification sent" : "Consultation not found"));
            case "users/get_all_consultation":
                if (u == null) return json(o("status", false, "data", "User not found"));
                return json(o("status", true, "data", items(uid)));
            case "users/delete_chat": {
                Map<String, String> x = consultation(s(p, "chat_id"));
                if (x == null || !x.get("user_id").equals(uid)) return json(o("data", "Chat not found", "status", false));
                x.put("hidden", "1");
                return json(o("data", "Chat deleted", "status", true));
            }
            case "users/send_feedback": {
                if (c == null || u == null) return json(o("status", false, "data", "Consultation not found"));
                ratings.removeIf(r -> r.get("consultation_id").equals(c.get("id")) && r.get("user_id").equals(uid));
                double overall = (num(s(p, "helpful_nature")) + num(s(p, "supportive")) + num(s(p, "response_time"))
                        + num(s(p, "doctor_advice"))) / 4;
                ratings.add(row("id", id(), "doctor_id", c.get("doctor_id"), "user_name",
                        (u.get("first_name") + " " + u.get("last_name")).trim(), "comment", s(p, "message"),
                        "helpful_nature", s(p, "helpful_nature"), "supportive", s(p, "supportive"),
                        "response_time", s(p, "response_time"), "doctor_advice", s(p, "doctor_advice"),
                        "rating", BigDecimal.valueOf(overall).setScale(1, RoundingMode.HALF_UP).toPlainString(),
                        "date", now(), "user_id", uid, "consultation_id", c.get("id")));
                return json(o("status", true, "data", "Thank you for rating the doctor"));
            }
            case "users/upload_image":
            case "users/upload_pdf":
            case "users/upload_video": {
                String field = k.equals("users/upload_image") ? "chat_image_64" : k.equals("users/upload_pdf") ? "pdf" : "video";
                String fid = s(p, "firebase_id"), chat = s(p, "chat_id");
                byte[] data = up.get(field);
                if (data == null && !s(p, field).isEmpty()) data = b64(s(p, field));
                if (data == null || chat.isEmpty()) return json(o("status", false, "message", "Nothing uploaded"));
                String ext = k.equals("users/upload_image") ? ".jpg" : k.equals("users/upload_pdf") ? ".pdf" : ".mp4";
                String link = store("files/chat/" + chat + ext, data);
                if (!fid.isEmpty()) chatWriter.accept("messages/" + fid + "/messages/" + chat + (ext.equals(".jpg") ? "/image" : "/url"), link);
                return json(o("status", true, "message", "Uploaded", "url", link));
            }
            case "users/price_list": {
                if (c == null || u == null) return json(o("status", false, "message", "Consultation not found"));
                return json(o("status", true, "data", prices(cc, s(p, "doctor_id").isEmpty() ? c.get("doctor_id") : s(p, "doctor_id"), c.get("id")),
                        "award_points", fmt(Math.max(0, balance(uid))), "CSR", fmt(num(cfg.getOrDefault("csr", "0")))));
            }
            case "users/show_coupons": {
                List<Object> l = new ArrayList<>();
                for (Map<String, String> r : t("coupons"))
                    if (r.get("coupon_end_date").compareTo(LocalDate.now().toString()) >= 0)
                        l.add(o("id", r.get("id"), "coupon_code", r.get("coupon_code"), "coupon_title", r.get("coupon_title"),
                                "coupon_for", r.get("coupon_for"), "coupon_image", files("coupons") + r.get("coupon_image"),
                                "coupon_end_date", r.get("coupon_end_date") + " 11:59:59"));
                return json(l.isEmpty() ? o("status", false, "data", "No offers right now") : o("status", true, "data", l));
            }
            case "users/apply_coupon_code": {
                Map<String, String> cp = null;
                for (Map<String, String> r : t("coupons")) if (r.get("coupon_code").equalsIgnoreCase(s(p, "coupon_code"))) cp = r;
                double amount = num(s(p, "amount"));
                String err = cp == null ? "Invalid coupon code"
                        : cp.get("coupon_end_date").compareTo(LocalDate.now().toString()) < 0 ? "This coupon has expired"
                        : uses(uid, cp.get("coupon_code")) >= num(cp.get("max_uses")) ? "You have already used this coupon"
                        : amount <= 0 ? "The amount is too low for this coupon" : null;
                if (err != null) return json(o("status", false, "data", err));
                double v = num(cp.get("value")), off = cp.get("kind").equals("percent") ? amount * v / 100 : Math.min(v, amount);
                off = num(fmt(off));
                return json(o("status", true, "message", "Coupon applied, you save " + fmt(off), "data", off));
            }
            case "payment/payNow":
            case "payment/createOrder": {
                if (u == null || (k.equals("payment/payNow") && c == null))
                    return json(o("status", false, "message", "Could not create the order"));
                String oid = "order_" + id();
                orders.add(row("id", oid, "user_id", uid, "consultation_id", s(p, "consultation_id"), "amount", s(p, "amount"),
                        "currency_code", s(p, "currency_code"), "created_at", now()));
                return json(c == null ? o("status", true, "razorpayOrderId", oid) : o("status", true, "razorpayOrderId", oid, "node_id", c.get("node_id")));
            }
            case "users/add_payment": {
                if (u == null || c == null) return json(o("data", "Consultation not found", "status", false));
                if (find(payments, "order_id", s(p, "order_id")) == null) {
                    Map<String, String> pay = new LinkedHashMap<>(p);
                    pay.put("created_at", now());
                    payments.add(pay);
                    c.put("paid", "1");
                    c.put("payment", s(p, "order_id"));
                    if (num(s(p, "ewallet_amount_used")) > 0) ledger(uid, num(s(p, "ewallet_amount_used")), "0", "Used for consultation #" + c.get("id"));
                    if (!s(p, "coupon_code").isEmpty()) couponUses.add(row("user_id", uid, "code", s(p, "coupon_code").toUpperCase()));
                    invoice(uid, c.get("id"), "Consultation with " + doctor(c.get("doctor_id")).get("name") + ", "
                            + s(p, "currency_code") + " " + s(p, "total_amount_paid"));
                    notice(uid, "Payment received", "Your payment for consultation #" + c.get("id") + " was successful.");
                }
                return json(o("data", "Payment successful", "status", true));
            }
            case "users/addUserSubscriptions": {
                Map<String, String> plan = find(t("plans"), "id", s(p, "subscription_id"));
                if (u == null || plan == null) return json(o("message", "Invalid subscription plan", "status", false));
                if (find(subs, "order_id", s(p, "order_id")) == null) {
                    subs.add(row("id", id(), "user_id", uid, "plan_id", plan.get("id"), "order_id", s(p, "order_id"),
                            "amount", s(p, "amount"), "start_date", now(),
                            "end_date", LocalDateTime.now().plusMonths(Long.parseLong(plan.get("months"))).format(F),
                            "consultations_limit", plan.get("consultations_limit"),
                            "available_consultations", plan.get("consultations_limit")));
                    invoice(uid, "", "Subscription " + plan.get("title") + ", " + s(p, "currency_code") + " " + fmt(num(s(p, "amount")) / 100));
                    notice(uid, "Subscription active", "Your " + plan.get("title") + " subscription is active.");
                }
                return json(o("message", "Subscription activated", "status", true));
            }
            case "users/getUserSubscriptions": {
                Map<String, String> sub = u == null ? null : activeSub(uid);
                if (sub == null) return json(o("status", false, "message", "No active subscription"));
                return json(o("status", true, "subscription", o("end_date", sub.get("end_date"), "start_date", sub.get("start_date"),
                        "consultations_limit", sub.get("consultations_limit"),
                        "available_consultations", Integer.parseInt(sub.get("available_consultations")))));
            }
            case "users/getAllSubscriptions": {
                List<Object> l = new ArrayList<>();
                for (String cn : new String[]{cc, "*"}) {
                    for (Map<String, String> r : t("plans")) {
                        if (!r.get("country").equals(cn)) continue;
                        Map<String, Object> m = new LinkedHashMap<>(r);
                        m.remove("country");
                        m.put("doctor_id", "");
                        m.put("consultation_id", "");
                        m.put("is_checked", l.isEmpty());
                        l.add(m);
                    }
                    if (!l.isEmpty()) break;
                }
                return json(l.isEmpty() ? o("status", false, "messages", "No plans available") : o("status", true, "subscription", l));
            }
            case "users/get_wallet_data": {
                if (u == null) return json(o("status", false, "data", "User not found"));
                return json(o("status", true, "data", mine(wallet, uid), "wallet_amt", fmt(balance(uid))));
            }
            case "users/getInvoices":
                if (u == null) return json(o("status", false, "messages", "User not found"));
                return json(o("status", true, "data", mine(invoices, uid)));
            case "users/getUserNotifications": {
                if (u == null) return json(o("status", false, "messages", "User not found"));
                List<Object> l = mine(notices, uid);
                for (Map<String, String> r : t("notifications"))
                    l.add(o("id", r.get("id"), "title", r.get("title"), "description", r.get("description"), "date", r.get("date"), "created_at", r.get("date")));
                return json(o("status", true, "data", l));
            }
            case "users/get_all_faqs":
            case "users/get_faqs_detail": {
                List<Object> l = new ArrayList<>();
                for (Map<String, String> r : t("faqs")) {
                    if (k.endsWith("detail") && !r.get("id").equals(s(p, "id"))) continue;
                    int seen = k.endsWith("detail") ? views.merge(r.get("id"), 1, Integer::sum) : views.getOrDefault(r.get("id"), 0);
                    l.add(o("id", r.get("id"), "question", r.get("question"), "answer", r.get("answer"), "created_at", r.get("date"),
                            "date", r.get("date"), "viewed_count", String.valueOf(seen)));
                }
                if (k.endsWith("faqs")) return json(o("status", true, "data", l));
                return json(l.isEmpty() ? o("status", false, "data", "FAQ not found") : o("status", true, "data", l.get(0)));
            }
            case "doctors/about":
                return json(o("status", true, "data", o("email", cfg.get("about_email"))));
            case "users/update_profile": {
                if (u == null) return json(o("status", false, "message", "User not found"));
                String ref = s(p, "referral_code");
                if (!ref.isEmpty() && u.get("referral_code_entered").isEmpty()) {
                    Map<String, String> by = find(users, "referral_code", ref.toUpperCase());
                    if (by == null || by == u) return json(o("status", false, "message", "Invalid referral code"));
                    u.put("referral_code_entered", by.get("referral_code"));
                    ledger(by.get("id"), num(cfg.getOrDefault("referral_bonus", "0")), "1", "Referral bonus");
                }
                for (String f : new String[]{"first_name", "last_name", "email", "gender", "age"})
                    if (p.get(f) != null) u.put(f, s(p, f));
                String pic = s(p, "profile_pic_base64");
                if (!pic.isEmpty() && !pic.equals("null")) {
                    String name = u.get("id") + "_" + id() + ".jpg";
                    store("files/avatars/" + name, b64(pic));
                    u.put("avatar", name);
                }
                Map<String, Object> d = userData(u);
                d.put("message", "Profile updated");
                return json(o("status", true, "data", d));
            }
            case "users/feedback":
                if (u == null || s(p, "feedback").isEmpty()) return json(o("data", "Please write your feedback", "status", false));
                feedbacks.add(row("id", id(), "user_id", uid, "feedback", s(p, "feedback"), "type", s(p, "type"), "created_at", now()));
                return json(o("data", "Thank you for your feedback", "status", true));
            case "users/support_questions": {
                List<Object> l = new ArrayList<>();
                for (Map<String, String> r : t("support")) l.add(new LinkedHashMap<String, Object>(r));
                return json(o("status", true, "data", l));
            }
            case "users/support_chat": {
                if (u == null || c == null) return json(o("data", "Consultation not found", "status", false));
                String tid = id();
                tickets.add(row("id", tid, "user_id", uid, "consultation_id", c.get("id"), "chat_id", s(p, "chat_id"),
                        "support_question_id", s(p, "support_question_id"), "message", s(p, "message"), "created_at", now()));
                return json(o("data", "Your request has been sent. Ticket no. " + tid, "status", true));
            }
            case "users/change_doctor":
                if (c == null) return json(o("data", "Consultation not found", "status", false));
                c.put("status", s(p, "status").isEmpty() ? "5" : s(p, "status"));
                c.put("change_remark", s(p, "remark"));
                return json(o("data", "Your request to change the doctor has been sent. You will be connected to a new doctor soon.", "status", true));
            default:
                return new Res(404, "application/json; charset=utf-8", "{\"status\":false,\"message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private int uses(String uid, String code) {
        int n = 0;
        for (Map<String, String> r : couponUses) if (r.get("user_id").equals(uid) && r.get("code").equalsIgnoreCase(code)) n++;
        return n;
    }

    private void invoice(String uid, String consId, String text) {
        String iid = id();
        String pdf = store("files/invoices/invoice_" + iid + ".pdf", PDF);
        invoices.add(row("id", iid, "user_id", uid, "consultation_id", consId, "description", text, "date", now(),
                "created_at", now(), "user_invoice", pdf));
    }

    /** The user's rows, newest first, without user_id. */
    private static List<Object> mine(List<Map<String, String>> list, String uid) {
        List<Object> l = new ArrayList<>();
        for (Map<String, String> r : list)
            if (r.get("user_id").equals(uid)) {
                Map<String, Object> m = new LinkedHashMap<>(r);
                m.remove("user_id");
                m.putIfAbsent("created_at", r.get("date"));
                l.add(0, m);
            }
        return l;
    }

    // ---------------------------------------------------------------- blog

    private Res posts(String k, Map<String, String> p) {
        boolean embed = p.containsKey("_embed");
        String rest = k.substring("wp-json/wp/v2/posts".length()).replaceAll("^/+|/+$", "");
        // Any text after posts/ is looked up as an id. WordPress routes only digits there and
        // answers other text with rest_no_route, while this stub returns rest_post_invalid_id for
        // every unknown value.
        if (!rest.isEmpty()) {
            Map<String, String> r = find(t("posts"), "id", rest);
            if (r == null) return new Res(404, "application/json; charset=utf-8",
                    "{\"code\":\"rest_post_invalid_id\",\"message\":\"Invalid post ID.\",\"data\":{\"status\":404}}".getBytes(StandardCharsets.UTF_8));
            return json(post(r, embed));
        }
        // Hits are prepended, so results come in reverse seed-row order. WordPress sorts by date,
        // newest first, by default.
        List<Map<String, String>> hits = new ArrayList<>();
        // The whole query is matched as one case-insensitive substring of title plus content.
        // WordPress splits the search into terms and also searches the excerpt.
        String q = s(p, "search").toLowerCase();
        for (Map<String, String> r : t("posts"))
            if ((r.get("title") + " " + r.get("content")).toLowerCase().contains(q)) hits.add(0, r);
        // Values below 1, or values that are not numbers, become 1, and per_page has no upper cap.
        // WordPress rejects a per_page outside 1 to 100, or a page below 1, with a 400
        // rest_invalid_param.
        int per = Math.max(1, (int) num(p.getOrDefault("per_page", "10"))), page = Math.max(1, (int) num(p.getOrDefault("page", "1")));
        List<Object> l = new ArrayList<>();
        // A page past the end gives an empty array. For example, with 3 hits, per_page 2 and page
        // 3, the loop runs from 4 to min(3, 6) = 3, so it never runs. WordPress answers such a
        // page with 400 rest_post_invalid_page_number.
        for (int i = (page - 1) * per; i < Math.min(hits.size(), page * per); i++) l.add(post(hits.get(i), embed));
        // The reply sends no X-WP-Total or X-WP-TotalPages headers, unlike WordPress, so a client
        // cannot learn the page count from it.
        return json(l);
    }

    private Map<String, Object> post(Map<String, String> r, boolean embed) {
        // author is always 1 in this stub, where WordPress gives the post's own author id.
        Map<String, Object> m = o("id", Integer.parseInt(r.get("id")), "date", r.get("date"), "slug", r.get("slug"),
                "link", url() + "blog/" + r.get("slug"), "title", o("rendered", r.get("title")),
                "content", o("rendered", r.get("content")), "excerpt", o("rendered", "<p>" + r.get("excerpt") + "</p>"),
                "author", 1);
        if (embed) {
            // The embedded author carries only id and name, with the id fixed at 1. WordPress
            // embeds the full public user object.
            Map<String, Object> e = o("author", List.of(o("id", 1, "name", r.get("author"))));
            if (!r.get("image").isEmpty()) {
                String img = files("blog") + r.get("image");
                e.put("wp:featuredmedia", List.of(o("source_url", img,
                        "media_details", o("sizes", o("medium", o("source_url", img), "full", o("source_url", img))))));
            }
            m.put("_embedded", e);
        }
        return m;
    }
}
