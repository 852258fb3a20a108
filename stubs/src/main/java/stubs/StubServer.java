/*
 * StubServer: a stand-in for the remote hosts the app talks to, so the app can run and be tested on
 * one machine. It is not part of the app and not the real service.
 *
 * One small program on the JDK's com.sun.net.httpserver, listening on 127.0.0.1 (default port 8089).
 * The app reaches it through the JVM's http.proxyHost=127.0.0.1 / http.proxyPort=<port>, so every
 * request names its host (absolute URI or Host header) and the server dispatches on it:
 *   api.mobile.example, api.m.meltavex.com, mc*.test.mobile.example (anything not listed below)
 *       /api/<group>/<method>, /api with method=<group>.<method>, /api/batch/run (method_feed: a JSON
 *       array of requests; the reply is an array, element i = {"<method of request i>": reply}).
 *       Form or multipart bodies in, JSON out; error_code/error_msg on failure; the reply is gzip'ed
 *       (Content-Encoding: gzip) when the request carries gz=compression. session_key (the SDK's
 *       access_token) names the caller; sig is not checked.
 *   talk.mobile.example   XML <body> in, XML <body> out (text/xml).
 *       /talk hello: a <body> without sid naming the user (from=/uid= attribute or <uid> element)
 *             -> <body sid=".." ack="rid"><auth>challenge</auth></body>
 *       /talk auth: <body sid rid><response>md5(challenge + secret_key)</response></body>
 *             -> <body sid ack><success/>pending messages/presences</body> or <body><failure/></body>
 *       /talk enquire: <body sid rid></body> -> <body sid ack>pending <message>/<presence> elements</body>;
 *             unknown sid -> <body type="terminate"/>
 *       /send: a <body sid> holding <message to=".."> elements, each relayed to its peer unchanged
 *             but for from/fname/time -> <body sid ack><success/></body>. /voice/<vid>: voice bytes.
 *       Messages: <message to type="chat"><body>text</body></message>, type="state" with <state>
 *             (speeking/canceled); an uploaded voice (talk.voiceUploadBin) reaches its peer as
 *             <message from to fname time type="voice"><voice url playtime/></message>.
 *   ic.mobile.example     /gn?p=<uid> (head) or p=<uid>-<photoId>[-n], /gi?url=<one of our URLs>,
 *       /p/<photoId>_<size>.jpg, /captcha?id=<account>: stored bytes (a drawn placeholder where
 *       nothing was uploaded).
 *   login.meltavex.com    /mlogin/auth/auth (sign-in form) and /mlogin/auth/authing (302 to
 *       redirect_uri?access_token=...).
 *   /stub/sms?phone_num=..., /stub/captcha?user=... on any host: the code the SMS gateway would send,
 *       the text a person would read from the captcha image.
 * State lives in memory, seeded from stubs/seed.json (relative to the working directory, which is
 * the project root). Sign-in is a stand-in: accounts and passwords come from the seed; session_key,
 * secret_key and ticket are derived from the account, so they stay valid across restarts.
 * Run: java stubs/src/main/java/stubs/StubServer.java [port]    In tests: StubServer.start(port) ... stop().
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

@SuppressWarnings("unchecked")
public class StubServer {

    public static final String SEED = "stubs/seed.json";
    static final String IC = "http://ic.mobile.example", TALK = "http://talk.mobile.example";
    static final java.nio.charset.Charset UTF8 = StandardCharsets.UTF_8;

    interface Api { Object call(Req q); }

    static final class Err extends RuntimeException {
        final long code;
        Err(long code, String msg) { super(msg); this.code = code; }
    }

    static final class Out {
        int status = 200;
        String type = "application/json; charset=utf-8", location;
        byte[] bytes;
        boolean gzip;
    }

    private final HttpServer server;
    private final Map<String, Object> seed;
    private final Map<String, Map<Long, Map<String, Object>>> db = new HashMap<>();
    private final Map<String, Api> api = new HashMap<>();
    private final Map<Long, byte[]> blobs = new HashMap<>();
    private final Map<String, ByteArrayOutputStream> voices = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, Map<String, Object>> talks = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 10000, seedClock;

    // ---------------------------------------------------------------- start, stop, dispatch

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port, Paths.get(SEED));
        s.server.start();
        return s;
    }

    /** Starts one on a free port and points this JVM's HTTP proxy setting, which the app's requests follow, at it. */
    public static StubServer startForApp() throws IOException {
        StubServer s = start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("StubServer listening on 127.0.0.1:" + port + " (seed " + SEED + ")");
    }

    StubServer(int port, Path seedFile) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        seed = (Map<String, Object>) parse(new String(Files.readAllBytes(seedFile), UTF8));
        routes();
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    private synchronized void handle(HttpExchange x) throws IOException {
        Out out;
        try {
            URI u = x.getRequestURI();
            String host = u.getHost() != null ? u.getHost() : x.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
            String path = u.getRawPath() == null ? "/" : u.getRawPath();
            byte[] body = x.getRequestBody().readAllBytes();
            if ("gzip".equalsIgnoreCase(x.getRequestHeaders().getFirst("Content-Encoding"))) body = gunzip(body);
            Map<String, String> p = new LinkedHashMap<>();
            form(u.getRawQuery(), p);
            byte[][] file = new byte[1][];
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            boolean xml = host.startsWith("talk.") && !path.startsWith("/voice");
            if (ct.contains("multipart/") || (body.length > 2 && body[0] == '-' && body[1] == '-')) multipart(body, p, file);
            else if (!xml) form(new String(body, UTF8), p);
            out = route(host, path, p, file[0], body);
        } catch (Exception e) {
            e.printStackTrace();
            out = text(500, "text/plain", String.valueOf(e));
        }
        byte[] bytes = out.gzip ? gzip(out.bytes) : out.bytes;
        x.getResponseHeaders().set("Content-Type", out.type);
        if (out.gzip) x.getResponseHeaders().set("Content-Encoding", "gzip");
        if (out.location != null) x.getResponseHeaders().set("Location", out.location);
        x.sendResponseHeaders(out.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = x.getResponseBody()) { os.write(bytes); }
    }

    private Out route(String host, String path, Map<String, String> p, byte[] file, byte[] body) throws IOException {
        if (path.startsWith("/stub/")) {
            String code = codes.get(path.endsWith("sms") ? "sms:" + p.get("phone_num") : "captcha:" + p.get("user"));
            return code == null ? text(404, "text/plain", "no code") : text(200, "text/plain", code);
        }
        if (host.startsWith("talk.")) {
            if (path.startsWith("/voice/")) {
                ByteArrayOutputStream v = voices.get(path.substring(7));
                return v == null ? text(404, "text/plain", "unknown voice") : bytes("audio/ogg", v.toByteArray());
            }
            return text(200, "text/xml; charset=utf-8", talk(path, new String(body, UTF8)));
        }
        if (host.startsWith("ic.")) return image(path, p);
        if (host.startsWith("login.")) return oauth(path, p);
        Out o = text(200, "application/json; charset=utf-8", json(apiCall(path, p, file)));
        o.gzip = "compression".equals(p.get("gz"));
        return o;
    }

    Object apiCall(String path, Map<String, String> p, byte[] file) {
        try {
            String m = path.replaceFirst("^/api/?", "").replace('/', '.');
            if (m.isEmpty()) m = p.get("method");
            if ("batch.run".equals(m)) {
                List<Object> replies = new ArrayList<>();
                for (Object o : (List<Object>) parse(need(p, "method_feed"))) {
                    Map<String, String> sub = new LinkedHashMap<>();
                    ((Map<String, Object>) o).forEach((k, v) -> sub.put(k, v instanceof String ? (String) v : json(v)));
                    sub.putIfAbsent("session_key", p.get("session_key"));
                    replies.add(obj(String.valueOf(sub.get("method")), safeCall(sub.get("method"), sub, null)));
                }
                return replies;
            }
            return call(m, p, file);
        } catch (Err e) {
            return obj("error_code", e.code, "error_msg", e.getMessage());
        }
    }

    private Object safeCall(String m, Map<String, String> p, byte[] file) {
        try {
            return call(m, p, file);
        } catch (Err e) {
            return obj("error_code", e.code, "error_msg", e.getMessage());
        }
    }

    private Object call(String m, Map<String, String> p, byte[] file) {
        if (m == null || m.isEmpty()) throw new Err(10, "missing parameter: method");
        Api f = api.get(m);
        if (f == null) throw new Err(3, "unknown method: " + m);
        Req q = new Req(p, file);
        String key = p.get("session_key") != null && !p.get("session_key").isEmpty() ? p.get("session_key") : p.get("access_token");
        q.uid = key == null || key.isEmpty() ? 0 : sessionUser(key);
        boolean open = m.startsWith("register.") || m.startsWith("phoneclient.") || m.startsWith("lbs.") || m.equals("client.login")
                || m.equals("app.getInfo") || m.equals("contact.getFriends4Unreg") || m.equals("share.getHots")
                || m.equals("place.getStaticMapByPid") || m.equals("place.poiListByEventId");
        if (q.uid == 0 && !open) {
            if (key == null || key.isEmpty()) throw new Err(10, "missing parameter: session_key");
            throw new Err(102, "session key invalid or expired");
        }
        return f.call(q);
    }

    final class Req {
        final Map<String, String> p;
        final byte[] file;
        long uid;
        Req(Map<String, String> p, byte[] file) { this.p = p; this.file = file; }
        String s(String k) { return p.get(k); }
        String s(String k, String def) { String v = p.get(k); return v == null ? def : v; }
        String need(String k) { return StubServer.need(p, k); }
        long n(String k, long def) { return num(p.get(k), def); }
        long needN(String k) {
            long v = num(need(k), Long.MIN_VALUE);
            if (v == Long.MIN_VALUE) throw new Err(10, "bad parameter: " + k);
            return v;
        }
        /** The id named by the first of the keys present, else def. */
        long id(long def, String... keys) {
            for (String k : keys) if (p.get(k) != null && num(p.get(k), 0) != 0) return num(p.get(k), 0);
            return def;
        }
        long needId(String... keys) {
            long v = id(0, keys);
            if (v == 0) throw new Err(10, "missing parameter: " + keys[0]);
            return v;
        }
    }

    // ---------------------------------------------------------------- the API, one entry per method

    private void routes() {
        // sign-in, registration, client bookkeeping
        api.put("client.login", this::login);
        api.put("client.getLoginInfo", q -> loginInfo(user(q.uid), false));
        api.put("register.getVerifyCode", q -> {
            String phone = q.need("phone_num");
            if (findAccount(phone) != null) throw new Err(10, "phone number already registered: " + phone);
            codes.put("sms:" + phone, String.format("%06d", random.nextInt(1000000)));
            return obj("result", 1);
        });
        api.put("register.withVerifyCode", q -> {
            String phone = q.need("phone_num"), code = q.need("verify_code");
            if (!code.equals(codes.get("sms:" + phone))) throw new Err(10, "wrong verify code");
            codes.remove("sms:" + phone);
            return register(phone, q.need("password"), phone);
        });
        api.put("register.byPhoneNum", q -> register(q.need("phone_num"), q.need("password"), q.need("phone_num")));
        api.put("register.byAccount", q -> register(q.need("account"), q.need("password"), null));
        api.put("phoneclient.activeClient", q -> { add("events", "kind", "active", "uniq_id", q.s("uniq_id"), "data", q.s("data")); return obj("result", 1); });
        api.put("phoneclient.eventLog", q -> { add("events", "kind", "event", "user_id", q.uid, "data", q.s("stack_info")); return obj("result", 1); });
        api.put("phoneclient.actionLog", q -> { add("events", "kind", "action", "user_id", q.uid, "data", q.s("data")); return obj("result", 1); });
        api.put("phoneclient.getUpdateInfo", q -> {
            Map<String, Object> c = (Map<String, Object>) seed.get("client");
            String latest = str(c.get("version"));
            if (compareVersions(q.s("version", "0"), latest) >= 0) return obj("type", 0, "info", "已是最新版本", "url", "", "version", latest);
            return obj("type", 2, "info", str(c.get("update_info")), "url", str(c.get("download_url")), "version", latest,
                    "configInfo", obj("title", "新版本 " + latest, "leftKey", "立即更新", "rightKey", "以后再说"));
        });
        api.put("phoneclient.getErrorMsg", q -> {
            long from = q.n("start", 0), to = q.n("end", Long.MAX_VALUE);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) seed.get("error_messages")).entrySet())
                if (num(e.getKey(), 0) >= from && num(e.getKey(), 0) <= to) list.add(obj("error_code", num(e.getKey(), 0), "error_msg", e.getValue()));
            return obj("count", list.size(), "error_list", list);
        });
        api.put("phoneclient.getRegexMsg", q -> {
            String code = q.s("regex_code", ""), type = "";
            for (Map.Entry<String, Object> e : ((Map<String, Object>) seed.get("phone_types")).entrySet())
                if (code.toLowerCase().startsWith(e.getKey())) type = str(e.getValue());
            return obj("regex_code", code, "regex_msg", type);
        });
        api.put("uapp.getMultiList", q -> { // the desktop menu's app lists: the caller's installed apps (list_type 1), then the others (list_type 2)
            List<Object> pkgs = q.s("package_list") == null ? null : (List<Object>) parse(q.s("package_list"));
            List<Object> mine = new ArrayList<>(), others = new ArrayList<>();
            for (Object a : (List<Object>) seed.get("apps")) {
                Map<String, Object> app = new LinkedHashMap<>((Map<String, Object>) a);
                boolean installed = pkgs != null && pkgs.contains(app.get("package_name"));
                app.put("installed", installed ? 1 : 0);
                app.put("name", app.get("app_name"));
                app.put("type", 1);
                app.put("is_included", 1);
                app.put("start_url", "http://api.mobile.example/app/" + app.get("app_id"));
                (installed ? mine : others).add(app);
            }
            return obj("count", 2, "multi_list", Arrays.asList(obj("list_name", "我的应用", "list_type", 1, "list", mine),
                    obj("list_name", "应用推荐", "list_type", 2, "list", others)));
        });
        api.put("app.getInfo", q -> { // the calling app's name, icon and what it asks to be allowed (single sign-on)
            for (Object a : (List<Object>) seed.get("apps"))
                if (q.need("api_key").equals(((Map<String, Object>) a).get("api_key"))) return new LinkedHashMap<>((Map<String, Object>) a);
            throw new Err(101, "unknown api_key");
        });

        // users and profiles
        api.put("user.getInfo", q -> profile(q.id(q.uid, "uid", "user_id"), q.uid));
        api.put("profile.getInfo", q -> {
            long uid = q.id(q.uid, "uid", "user_id");
            if (isPage(uid)) return pageInfo(uid, q.uid);
            if (uid != q.uid) { user(uid); add("visits", "owner", uid, "user_id", q.uid); }
            return profile(uid, q.uid);
        });
        api.put("user.getVisitors", q -> {
            long uid = q.id(q.uid, "uid", "user_id");
            List<Object> list = new ArrayList<>();
            List<Long> seen = new ArrayList<>();
            for (Map<String, Object> v : rows("visits", r -> lng(r.get("owner")) == uid)) {
                if (seen.contains(lng(v.get("user_id")))) continue;
                seen.add(lng(v.get("user_id")));
                Map<String, Object> b = brief(lng(v.get("user_id")), q.uid);
                b.put("time", v.get("time"));
                list.add(b);
            }
            return pageOf(q, "visitor_list", list);
        });
        api.put("user.fillInfo", q -> {
            Map<String, Object> u = user(q.uid);
            u.put("name", q.s("name", str(u.get("name"))));
            u.put("gender", "女".equals(q.s("gender")) || "0".equals(q.s("gender")) ? 0 : 1);
            u.put("birth", obj("year", q.s("year", ""), "month", q.n("month", 0), "day", q.n("day", 0)));
            u.put("stage", q.n("stage", 0));
            u.put("fill_stage", 0);
            return obj("result", 1);
        });
        api.put("user.updateInfo", q -> {
            Map<String, Object> u = user(q.uid);
            for (String k : new String[] {"save_workplace_info", "save_university_info", "save_high_school_info",
                    "save_technical_school", "save_juniormiddle_school", "save_elementary_school"})
                if (q.s(k) != null) u.put(k.replace("save_", ""), q.s(k));
            return obj("result", 1);
        });
        api.put("user.searchInfo", q -> { // items "id,name"; a school search sends {"school_name":..,"school_type":..}
            String key = q.s("work_info", q.s("university", q.s("school", "")));
            if (key.startsWith("{")) key = str(((Map<String, Object>) parse(key)).get("school_name"));
            List<Object> list = new ArrayList<>();
            for (Object s : (List<Object>) seed.get("schools"))
                if (str(s).contains(key)) list.add((list.size() + 1) + "," + s);
            return obj("count", list.size(), "university_list", list, "high_school_list", list, "workInfo_list", list);
        });

        // friends
        api.put("friends.getFriends", q -> {
            long uid = q.id(q.uid, "userId", "user_id", "uid");
            return pageOf(q, "friend_list", briefs(friendIds(uid), q.uid));
        });
        api.put("friends.getOnlineFriends", q -> { // the friends page's list: all, or only those online with is_online=1
            List<Long> ids = friendIds(q.id(q.uid, "user_id"));
            if (q.n("is_online", 0) == 1) ids.removeIf(id -> !online(id));
            return pageOf(q, "friend_list", briefs(ids, q.uid));
        });
        api.put("friends.getSharedFriends", q -> pageOf(q, "friend_list", briefs(sharedFriends(q.uid, q.needId("userId", "user_id")), q.uid)));
        api.put("at.getFreqAtFriends", q -> pageOf(q, "friend_list", briefs(friendIds(q.uid), q.uid)));
        api.put("friends.request", q -> requestFriend(q.uid, q.needId("uid", "user_id"), q.s("content", "")));
        api.put("friends.batchRequest", q -> {
            int n = 0;
            for (String s : q.s("uids", "").split(",")) if (num(s, 0) != 0) { requestFriend(q.uid, num(s, 0), ""); n++; }
            for (String ph : q.s("phone_numbers", "").split(",")) {
                Map<String, Object> u = findAccount(ph.trim());
                if (u != null) { requestFriend(q.uid, lng(u.get("id")), ""); n++; }
            }
            return obj("result", 1, "count", n);
        });
        api.put("contact.quasiFriendRequest", q -> {
            Map<String, Object> u = findAccount(q.need("phone_number"));
            if (u == null) throw new Err(10, "no user with phone number " + q.s("phone_number"));
            return requestFriend(q.uid, lng(u.get("id")), "");
        });
        api.put("friends.accept", q -> {
            long from = q.needId("user_id", "uid");
            Map<String, Object> r = request(from, q.uid);
            t("requests").remove(lng(r.get("id")));
            if (!areFriends(q.uid, from)) add("friends", "a", from, "b", q.uid);
            return obj("result", 1);
        });
        api.put("friends.deny", q -> {
            Map<String, Object> r = request(q.needId("user_id", "uid"), q.uid);
            t("requests").remove(lng(r.get("id")));
            return obj("result", 1);
        });
        api.put("friends.getRequests", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : rows("requests", r -> lng(r.get("to")) == q.uid)) {
                Map<String, Object> b = brief(lng(r.get("from")), q.uid);
                b.put("time", r.get("time"));
                b.put("content", r.get("content"));
                b.put("share_count", b.get("shared_friends_count"));
                list.add(b);
            }
            return pageOf(q, "friend_apply_list", list);
        });
        api.put("friends.search", q -> {
            String name = q.need("name").toLowerCase();
            List<Long> ids = userIds(u -> str(u.get("name")).toLowerCase().contains(name) || str(u.get("account")).equalsIgnoreCase(name));
            return pageOf(q, "friends", briefs(ids, q.uid));
        });
        api.put("friends.search2", q -> {
            String c = q.need("condition").toLowerCase();
            List<Long> ids = userIds(u -> (str(u.get("name")) + " " + str(u.get("network")) + " " + str(u.get("hometown_city"))
                    + " " + str(u.get("account")) + " " + str(u.get("phone"))).toLowerCase().contains(c));
            return pageOf(q, "friends", briefs(ids, q.uid));
        });
        api.put("friends.recommend", q -> {
            boolean star = q.n("is_star", 0) == 1;
            List<Long> ids = userIds(u -> lng(u.get("id")) != q.uid && !areFriends(q.uid, lng(u.get("id")))
                    && (!star || num(u.get("star"), 0) == 1));
            ids.sort((a, b) -> sharedFriends(q.uid, b).size() - sharedFriends(q.uid, a).size());
            return pageOf(q, "friends", briefs(ids, q.uid));
        });

        // statuses
        api.put("status.set", q -> obj("result", 1, "id", status(q.uid, q.need("status"), null, q.s("place_data"))));
        api.put("status.forward", q -> {
            Map<String, Object> origin = get("statuses", q.needId("forward_doing_id"), "status");
            return obj("result", 1, "id", status(q.uid, q.s("status", ""), origin, null));
        });
        api.put("status.gets", q -> {
            long uid = q.id(q.uid, "uid", "user_id");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> s : rows("statuses", r -> lng(r.get("user_id")) == uid)) list.add(statusJson(s));
            return pageOf(q, "status_list", list);
        });
        api.put("status.get", q -> statusJson(get("statuses", q.needId("id", "status_id"), "status")));
        api.put("status.getLast", q -> {
            List<Map<String, Object>> l = rows("statuses", r -> lng(r.get("user_id")) == q.id(q.uid, "user_id"));
            return obj("status_list", l.isEmpty() ? list() : list(statusJson(l.get(0))));
        });
        api.put("status.remove", q -> remove("statuses", q.needId("status_id", "id"), q.uid, "status"));
        api.put("status.addComment", q -> {
            Map<String, Object> s = get("statuses", q.needId("status_id", "id"), "status");
            return comment(q, "status", s, q.need("content"));
        });
        api.put("status.getComments", q -> {
            Map<String, Object> s = get("statuses", q.needId("id", "status_id"), "status");
            Map<String, Object> r = pageOf(q, "comment_list", comments("status", lng(s.get("id"))));
            if (q.n("with_status", 0) != 0) r.put("status", statusJson(s));
            return r;
        });
        api.put("status.getEmoticons", q -> obj("base_url", IC + "/emotion/", "emoticon_list", seed.get("emoticons")));

        // blogs
        api.put("blog.add", q -> {
            Map<String, Object> b = add("blogs", "user_id", q.uid, "title", q.need("title"), "content", q.need("content"), "views", 0);
            feed(601, q.uid, "blogs", b);
            return obj("result", 1, "id", b.get("id"));
        });
        api.put("blog.gets", q -> {
            long uid = q.id(q.uid, "uid", "user_id");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> b : rows("blogs", r -> lng(r.get("user_id")) == uid)) list.add(blogJson(b, false));
            return pageOf(q, "blog_list", list);
        });
        api.put("blog.get", q -> {
            Map<String, Object> b = get("blogs", q.needId("id"), "blog");
            checkPassword(b, q);
            b.put("views", num(b.get("views"), 0) + 1);
            return blogJson(b, true);
        });
        api.put("blog.delete", q -> remove("blogs", q.needId("id"), q.uid, "blog"));
        api.put("blog.privacy", q -> obj("result", 1, "privacy_level", num(get("blogs", q.needId("id"), "blog").get("visible"), 99)));
        api.put("blog.addComment", q -> comment(q, "blog", get("blogs", q.needId("id"), "blog"), q.need("content")));
        api.put("blog.getComments", q -> {
            Map<String, Object> b = get("blogs", q.needId("id"), "blog");
            checkPassword(b, q);
            Map<String, Object> r = pageOf(q, "comment_list", comments("blog", lng(b.get("id"))));
            r.put("blog_info", blogJson(b, false));
            return r;
        });
        api.put("blog.getCategory", q -> obj("category_list", seed.get("blog_categories")));

        // albums and photos
        api.put("photos.createAlbum", q -> {
            Map<String, Object> a = album(q.uid, q.need("name"), q.s("description", ""), q.s("location", ""), q.n("visible", 99), q.s("password"), 0);
            return obj("result", 1, "id", a.get("id"), "aid", a.get("id"), "album_id", a.get("id"));
        });
        api.put("photos.getAlbums", q -> {
            long uid = q.id(q.uid, "uid", "user_id");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : rows("albums", r -> lng(r.get("user_id")) == uid && (q.n("aid", 0) == 0 || lng(r.get("id")) == q.n("aid", 0))))
                list.add(albumJson(a));
            return pageOf(q, "album_list", list);
        });
        api.put("photos.get", q -> {
            long pid = q.id(0, "pid"), aid = q.id(0, "aid");
            if (pid != 0 && aid == 0) aid = lng(get("photos", pid, "photo").get("album_id"));
            Map<String, Object> a = get("albums", aid == 0 ? q.needId("aid") : aid, "album");
            checkPassword(a, q);
            long albumId = lng(a.get("id"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> ph : rows("photos", r -> lng(r.get("album_id")) == albumId)) {
                ph.put("views", num(ph.get("views"), 0) + (pid == 0 || lng(ph.get("id")) == pid ? 1 : 0));
                list.add(photoJson(ph));
            }
            Collections.reverse(list);
            if (pid != 0) list.removeIf(o -> lng(((Map<String, Object>) o).get("id")) != pid);
            Map<String, Object> r = pageOf(q, "photo_list", list);
            r.putAll(obj("album_id", albumId, "album_name", a.get("title"), "title", a.get("title"), "visible", a.get("visible"),
                    "album_type", a.get("album_type"), "user_id", a.get("user_id"), "user_name", name(lng(a.get("user_id")))));
            return r;
        });
        api.put("photos.uploadbin", this::upload);
        api.put("photos.upload", this::upload);
        api.put("photos.uploadHead", q -> {
            if (q.file == null) throw new Err(10, "missing parameter: data");
            Map<String, Object> a = defaultAlbum(q.uid, 1, "头像相册");
            Map<String, Object> ph = photo(q.uid, a, q.s("caption", ""), q.file);
            user(q.uid).put("head_photo", ph.get("id"));
            feed(isPage(q.uid) ? 2015 : 501, q.uid, "photos", ph);
            return obj("result", 1, "head_url", headUrl(q.uid), "main_url", mainUrl(q.uid), "pid", ph.get("id"));
        });
        api.put("photos.delete", q -> {
            if (q.id(0, "pid") != 0) {
                remove("photos", q.id(0, "pid"), q.uid, "photo");
                return obj("result", 1);
            }
            long aid = q.needId("aid");
            remove("albums", aid, q.uid, "album");
            for (Map<String, Object> ph : rows("photos", r -> lng(r.get("album_id")) == aid)) t("photos").remove(lng(ph.get("id")));
            return obj("result", 1);
        });
        api.put("photos.privacy", q -> {
            Map<String, Object> o = get(q.n("is_album", 0) == 1 ? "albums" : "photos", q.needId("id"), "photo or album");
            o.put("visible", q.n("visible", num(o.get("visible"), 99)));
            return obj("result", 1, "privacy_level", o.get("visible"));
        });
        api.put("photos.addComment", q -> q.id(0, "pid") != 0
                ? comment(q, "photo", get("photos", q.id(0, "pid"), "photo"), q.need("content"))
                : comment(q, "album", get("albums", q.needId("aid"), "album"), q.need("content")));
        api.put("photos.getComments", q -> {
            Map<String, Object> target = q.id(0, "pid") != 0 ? get("photos", q.id(0, "pid"), "photo") : get("albums", q.needId("aid"), "album");
            String kind = q.id(0, "pid") != 0 ? "photo" : "album";
            Map<String, Object> r = pageOf(q, "comment_list", comments(kind, lng(target.get("id"))));
            r.put(kind.equals("photo") ? "photo" : "album", kind.equals("photo") ? photoJson(target) : albumJson(target));
            return r;
        });
        api.put("photos.editPhoto", q -> {
            Map<String, Object> ph = get("photos", q.needId("pid"), "photo");
            if (lng(ph.get("user_id")) != q.uid) throw new Err(10, "not your photo: " + ph.get("id"));
            ph.put("caption", q.s("caption", ""));
            return obj("result", 1);
        });
        api.put("photos.addTag", q -> { // tag_list: a JSON array of tags, e.g. [{"target_id":..,"target_name":..,"left":..,"top":..}]
            Map<String, Object> ph = get("photos", q.needId("pid"), "photo");
            Object tags = parse(q.need("tag_list"));
            if (!(tags instanceof List)) throw new Err(10, "tag_list is not a list");
            List<Object> ids = new ArrayList<>();
            for (Object tag : (List<Object>) tags) {
                Map<String, Object> t = new LinkedHashMap<>((Map<String, Object>) tag);
                t.putAll(obj("photo_id", ph.get("id"), "tagger_id", q.uid));
                t.remove("id");
                ids.add(add("tags", t).get("id"));
            }
            return obj("result", 1, "tag_ids", ids);
        });
        api.put("photos.getTags", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : rows("tags", r -> lng(r.get("photo_id")) == q.needId("pid"))) {
                Map<String, Object> j = new LinkedHashMap<>(t);
                j.put("tag_id", t.get("id"));
                list.add(j);
            }
            return obj("tag_list", list, "count", list.size());
        });
        api.put("photos.deleteTag", q -> {
            get("tags", q.needId("tag_id"), "tag");
            t("tags").remove(q.needId("tag_id"));
            return obj("result", 1);
        });
        api.put("photos.deleteAllTags", q -> {
            long pid = lng(get("photos", q.needId("pid"), "photo").get("id"));
            t("tags").values().removeIf(r -> lng(r.get("photo_id")) == pid);
            return obj("result", 1);
        });

        // shares and favourites
        api.put("share.publish", q -> share(q.uid, q.n("source_type", 6), q.n("type", 0), q.id(0, "id"), q.id(0, "uid"),
                q.s("comment", ""), q.s("url"), null, null, null));
        api.put("share.publishLink", q -> share(q.uid, 6, 0, 0, 0, q.s("comment", ""), q.need("url"), q.s("title", q.s("url")),
                q.s("desc", ""), q.s("thumb_url")));
        api.put("share.getLink", q -> { // a link's details from its shares here; an address never shared names itself
            List<Map<String, Object>> l = rows("shares", r -> q.need("url").equals(r.get("url")));
            String desc = l.isEmpty() ? "" : str(l.get(0).get("description"));
            return obj("url", q.s("url"), "title", l.isEmpty() ? q.s("url") : l.get(0).get("title"), "thumb_url", l.isEmpty() ? "" : l.get(0).get("photo"),
                    "description", desc.substring(0, (int) Math.min(desc.length(), q.n("content_size", 20))));
        });
        api.put("share.gets", q -> {
            long uid = q.id(q.uid, "uid", "user_id"), type = q.n("type", 0);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> s : rows("shares", r -> lng(r.get("user_id")) == uid && num(r.get("favourite"), 0) == type))
                list.add(shareJson(s));
            return pageOf(q, "item_list", list);
        });
        api.put("share.get", q -> shareJson(get("shares", q.needId("id"), "share")));
        api.put("video.get", q -> { // a shared video's details; its clip is played from the shared address itself
            List<Map<String, Object>> l = rows("shares", r -> q.need("video_url").equals(r.get("url")));
            if (l.isEmpty()) throw new Err(10, "unknown video: " + q.s("video_url"));
            return obj("name", l.get(0).get("title"), "introduction", l.get(0).get("description"), "play_number", 0,
                    "type_fluency", 1, "src_fluency", l.get(0).get("url"), "type_clear", 1, "src_clear", l.get(0).get("url"));
        });
        api.put("video.getUploadUrl", q -> { // a slot for the caller's next clip, named by its item_code
            Map<String, Object> v = add("videos", "user_id", q.uid, "saved", 0);
            return obj("url", "http://api.mobile.example/video/upload/" + v.get("id"), "item_code", "v" + v.get("id"));
        });
        api.put("video.save", q -> {
            String code = q.need("item_code");
            Map<String, Object> v = get("videos", code.startsWith("v") ? num(code.substring(1), 0) : 0, "video");
            if (lng(v.get("user_id")) != q.uid) throw new Err(10, "not your video: " + code);
            v.putAll(obj("title", q.s("title", ""), "description", q.s("description", ""), "saved", 1));
            return obj("result", 1, "id", v.get("id"), "item_code", code);
        });
        api.put("share.getHots", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> s : rows("shares", r -> true)) list.add(shareJson(s));
            list.sort((a, b) -> Long.compare(lng(((Map<String, Object>) b).get("comment_count")), lng(((Map<String, Object>) a).get("comment_count"))));
            return pageOf(q, "item_list", list);
        });
        api.put("share.delete", q -> remove("shares", q.needId("id"), q.uid, "share"));
        api.put("share.addComment", q -> comment(q, "share", get("shares", q.needId("id"), "share"), q.need("content")));
        api.put("share.getComments", q -> {
            Map<String, Object> s = get("shares", q.needId("id"), "share");
            Map<String, Object> r = pageOf(q, "comment_list", comments("share", lng(s.get("id"))));
            r.put("share", shareJson(s));
            return r;
        });

        // message board
        api.put("gossip.postGossip", q -> {
            return obj("result", 1, "id", gossip(q.uid, q.needId("userId", "user_id"), q.need("content"), q.n("isWhisper", 0), q.n("reUserId", 0)));
        });
        api.put("gossip.gets", q -> {
            long uid = q.id(q.uid, "user_id", "uid");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> g : rows("gossips", r -> lng(r.get("owner")) == uid
                    && (num(r.get("whisper"), 0) == 0 || q.uid == uid || lng(r.get("user_id")) == q.uid))) {
                Map<String, Object> b = brief(lng(g.get("user_id")), q.uid);
                b.putAll(obj("id", g.get("id"), "content", g.get("content"), "whisper", g.get("whisper"), "time", g.get("time")));
                list.add(b);
            }
            return pageOf(q, "gossip_list", list);
        });
        api.put("gossip.delete", q -> {
            Map<String, Object> g = get("gossips", q.needId("id"), "gossip");
            if (lng(g.get("owner")) != q.uid && lng(g.get("user_id")) != q.uid) throw new Err(10, "not your gossip");
            t("gossips").remove(lng(g.get("id")));
            return obj("result", 1);
        });

        // feeds and news
        api.put("feed.get", q -> {
            long uid = q.id(0, "uid");
            List<Long> actors = uid != 0 ? list(uid) : visibleActors(q.uid);
            List<String> types = Arrays.asList(q.s("type", "").split(","));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : rows("feeds", r -> actors.contains(lng(r.get("user_id")))
                    && (types.get(0).isEmpty() || types.contains(str(r.get("type")))) && !hidden(q.uid, lng(r.get("id"))))) {
                Map<String, Object> j = feedJson(f, q.uid);
                if (j != null) list.add(j);
            }
            return pageOf(q, "feed_list", list);
        });
        api.put("feed.read", q -> {
            Map<String, Object> f = get("feeds", q.needId("id"), "feed");
            add("feed_reads", "user_id", q.uid, "feed", f.get("id"));
            return obj("result", 1);
        });
        api.put("feed.getPageFeed", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : rows("feeds", r -> isPage(lng(r.get("user_id"))) && !isFan(q.uid, lng(r.get("user_id"))))) {
                Map<String, Object> j = feedJson(f, q.uid);
                if (j != null) list.add(j);
            }
            return pageOf(q, "feed_list", list);
        });
        api.put("news.getCount", q -> {
            List<Map<String, Object>> unread = unreadNews(q.uid, q.s("sub_types"));
            long gossip = unread.stream().filter(n -> lng(n.get("type")) == 17).count();
            long requests = rows("requests", r -> lng(r.get("to")) == q.uid).size();
            return obj("count", unread.size(), "news_count", unread.size(), "gossip_reply_count", gossip,
                    "friend_request_count", requests, "update_timestamp", now());
        });
        api.put("news.newsList", q -> newsList(q, unreadOrAll(q.uid, q.s("sub_types"), false)));
        api.put("news.push", q -> {
            List<Map<String, Object>> fresh = rows("news", n -> lng(n.get("to")) == q.uid && num(n.get("pushed"), 0) == 0);
            for (Map<String, Object> n : fresh) n.put("pushed", 1);
            return newsList(q, fresh);
        });
        api.put("news.readNewsBySourceId", q -> {
            long sid = q.needId("source_id");
            int n = 0;
            for (Map<String, Object> r : rows("news", r -> lng(r.get("to")) == q.uid && lng(r.get("source_id")) == sid
                    && (q.n("type", 0) == 0 || lng(r.get("type")) == q.n("type", 0)))) { r.put("read", 1); n++; }
            return obj("result", 1, "count", n);
        });
        api.put("news.getFriendsBirthdayList", q -> {
            List<Object> list = new ArrayList<>();
            for (long id : friendIds(q.uid)) {
                Map<String, Object> birth = (Map<String, Object>) user(id).get("birth");
                if (birth == null) continue;
                Map<String, Object> b = brief(id, q.uid);
                b.put("birthday", String.format("%02d-%02d", num(birth.get("month"), 1), num(birth.get("day"), 1)));
                list.add(b);
            }
            return obj("count", list.size(), "birthday_list", list);
        });

        // pages
        api.put("page.getList", q -> {
            long uid = q.id(q.uid, "user_id");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : t("pages").values()) if (isFan(uid, lng(p.get("id")))) list.add(pageBrief(p, q.uid));
            return pageOf(q, "page_list", list);
        });
        api.put("page.search", q -> {
            String k = q.need("keyword").toLowerCase();
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : t("pages").values())
                if ((str(p.get("name")) + " " + str(p.get("classification"))).toLowerCase().contains(k)) list.add(pageBrief(p, q.uid));
            return pageOf(q, "page_list", list);
        });
        api.put("page.getInfo", q -> pageInfo(q.needId("page_id", "id"), q.uid));
        api.put("page.isFans", q -> obj("result", isFan(q.id(q.uid, "user_id"), lng(page(q.needId("page_id")).get("id"))) ? 1 : 0));
        api.put("page.becomeFan", q -> {
            long pid = lng(page(q.needId("page_id")).get("id"));
            if (!isFan(q.uid, pid)) add("fans", "page", pid, "user_id", q.uid);
            return obj("result", 1);
        });
        api.put("page.quitFans", q -> {
            long pid = lng(page(q.needId("page_id")).get("id"));
            for (Map<String, Object> f : rows("fans", r -> lng(r.get("page")) == pid && lng(r.get("user_id")) == q.uid)) t("fans").remove(lng(f.get("id")));
            return obj("result", 1);
        });
        api.put("page.getFansList", q -> {
            long pid = lng(page(q.needId("page_id")).get("id"));
            List<Long> ids = new ArrayList<>();
            for (Map<String, Object> f : rows("fans", r -> lng(r.get("page")) == pid)) ids.add(lng(f.get("user_id")));
            return pageOf(q, "fans_list", briefs(ids, q.uid));
        });

        // places
        api.put("place.poiList", q -> {
            String k = q.s("k", "").toLowerCase();
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : nearest(q)) if (k.isEmpty() || (str(p.get("name")) + str(p.get("address"))).toLowerCase().contains(k)) list.add(poiJson(p, q));
            Map<String, Object> r = pageOf(q, "poi_list", list);
            r.putAll(obj("lat_gps", q.n("lat_gps", 255000000), "lon_gps", q.n("lon_gps", 255000000), "locate_type", 1, "need2deflect", 0));
            if (!list.isEmpty()) r.put("info", list.get(0));
            return r;
        });
        api.put("place.getPoiBaseInfoByPid", q -> poiInfo(place(q.need("pid")), q));
        api.put("place.getPoiBaseInfoByLbsId", q -> {
            long lbs = q.needId("lbs_id");
            for (Map<String, Object> p : t("places").values()) if (lng(p.get("id")) == lbs) return poiInfo(p, q);
            throw new Err(10, "unknown place: " + lbs);
        });
        api.put("place.getPoiCategory", q -> obj("category_info", seed.get("place_categories"), "count", ((List<Object>) seed.get("place_categories")).size()));
        api.put("place.addPoi", q -> {
            Map<String, Object> p = add("places", "name", q.need("name"), "address", q.s("address", ""), "category", q.s("type", ""),
                    "lat", q.n("lat_gps", 0), "lon", q.n("lon_gps", 0), "creator", q.uid);
            p.put("pid", "P" + p.get("id"));
            Map<String, Object> r = obj("result", 1, "pid", p.get("pid"), "poi_name", p.get("name"), "id", p.get("id"),
                    "lat_gps", p.get("lat"), "lon_gps", p.get("lon"), "need2deflect", q.n("d", 0));
            r.put("base_info", poiJson(p, q));
            return r;
        });
        api.put("place.calculateDistance", q -> {
            long d = distance(place(q.need("pid")), q);
            return obj("distance", d, "is_too_far_away", d > 5000 ? 1 : 0);
        });
        api.put("place.checkin", q -> {
            Map<String, Object> p = place(q.need("pid"));
            Map<String, Object> c = add("checkins", "user_id", q.uid, "pid", p.get("pid"), "content", q.s("status", ""), "privacy", q.n("privacy", 0));
            feed(1101, q.uid, "checkins", c);
            return obj("result", 1, "id", c.get("id"), "pid", p.get("pid"));
        });
        api.put("place.addEvaluation", q -> {
            Map<String, Object> p = place(q.need("pid"));
            Map<String, Object> c = add("evaluations", "user_id", q.uid, "pid", p.get("pid"), "content", q.need("content"));
            feed(1104, q.uid, "evaluations", c);
            return obj("result", 1, "id", c.get("id"));
        });
        api.put("place.addCheckinComment", q -> comment(q, "checkin", get("checkins", q.needId("cid", "id"), "check-in"), q.need("content")));
        api.put("place.addEvaluationComment", q -> comment(q, "evaluation", get("evaluations", q.needId("id"), "evaluation"), q.need("content")));
        api.put("place.getCheckinComments", q -> {
            Map<String, Object> c = get("checkins", q.needId("id"), "check-in");
            Map<String, Object> r = pageOf(q, "reply_list", comments("checkin", lng(c.get("id"))));
            r.put("pci", placeActJson(c));
            return r;
        });
        api.put("place.getEvaluationComments", q -> {
            Map<String, Object> c = get("evaluations", q.needId("id"), "evaluation");
            Map<String, Object> r = pageOf(q, "comment_list", comments("evaluation", lng(c.get("id"))));
            r.put("evaluation", placeActJson(c));
            return r;
        });
        api.put("place.getFeedsByPid", q -> placeFeeds(q, p -> p.get("pid").equals(q.need("pid"))));
        api.put("place.getNearByFeeds", q -> { // around the caller, or around the place pid
            if (q.s("pid") != null) {
                Map<String, Object> at = place(q.s("pid"));
                q.p.put("lat_gps", str(at.get("lat")));
                q.p.put("lon_gps", str(at.get("lon")));
            }
            return placeFeeds(q, p -> distance(p, q) <= q.n("radius", 5000));
        });
        api.put("place.friendList", q -> { // data_type "near": check-ins within radius (default 5 km), nearest first
            boolean near = "near".equals(q.s("data_type"));
            located(q);
            List<Map<String, Object>> list = new ArrayList<>();
            for (long id : friendIds(q.uid)) {
                List<Map<String, Object>> cs = rows("checkins", r -> lng(r.get("user_id")) == id);
                if (cs.isEmpty()) continue;
                Map<String, Object> p = place(str(cs.get(0).get("pid")));
                if (near && distance(p, q) > q.n("radius", 5000)) continue;
                Map<String, Object> b = brief(id, q.uid);
                b.putAll(placeActJson(cs.get(0)));
                b.putAll(obj("data_type", 3, "source_id", cs.get(0).get("id"), "distance", distance(p, q), "latitude_poi", p.get("lat"), "longitude_poi", p.get("lon")));
                list.add(b);
            }
            if (near || "distance".equals(q.s("order_type"))) list.sort((a, b) -> Long.compare(lng(a.get("distance")), lng(b.get("distance"))));
            Map<String, Object> r = pageOf(q, "friends_list", list); // and where the caller is (the stub does not deflect)
            long lat = q.n("lat_gps", 255000000), lon = q.n("lon_gps", 255000000);
            r.putAll(obj("lat_gps", lat, "lon_gps", lon, "lat_deflect", lat, "lon_deflect", lon, "need2deflect", 0, "locate_type", 1));
            return r;
        });
        api.put("place.nearbyActivityListByLatLon", q -> activities(q, p -> distance(p, q) <= 5000));
        api.put("place.nearbyActivityListByPid", q -> activities(q, p -> p.get("pid").equals(q.need("pid"))));
        api.put("place.getNearbyActivityNoticeCount", q -> {
            long n = ((List<Object>) activities(q, p -> distance(p, q) <= 5000).get("poi_list")).size();
            return obj("count", n, "nearby_activity_count", n, "activity_count", n);
        });
        api.put("place.getEvaluation", q -> {
            Map<String, Object> e = get("evaluations", q.needId("id"), "evaluation"), r = placeActJson(e);
            r.putAll(obj("detail", e.get("content"), "comment_count", r.get("reply_count")));
            return r;
        });
        api.put("place.getLocalActivityListByPid", q -> {
            String pid = str(place(q.need("pid")).get("pid"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : rows("activities", a -> pid.equals(a.get("pid")))) list.add(obj("id", a.get("id"), "title", a.get("title"), "start_time", a.get("time")));
            return pageOf(q, "activity_list", list);
        });
        api.put("place.poiListByEventId", q -> pageOf(q, "poi_list", list(poiJson(place(str(get("activities", q.needId("event_id"), "activity").get("pid"))), q))));
        api.put("place.getNearByRecommendPoiExtraList", q -> { // type: a place_categories id, -1 for all
            String category = null;
            for (Object c : (List<Object>) seed.get("place_categories"))
                if (lng(((Map<String, Object>) c).get("category_id")) == q.n("type", -1)) category = str(((Map<String, Object>) c).get("category_name"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : nearest(q))
                if (distance(p, q) <= q.n("radius", 5000) && (q.n("type", -1) < 0 || p.get("category").equals(category))) list.add(poiJson(p, q));
            return pageOf(q, "poi_list", list);
        });
        api.put("place.getStaticMapByPid", q -> {
            Map<String, Object> p = place(q.need("pid"));
            return obj("map_url", mapUrl(p.get("lat"), p.get("lon")));
        });

        // contacts
        api.put("contact.synchronize", q -> {
            List<Object> cs = contacts(q.need("data"), q.s("session_key"));
            for (Map<String, Object> c : rows("contacts", r -> lng(r.get("user_id")) == q.uid)) t("contacts").remove(lng(c.get("id")));
            for (Object c : cs) add("contacts", "user_id", q.uid, "data", c);
            return obj("result", 1, "count", cs.size());
        });
        api.put("contact.need2Synchronize", q -> obj("result", rows("contacts", r -> lng(r.get("user_id")) == q.uid).isEmpty() ? 1 : 0));
        api.put("contact.getFriends", q -> { // uploaded contacts are kept for the next pages, which come without data
            List<Object> cs = new ArrayList<>();
            if (q.s("data") != null) {
                cs = contacts(q.s("data"), q.s("session_key"));
                for (Map<String, Object> c : rows("contacts", r -> lng(r.get("user_id")) == q.uid)) t("contacts").remove(lng(c.get("id")));
                for (Object c : cs) add("contacts", "user_id", q.uid, "data", c);
            } else for (Map<String, Object> c : rows("contacts", r -> lng(r.get("user_id")) == q.uid)) cs.add(c.get("data"));
            return pageOf(q, "friend_list", briefs(matchContacts(cs, q.uid), q.uid));
        });
        api.put("contact.getFriends4Unreg", q -> pageOf(q, "friend_list", briefs(matchContacts(contacts(q.need("data"), q.s("client_info")), 0), 0)));
        api.put("contact.whoUploadMe", q -> {
            Map<String, Object> me = user(q.uid);
            List<Long> ids = new ArrayList<>();
            for (Map<String, Object> c : rows("contacts", r -> json(r.get("data")).contains(str(me.get("phone")))))
                if (!ids.contains(lng(c.get("user_id"))) && !areFriends(q.uid, lng(c.get("user_id")))) ids.add(lng(c.get("user_id")));
            return pageOf(q, "friend_list", briefs(ids, q.uid));
        });

        // site messages (message.*) and blocking
        api.put("message.send", q -> {
            long to = q.needId("user_id");
            user(to);
            Map<String, Object> m = add("mails", "from", q.uid, "to", to, "title", q.need("title"), "content", q.need("content"), "rid", q.n("rid", 0), "read", 0);
            return obj("result", 1, "id", m.get("id"));
        });
        api.put("message.getList", q -> {
            boolean outbox = q.n("box", 1) == 2;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : rows("mails", r -> lng(r.get(outbox ? "from" : "to")) == q.uid && r.get("deleted_by_" + q.uid) == null))
                list.add(mailJson(m, outbox, false));
            return pageOf(q, "message_list", list);
        });
        api.put("message.get", q -> {
            Map<String, Object> m = get("mails", q.needId("id"), "message");
            if (lng(m.get("to")) != q.uid && lng(m.get("from")) != q.uid) throw new Err(10, "unknown message: " + m.get("id"));
            if (lng(m.get("to")) == q.uid) m.put("read", 1);
            return mailJson(m, lng(m.get("from")) == q.uid, true);
        });
        api.put("message.delete", q -> {
            Map<String, Object> m = get("mails", q.needId("id"), "message");
            if (lng(m.get("to")) != q.uid && lng(m.get("from")) != q.uid) throw new Err(10, "unknown message: " + m.get("id"));
            m.put("deleted_by_" + q.uid, 1);
            return obj("result", 1);
        });
        api.put("friends.block", q -> {
            long other = q.needId("uid", "user_id");
            user(other);
            add("blocks", "user_id", q.uid, "blocked", other, "content", q.s("content", ""));
            for (Map<String, Object> r : rows("friends", r -> lng(r.get("a")) == q.uid && lng(r.get("b")) == other || lng(r.get("a")) == other && lng(r.get("b")) == q.uid))
                t("friends").remove(lng(r.get("id")));
            return obj("result", 1);
        });

        // the SDK's extra names
        api.put("feed.gets", api.get("feed.get"));
        api.put("place.getFeedListByPid", api.get("place.getFeedsByPid"));
        api.put("at.getCommonFriends", q -> {
            String k = q.s("key_word", "");
            List<Long> ids = sharedFriends(q.uid, q.needId("host_id"));
            ids.removeIf(id -> !name(id).contains(k));
            return pageOf(q, "friend_list", briefs(ids, q.uid));
        });
        api.put("news.getClientCount", q -> {
            long since = q.n("last_time", 0), pageSince = q.n("last_page_time", 0);
            List<Long> actors = visibleActors(q.uid);
            return obj("gossip_reply_count", unreadNews(q.uid, "17").size(), "friend_request_count", rows("requests", r -> lng(r.get("to")) == q.uid).size(),
                    "app_invite_count", 0, "app_official_feed_count", 0, "app_activity_count", t("activities").size(),
                    "home_feed_count", rows("feeds", f -> actors.contains(lng(f.get("user_id"))) && lng(f.get("time")) > since).size(),
                    "app_page_feed_count", rows("feeds", f -> isPage(lng(f.get("user_id"))) && lng(f.get("time")) > pageSince).size(), "now", now());
        });
        api.put("lbs.getNearPoisByLatLon", q -> lbsPois(q, q.s("keyWord", ""), p -> distance(p, q) <= q.n("searchRangeKM", 1) * 1000));
        api.put("lbs.getPoisByKeyword", q -> lbsPois(q, q.need("keyWord"), p -> q.need("city").startsWith(str(p.get("city")))));
        api.put("lbs.getNearPoisByPid", q -> {
            Map<String, Object> p = place(q.need("pid"));
            q.p.put("lat_gps", str(p.get("lat")));
            q.p.put("lon_gps", str(p.get("lon")));
            return lbsPois(q, q.s("keyWord", ""), o -> distance(o, q) <= q.n("searchRange", 1) * 1000);
        });
        api.put("lbs.getNearPoisByBound", q -> { // the box's corners, nearest its centre first
            long top = q.needN("latitudeLeftUp"), left = q.needN("longitudeLeftUp"), bottom = q.needN("latitudeRightDown"), right = q.needN("longitudeRightDown");
            q.p.put("lat_gps", str((top + bottom) / 2));
            q.p.put("lon_gps", str((left + right) / 2));
            return lbsPois(q, q.s("keyWord", ""), p -> lng(p.get("lat")) <= top && lng(p.get("lat")) >= bottom && lng(p.get("lon")) >= left && lng(p.get("lon")) <= right);
        });
        api.put("lbs.getPoiByPid", q -> obj("poi", lbsPoi(place(q.need("pid")))));
        api.put("lbs.reverseGeoCode", q -> {
            degrees(q);
            Map<String, Object> p = nearest(q).get(0);
            return obj("address", p.get("address"), "city", p.get("city"), "country", "中国", "district", p.get("district"),
                    "latitude", q.need("latitude"), "longitude", q.need("longitude"), "nearest_poi_name", p.get("name"),
                    "nearest_poi_distance", distance(p, q), "nearest_poi_type", p.get("category"));
        });
        api.put("lbs.geoCode", q -> { // the first place of the city whose name or address holds keyWord
            for (Map<String, Object> p : t("places").values())
                if (q.need("city").startsWith(str(p.get("city"))) && (str(p.get("name")) + str(p.get("address"))).contains(q.need("keyWord")))
                    return obj("latitude", p.get("lat"), "longitude", p.get("lon"), "position_name", p.get("name"));
            throw new Err(10, "no place in " + q.s("city") + ": " + q.s("keyWord"));
        });
        api.put("lbs.getStaticMap", q -> { // at latitude/longitude, else at the position in latlon
            if (q.s("latlon") == null) degrees(q);
            else located(q);
            return obj("map_url", mapUrl(q.n("lat_gps", 0), q.n("lon_gps", 0)), "latitude", q.n("lat_gps", 0), "longitude", q.n("lon_gps", 0));
        });

        // chat voice upload (multipart: toid, fromid, vid, seqid, mode, playtime, data)
        api.put("talk.voiceUploadBin", q -> {
            String vid = q.need("vid");
            if (q.file == null) throw new Err(10, "missing parameter: data");
            voices.computeIfAbsent(vid, k -> new ByteArrayOutputStream()).writeBytes(q.file);
            long to = q.n("toid", 0); // the voice goes to its peer as a <message type="voice"> on the chat host
            if (t("users").containsKey(to))
                add("chat", "to", to, "from", q.uid, "xml", "<message from=\"" + q.uid + "\" to=\"" + to + "\" fname=\"" + esc(name(q.uid))
                        + "\" time=\"" + now() + "\" type=\"voice\"><voice url=\"" + TALK + "/voice/" + vid + "\" playtime=\"" + q.n("playtime", 0) + "\"/></message>", "delivered", 0);
            return obj("result", 1, "vid", vid, "seqid", q.n("seqid", 0), "mode", q.s("mode", ""), "url", TALK + "/voice/" + vid);
        });
    }

    // ---------------------------------------------------------------- sign-in

    private Object login(Req q) {
        String account = q.need("user"), password = q.need("password");
        Map<String, Object> u = findAccount(account);
        if (u == null) throw new Err(10001, "unknown user: " + account);
        int fails = failures.getOrDefault(account, 0);
        if (fails >= 3) {
            String code = codes.get("captcha:" + account);
            if (code == null || !code.equalsIgnoreCase(q.s("verifycode", "").trim())) {
                codes.put("captcha:" + account, String.format("%04d", random.nextInt(10000)));
                throw new Err(10006, IC + "/captcha?id=" + enc(account) + "&t=" + now());
            }
        }
        if (!password.equals(u.get("password")) && !password.equals(md5(str(u.get("password"))))) {
            failures.put(account, fails + 1);
            throw new Err(10002, "wrong password");
        }
        failures.remove(account);
        codes.remove("captcha:" + account);
        u.put("login_count", num(u.get("login_count"), 0) + 1);
        return loginInfo(u, true);
    }

    private Map<String, Object> loginInfo(Map<String, Object> u, boolean withSecret) {
        long id = lng(u.get("id"));
        String sk = sessionKey(u);
        Map<String, Object> r = obj("uid", id, "user_name", u.get("name"), "head_url", headUrl(id), "login_count", num(u.get("login_count"), 1),
                "ticket", md5("ticket:" + sk), "fill_stage", num(u.get("fill_stage"), 0), "perfect_code", num(u.get("fill_stage"), 0),
                "user_state", 0, "account", u.get("account"));
        if (withSecret) { r.put("session_key", sk); r.put("secret_key", secretKey(sk)); }
        return r;
    }

    private Object register(String account, String password, String phone) {
        if (findAccount(account) != null) throw new Err(10, "account already registered: " + account);
        if (password.length() < 6) throw new Err(10, "password too short");
        long id = t("users").keySet().stream().mapToLong(Long::longValue).max().orElse(200000000) + 1;
        Map<String, Object> u = add("users", "id", id, "account", account, "password", password, "phone", phone,
                "name", "用户" + account.replaceAll("@.*", "").substring(Math.max(0, account.replaceAll("@.*", "").length() - 4)), "gender", 1, "fill_stage", 1, "login_count", 0);
        return obj("result", 1, "status", 0, "msg", "ok", "uid", u.get("id"), "user_name", u.get("name"));
    }

    private Map<String, Object> findAccount(String account) {
        for (Map<String, Object> u : t("users").values())
            if (account.equalsIgnoreCase(str(u.get("account"))) || account.equals(str(u.get("phone"))) || account.equalsIgnoreCase(str(u.get("email"))))
                return u;
        return null;
    }

    private String sessionKey(Map<String, Object> u) {
        return u.get("id") + "." + md5(u.get("id") + ":" + u.get("account") + ":" + u.get("password")).substring(0, 24);
    }

    private static String secretKey(String sessionKey) {
        return md5("secret:" + sessionKey);
    }

    private long sessionUser(String key) {
        int dot = key.indexOf('.');
        Map<String, Object> u = dot < 1 ? null : t("users").get(num(key.substring(0, dot), 0));
        return u != null && sessionKey(u).equals(key) ? lng(u.get("id")) : 0;
    }

    // ---------------------------------------------------------------- users, friends, pages

    private Map<String, Object> user(long id) {
        Map<String, Object> u = t("users").get(id);
        if (u == null) u = t("pages").get(id);
        if (u == null) throw new Err(10, "unknown user: " + id);
        return u;
    }

    private Map<String, Object> page(long id) {
        Map<String, Object> p = t("pages").get(id);
        if (p == null) throw new Err(10, "unknown page: " + id);
        return p;
    }

    static boolean isPage(long id) { return id >= 600000000 && id < 700000000; }

    private String name(long id) { return str(user(id).get("name")); }

    static String headUrl(long id) { return IC + "/gn?op=resize&w=50&h=50&p=" + id; }

    static String mainUrl(long id) { return IC + "/gn?op=resize&w=200&h=200&p=" + id; }

    private List<Long> userIds(Predicate<Map<String, Object>> f) {
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> u : t("users").values()) if (f.test(u)) ids.add(lng(u.get("id")));
        return ids;
    }

    private boolean areFriends(long a, long b) {
        return !rows("friends", r -> lng(r.get("a")) == a && lng(r.get("b")) == b || lng(r.get("a")) == b && lng(r.get("b")) == a).isEmpty();
    }

    private List<Long> friendIds(long uid) {
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> r : t("friends").values()) {
            if (lng(r.get("a")) == uid) ids.add(lng(r.get("b")));
            else if (lng(r.get("b")) == uid) ids.add(lng(r.get("a")));
        }
        return ids;
    }

    private List<Long> sharedFriends(long a, long b) {
        List<Long> ids = friendIds(a);
        ids.retainAll(friendIds(b));
        return ids;
    }

    private boolean online(long uid) {
        for (Map<String, Object> s : talks.values())
            if (lng(s.get("uid")) == uid && Boolean.TRUE.equals(s.get("authed")) && now() - lng(s.get("seen")) < 10 * 60000) return true;
        return false;
    }

    private boolean isFan(long uid, long page) {
        return !rows("fans", r -> lng(r.get("page")) == page && lng(r.get("user_id")) == uid).isEmpty();
    }

    private Map<String, Object> request(long from, long to) {
        List<Map<String, Object>> l = rows("requests", r -> lng(r.get("from")) == from && lng(r.get("to")) == to);
        if (l.isEmpty()) throw new Err(10, "no friend request from " + from);
        return l.get(0);
    }

    private Object requestFriend(long from, long to, String content) {
        user(to);
        if (from == to) throw new Err(10, "cannot befriend yourself");
        if (areFriends(from, to)) throw new Err(10, "already friends");
        if (rows("requests", r -> lng(r.get("from")) == from && lng(r.get("to")) == to).isEmpty())
            add("requests", "from", from, "to", to, "content", content);
        return obj("result", 1);
    }

    private Map<String, Object> brief(long id, long viewer) {
        Map<String, Object> u = user(id);
        return obj("user_id", id, "id", id, "uid", id, "user_name", u.get("name"), "name", u.get("name"), "head_url", headUrl(id),
                "tiny_url", headUrl(id), "main_url", mainUrl(id), "gender", str(u.get("gender")), "network", str(u.get("network")),
                "group", str(u.get("group")), "is_friend", areFriends(viewer, id) ? 1 : 0, "is_online", online(id) ? 1 : 0,
                "shared_friends_count", sharedFriends(viewer, id).size(), "phone_number", str(u.get("phone")));
    }

    private List<Object> briefs(List<Long> ids, long viewer) {
        List<Object> l = new ArrayList<>();
        for (long id : ids) l.add(brief(id, viewer));
        return l;
    }

    private Map<String, Object> profile(long uid, long viewer) {
        Map<String, Object> u = user(uid);
        List<Map<String, Object>> st = rows("statuses", r -> lng(r.get("user_id")) == uid);
        Map<String, Object> birth = u.get("birth") == null ? obj() : (Map<String, Object>) u.get("birth");
        List<Object> base = new ArrayList<>();
        for (String k : new String[] {"network", "hometown_city", "university", "workplace"})
            if (u.get(k) != null) base.add(obj("key", k, "value", u.get(k)));
        return obj("uid", uid, "user_id", uid, "user_name", u.get("name"), "head_url", headUrl(uid), "main_url", mainUrl(uid),
                "status", st.isEmpty() ? null : obj("id", st.get(0).get("id"), "content", st.get(0).get("content"), "time", st.get(0).get("time")),
                "network", u.get("network") == null ? list() : list(u.get("network")), "vip_stat", num(u.get("vip"), 0), "vip_level", num(u.get("vip"), 0),
                "is_star", num(u.get("star"), 0), "is_friend", areFriends(viewer, uid) ? 1 : 0, "gender", num(u.get("gender"), 1),
                "hometown_province", str(u.get("hometown_province")), "hometown_city", str(u.get("hometown_city")), "birth", birth,
                "friend_count", friendIds(uid).size(), "share_friend_count", sharedFriends(viewer, uid).size(),
                "visit_count", rows("visits", r -> lng(r.get("owner")) == uid).size(), "base_info", base, "detail_info", list());
    }

    private Map<String, Object> pageBrief(Map<String, Object> p, long viewer) {
        long id = lng(p.get("id"));
        return obj("id", id, "page_id", id, "page_name", p.get("name"), "name", p.get("name"), "head_url", headUrl(id),
                "classification", p.get("classification"), "fans_count", rows("fans", r -> lng(r.get("page")) == id).size(),
                "is_checked", num(p.get("checked"), 1), "is_fan", isFan(viewer, id) ? 1 : 0, "description", p.get("description"));
    }

    private Map<String, Object> pageInfo(long id, long viewer) {
        Map<String, Object> p = page(id);
        Map<String, Object> r = pageBrief(p, viewer);
        List<Map<String, Object>> st = rows("statuses", s -> lng(s.get("user_id")) == id);
        r.put("status", st.isEmpty() ? null : obj("id", st.get(0).get("id"), "content", st.get(0).get("content"), "time", st.get(0).get("time")));
        r.put("desc", p.get("description"));
        r.put("main_url", mainUrl(id));
        r.put("base_info", list(obj("key", "类别", "value", p.get("classification")), obj("key", "简介", "value", p.get("description"))));
        r.put("detail_info", list());
        r.put("albums_count", rows("albums", a -> lng(a.get("user_id")) == id).size());
        r.put("blogs_count", rows("blogs", a -> lng(a.get("user_id")) == id).size());
        return r;
    }

    // ---------------------------------------------------------------- content: statuses, blogs, albums, photos, shares

    private long status(long uid, String content, Map<String, Object> origin, String placeData) {
        Map<String, Object> s = add("statuses", "user_id", uid, "content", content);
        if (origin != null) s.put("origin", origin.get("origin") != null ? origin.get("origin") : origin.get("id"));
        if (placeData != null && !placeData.isEmpty()) {
            Object pd = parse(placeData);
            if (pd instanceof Map && ((Map<String, Object>) pd).get("pid") != null) s.put("pid", str(((Map<String, Object>) pd).get("pid")));
        }
        feed(isPage(uid) ? 2008 : 502, uid, "statuses", s);
        return lng(s.get("id"));
    }

    private Map<String, Object> statusJson(Map<String, Object> s) {
        long id = lng(s.get("id")), uid = lng(s.get("user_id"));
        Map<String, Object> r = obj("id", id, "status_id", id, "user_id", uid, "user_name", name(uid), "head_url", headUrl(uid),
                "content", s.get("content"), "time", s.get("time"), "comment_count", comments("status", id).size());
        Map<String, Object> o = s.get("origin") == null ? null : t("statuses").get(lng(s.get("origin")));
        if (o != null) r.put("origin", obj("id", o.get("id"), "user_id", o.get("user_id"), "user_name", name(lng(o.get("user_id"))), "content", o.get("content")));
        if (s.get("pid") != null && t("places").values().stream().anyMatch(p -> p.get("pid").equals(s.get("pid")))) {
            Map<String, Object> p = place(str(s.get("pid")));
            r.put("lbs_data", obj("id", p.get("id"), "pid", p.get("pid"), "pname", p.get("name"), "longitude", p.get("lon"), "latitude", p.get("lat")));
        }
        return r;
    }

    private Map<String, Object> blogJson(Map<String, Object> b, boolean full) {
        long id = lng(b.get("id")), uid = lng(b.get("user_id"));
        String content = str(b.get("content"));
        return obj("id", id, "user_id", uid, "user_name", name(uid), "head_url", headUrl(uid), "title", b.get("title"),
                "content", full ? content : excerpt(content), "description", excerpt(content), "time", b.get("time"),
                "comment_count", comments("blog", id).size(), "view_count", num(b.get("views"), 0),
                "share_count", rows("shares", s -> lng(s.get("source_id")) == id).size(), "visible", num(b.get("visible"), 99));
    }

    private void checkPassword(Map<String, Object> o, Req q) {
        if (o.get("password") != null && lng(o.get("user_id")) != q.uid && !str(o.get("password")).equals(q.s("password")))
            throw new Err(200, "password required");
    }

    private Map<String, Object> album(long uid, String title, String desc, String location, long visible, String password, int type) {
        return add("albums", "user_id", uid, "title", title, "description", desc, "location", location, "visible", visible,
                "password", password == null || password.isEmpty() ? null : password, "album_type", type);
    }

    private Map<String, Object> defaultAlbum(long uid, int type, String title) {
        List<Map<String, Object>> l = rows("albums", a -> lng(a.get("user_id")) == uid && num(a.get("album_type"), 0) == type);
        return l.isEmpty() ? album(uid, title, "", "", 99, null, type) : l.get(0);
    }

    private Map<String, Object> photo(long uid, Map<String, Object> album, String caption, byte[] bytes) {
        Map<String, Object> ph = add("photos", "user_id", uid, "album_id", album.get("id"), "caption", caption, "views", 0);
        blobs.put(lng(ph.get("id")), bytes);
        return ph;
    }

    private Object upload(Req q) {
        if (q.file == null) throw new Err(10, "missing parameter: data");
        long aid = q.n("aid", 0);
        Map<String, Object> a = aid != 0 ? get("albums", aid, "album") : defaultAlbum(q.uid, 3, "手机相册");
        if (lng(a.get("user_id")) != q.uid) throw new Err(10, "not your album: " + aid);
        Map<String, Object> ph = photo(q.uid, a, q.s("caption", ""), q.file);
        String pd = q.s("place_data");
        if (pd != null && pd.startsWith("{") && ((Map<String, Object>) parse(pd)).get("pid") != null)
            ph.put("pid", str(((Map<String, Object>) parse(pd)).get("pid")));
        if (a.get("password") == null) feed(isPage(q.uid) ? 2013 : 701, q.uid, "photos", ph);
        Map<String, Object> r = photoJson(ph);
        r.put("result", 1);
        r.put("pid", ph.get("id"));
        r.put("aid", a.get("id"));
        return r;
    }

    private Map<String, Object> albumJson(Map<String, Object> a) {
        long id = lng(a.get("id"));
        List<Map<String, Object>> ps = rows("photos", p -> lng(p.get("album_id")) == id);
        String cover = ps.isEmpty() ? "" : photoUrl(lng(ps.get(0).get("id")), "head");
        return obj("id", id, "aid", id, "album_id", id, "user_id", a.get("user_id"), "title", a.get("title"), "album_name", a.get("title"),
                "name", a.get("title"), "description", a.get("description"), "location", a.get("location"), "size", ps.size(),
                "photos_count", ps.size(), "create_time", a.get("time"), "upload_time", ps.isEmpty() ? a.get("time") : ps.get(0).get("time"),
                "has_password", a.get("password") == null ? 0 : 1, "visible", a.get("visible"), "album_type", a.get("album_type"),
                "img", cover, "main_img", ps.isEmpty() ? "" : photoUrl(lng(ps.get(0).get("id")), "main"), "comment_count", comments("album", id).size());
    }

    static String photoUrl(long pid, String size) { return IC + "/p/" + pid + "_" + size + ".jpg"; }

    private Map<String, Object> photoJson(Map<String, Object> ph) {
        long id = lng(ph.get("id")), uid = lng(ph.get("user_id"));
        Map<String, Object> a = t("albums").get(lng(ph.get("album_id")));
        Map<String, Object> r = obj("id", id, "pid", id, "photo_id", id, "album_id", ph.get("album_id"), "aid", ph.get("album_id"),
                "album_name", a == null ? "" : a.get("title"), "user_id", uid, "user_name", name(uid), "head_url", headUrl(uid),
                "img_head", photoUrl(id, "head"), "img_main", photoUrl(id, "main"), "img_large", photoUrl(id, "large"),
                "img_origin", photoUrl(id, "origin"), "caption", ph.get("caption"), "time", ph.get("time"), "upload_time", ph.get("time"),
                "comment_count", comments("photo", id).size(), "view_count", num(ph.get("views"), 0));
        if (ph.get("pid") != null) {
            Map<String, Object> p = place(str(ph.get("pid")));
            r.put("lbs_data", obj("id", p.get("id"), "pid", p.get("pid"), "pname", p.get("name"), "place_name", p.get("name"),
                    "address", p.get("address"), "longitude", p.get("lon"), "latitude", p.get("lat")));
        }
        return r;
    }

    private Object share(long uid, long sourceType, long favourite, long sourceId, long owner, String comment, String url,
            String title, String desc, String thumb) {
        Map<String, Object> src = null;
        String table = sourceType == 1 ? "blogs" : sourceType == 2 ? "photos" : sourceType == 8 ? "albums" : null;
        if (table != null) {
            src = get(table, sourceId, table.substring(0, table.length() - 1));
            owner = lng(src.get("user_id"));
            title = str(src.get("title") != null ? src.get("title") : src.get("caption"));
            desc = table.equals("blogs") ? excerpt(str(src.get("content"))) : str(src.get("description"));
            thumb = table.equals("photos") ? photoUrl(sourceId, "main") : table.equals("albums") ? str(albumJson(src).get("main_img")) : null;
        } else if (url == null || url.isEmpty()) throw new Err(10, "missing parameter: url");
        Map<String, Object> s = add("shares", "user_id", uid, "source_type", sourceType, "source_table", table, "source_id", sourceId,
                "owner", owner, "comment", comment, "url", url == null ? "" : url, "title", title == null ? url : title,
                "description", desc == null ? "" : desc, "photo", thumb == null ? "" : thumb, "favourite", favourite);
        if (favourite == 0) {
            long type = sourceType == 1 ? 102 : sourceType == 2 ? 103 : sourceType == 8 ? 104 : sourceType == 10 ? 110 : 107;
            if (isPage(uid)) type = type == 102 ? 2003 : type == 103 ? 2004 : type == 104 ? 2009 : type == 110 ? 2006 : 2005;
            feed(type, uid, "shares", s);
            if (owner != 0 && owner != uid && t("users").containsKey(owner)) news(owner, 26, uid, lng(s.get("id")), owner, comment);
        }
        return obj("result", 1, "id", s.get("id"));
    }

    private Map<String, Object> shareJson(Map<String, Object> s) {
        long id = lng(s.get("id")), uid = lng(s.get("user_id")), owner = lng(s.get("owner")), st = lng(s.get("source_type"));
        long type = st == 1 ? 1 : st == 2 ? 2 : st == 8 ? 22 : st == 10 ? 10 : 6;
        Map<String, Object> r = obj("id", id, "share_id", id, "type", type, "source_type", st, "user_id", uid, "user_name", name(uid),
                "head_url", headUrl(uid), "source_id", s.get("source_id"), "source_owner_id", owner,
                "source_owner_name", owner == 0 || !t("users").containsKey(owner) && !t("pages").containsKey(owner) ? "" : name(owner),
                "title", s.get("title"), "description", s.get("description"), "url", s.get("url"), "photo", s.get("photo"),
                "forward_comment", s.get("comment"), "comment", s.get("comment"), "time", s.get("time"), "comment_count", comments("share", id).size());
        if (st == 2) {
            Map<String, Object> ph = t("photos").get(lng(s.get("source_id")));
            Map<String, Object> a = ph == null ? null : t("albums").get(lng(ph.get("album_id")));
            if (a != null) r.put("album_info", obj("id", a.get("id"), "title", a.get("title")));
        }
        return r;
    }

    private Object remove(String table, long id, long uid, String what) {
        Map<String, Object> r = get(table, id, what);
        if (lng(r.get("user_id")) != uid) throw new Err(10, "not your " + what + ": " + id);
        t(table).remove(id);
        return obj("result", 1);
    }

    private long gossip(long from, long to, String content, long whisper, long replyTo) {
        user(to);
        Map<String, Object> g = add("gossips", "owner", to, "user_id", from, "content", content, "whisper", whisper, "reply_to", replyTo);
        if (to != from) news(to, 17, from, lng(g.get("id")), to, content);
        if (replyTo != 0 && replyTo != to && replyTo != from && t("users").containsKey(replyTo)) news(replyTo, 17, from, lng(g.get("id")), to, content);
        return lng(g.get("id"));
    }

    // ---------------------------------------------------------------- comments, news, feeds

    private Object comment(Req q, String kind, Map<String, Object> target, String content) {
        long owner = lng(target.get("user_id"));
        Map<String, Object> c = add("comments", "kind", kind, "target", target.get("id"), "owner", owner, "user_id", q.uid,
                "content", content, "rid", q.n("rid", 0), "whisper", q.n("whisper", q.n("type", 0)));
        Integer type = Map.of("status", 16, "photo", 18, "album", 19, "blog", 17, "share", 26, "checkin", 129, "evaluation", 166).get(kind);
        if (owner != q.uid && t("users").containsKey(owner)) news(owner, type, q.uid, lng(target.get("id")), owner, content);
        long rid = q.n("rid", 0);
        if (rid != 0 && rid != owner && rid != q.uid && t("users").containsKey(rid)) news(rid, type, q.uid, lng(target.get("id")), owner, content);
        return obj("result", 1, "id", c.get("id"));
    }

    private List<Object> comments(String kind, long target) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> c : rows("comments", r -> kind.equals(r.get("kind")) && lng(r.get("target")) == target)) {
            long uid = lng(c.get("user_id"));
            l.add(0, obj("id", c.get("id"), "user_id", uid, "user_name", name(uid), "head_url", headUrl(uid), "content", c.get("content"),
                    "time", c.get("time"), "whisper", c.get("whisper"), "rid", c.get("rid")));
        }
        return l;
    }

    private void news(long to, long type, long from, long sourceId, long owner, String content) {
        add("news", "to", to, "type", type, "from", from, "source_id", sourceId, "owner_id", owner, "content", content, "read", 0, "pushed", 0);
    }

    private List<Map<String, Object>> unreadNews(long uid, String subTypes) {
        return unreadOrAll(uid, subTypes, true);
    }

    private List<Map<String, Object>> unreadOrAll(long uid, String subTypes, boolean unreadOnly) {
        List<String> types = subTypes == null ? List.of() : Arrays.asList(subTypes.split(","));
        return rows("news", n -> lng(n.get("to")) == uid && (!unreadOnly || num(n.get("read"), 0) == 0)
                && (types.isEmpty() || types.contains(str(n.get("type")))));
    }

    private Map<String, Object> newsList(Req q, List<Map<String, Object>> news) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> n : news) {
            long from = lng(n.get("from")), owner = lng(n.get("owner_id"));
            list.add(obj("id", list(n.get("id")), "type", n.get("type"), "user_id", list(from), "user_name", list(name(from)),
                    "head_url", list(headUrl(from)), "time", n.get("time"), "source_id", n.get("source_id"), "owner_id", owner,
                    "owner_name", name(owner), "prefix", "", "title", n.get("content"), "sufix", "", "brief", n.get("content"),
                    "latest", num(n.get("read"), 0) == 0 ? 1 : 0, "user_count", 1, "is_read", n.get("read")));
        }
        return pageOf(q, "news_list", list);
    }

    private void feed(long type, long actor, String table, Map<String, Object> source) {
        add("feeds", "type", type, "user_id", actor, "source", table, "source_id", source.get("id"), "time", source.get("time"));
    }

    private List<Long> visibleActors(long uid) {
        List<Long> ids = friendIds(uid);
        ids.add(uid);
        for (Map<String, Object> f : rows("fans", r -> lng(r.get("user_id")) == uid)) ids.add(lng(f.get("page")));
        return ids;
    }

    private boolean hidden(long uid, long feed) {
        return !rows("feed_reads", r -> lng(r.get("user_id")) == uid && lng(r.get("feed")) == feed).isEmpty();
    }

    /** One feed row as the client reads it, built from its source as it is now; null when the source is gone. */
    private Map<String, Object> feedJson(Map<String, Object> f, long viewer) {
        String table = str(f.get("source"));
        long sid = lng(f.get("source_id")), actor = lng(f.get("user_id")), type = lng(f.get("type"));
        Map<String, Object> s = t(table).get(sid);
        if (s == null) return null;
        String kind = Map.of("statuses", "status", "blogs", "blog", "photos", "photo", "shares", "share", "checkins", "checkin",
                "evaluations", "evaluation").get(table);
        List<Object> cs = comments(kind, sid);
        Map<String, Object> r = obj("id", f.get("id"), "type", type, "source_id", sid, "actor_id", actor, "user_id", actor,
                "user_name", name(actor), "head_url", headUrl(actor), "time", f.get("time"), "prefix", "", "title", "", "description", "",
                "url", "", "comment_count", cs.size(), "comment_list", cs.subList(Math.max(0, cs.size() - 2), cs.size()),
                "page_checked", isPage(actor) ? 1 : 0, "vip_level", 0);
        switch (table) {
            case "statuses": {
                Map<String, Object> j = statusJson(s);
                r.put("title", s.get("content"));
                Map<String, Object> o = (Map<String, Object>) j.get("origin");
                if (o != null) r.put("status_forward", obj("status", o.get("content"), "source_id", o.get("id"), "owner_id", o.get("user_id"), "owner_name", o.get("user_name")));
                if (s.get("pid") != null) r.put("place", placeJson(str(s.get("pid")), ""));
                break;
            }
            case "blogs":
                r.put("title", s.get("title"));
                r.put("description", excerpt(str(s.get("content"))));
                break;
            case "photos": {
                Map<String, Object> p = photoJson(s);
                r.put("source_id", s.get("album_id")); // the photo's id goes in the attachment's media_id
                r.put("title", p.get("album_name"));
                r.put("description", s.get("caption"));
                r.put("photo_count", 1);
                r.put("attachement_list", list(obj("url", p.get("img_main"), "main_url", p.get("img_large"), "type", "photo",
                        "digest", s.get("caption"), "src", p.get("img_origin"), "media_id", sid, "owner_id", s.get("user_id"))));
                if (s.get("pid") != null) r.put("place", placeJson(str(s.get("pid")), ""));
                break;
            }
            case "shares": {
                Map<String, Object> j = shareJson(s);
                r.put("title", j.get("title"));
                r.put("description", j.get("description"));
                r.put("url", j.get("url"));
                Map<String, Object> album = (Map<String, Object>) j.get("album_info"); // a shared photo: its album
                r.put("share", obj("source_id", album != null ? album.get("id") : j.get("source_id"), "owner_id", j.get("source_owner_id"), "owner_name", j.get("source_owner_name"),
                        "comment", j.get("comment"), "forward_comment", j.get("comment"), "url", j.get("url"), "video_url", j.get("url"), "video_support", 0));
                if (!str(j.get("photo")).isEmpty())
                    r.put("attachement_list", list(obj("url", j.get("photo"), "main_url", j.get("photo"), "type", "photo", "digest", "",
                            "src", j.get("photo"), "media_id", j.get("source_id"), "owner_id", j.get("source_owner_id"))));
                break;
            }
            default: // checkins, evaluations
                r.put("title", s.get("content"));
                r.put("place", placeJson(str(s.get("pid")), str(s.get("content"))));
        }
        return r;
    }

    // ---------------------------------------------------------------- places

    private Map<String, Object> place(String pid) {
        for (Map<String, Object> p : t("places").values()) if (pid.equals(p.get("pid"))) return p;
        throw new Err(10, "unknown place: " + pid);
    }

    /** Metres between the place and the caller's lat_gps/lon_gps (degrees x 1e6), else the fix in its latlon; 0 when the caller gave none. */
    private long distance(Map<String, Object> p, Req q) {
        located(q);
        long lat = q.n("lat_gps", 255000000), lon = q.n("lon_gps", 255000000);
        if (lat == 255000000 || lon == 255000000) return 0;
        double dy = (lng(p.get("lat")) - lat) / 1e6 * 111320, dx = (lng(p.get("lon")) - lon) / 1e6 * 111320 * Math.cos(Math.toRadians(lat / 1e6));
        return Math.round(Math.sqrt(dx * dx + dy * dy));
    }

    /**
     * Without lat_gps (or with the SDK's 0 for none), the fix in the request's latlon (the client's position JSON:
     * gps_location or network_location, [{gps_lat, gps_lon}]) as lat_gps/lon_gps.
     */
    private static void located(Req q) {
        if (q.n("lat_gps", 0) != 0 && q.n("lat_gps", 0) != 255000000) return;
        q.p.remove("lat_gps");
        Object l = parse(q.s("latlon", "{}"));
        for (String k : new String[] {"gps", "network"}) {
            Object fixes = l instanceof Map ? ((Map<String, Object>) l).get(k + "_location") : null;
            if (!(fixes instanceof List) || ((List<Object>) fixes).isEmpty()) continue;
            Map<String, Object> fix = (Map<String, Object>) ((List<Object>) fixes).get(0);
            q.p.put("lat_gps", str(fix.get(k + "_lat")));
            q.p.put("lon_gps", str(fix.get(k + "_lon")));
            return;
        }
    }

    /** A static map: a plain image that the image host draws for the position (degrees x 1e6). */
    private static String mapUrl(Object lat, Object lon) {
        return IC + "/map?lat=" + lat + "&lon=" + lon;
    }

    private List<Map<String, Object>> nearest(Req q) {
        List<Map<String, Object>> l = new ArrayList<>(t("places").values());
        l.sort((a, b) -> Long.compare(distance(a, q), distance(b, q)));
        return l;
    }

    private Map<String, Object> placeJson(String pid, String comment) {
        Map<String, Object> p = place(pid);
        return obj("id", p.get("id"), "pid", pid, "pname", p.get("name"), "address", p.get("address"), "comment", comment,
                "url", "", "longitude", p.get("lon"), "latitude", p.get("lat"));
    }

    private Map<String, Object> poiJson(Map<String, Object> p, Req q) {
        String pid = str(p.get("pid"));
        return obj("pid", pid, "lbs_id", p.get("id"), "id", p.get("id"), "poi_name", p.get("name"), "name", p.get("name"), "pname", p.get("name"),
                "address", p.get("address"), "poi_address", p.get("address"), "category_name", p.get("category"), "poi_phone", str(p.get("phone")),
                "distance", distance(p, q), "lat", p.get("lat"), "lon", p.get("lon"), "latitude", p.get("lat"), "longitude", p.get("lon"),
                "latitude_poi", p.get("lat"), "longitude_poi", p.get("lon"), "lat_gps", p.get("lat"), "lon_gps", p.get("lon"),
                "visit_count", rows("checkins", c -> pid.equals(c.get("pid"))).size(),
                "activity_count", rows("activities", a -> pid.equals(a.get("pid"))).size());
    }

    private Map<String, Object> poiInfo(Map<String, Object> p, Req q) {
        Map<String, Object> r = poiJson(p, q);
        r.put("base_info", poiJson(p, q));
        List<Object> recent = new ArrayList<>();
        for (Map<String, Object> c : rows("checkins", c -> p.get("pid").equals(c.get("pid")))) recent.add(placeActJson(c));
        r.put("checkin_list", recent);
        return r;
    }

    private Map<String, Object> placeActJson(Map<String, Object> c) {
        long uid = lng(c.get("user_id"));
        Map<String, Object> p = place(str(c.get("pid")));
        return obj("id", c.get("id"), "user_id", uid, "user_name", name(uid), "head_url", headUrl(uid), "content", c.get("content"),
                "status_text", c.get("content"), "status", c.get("content"), "time", c.get("time"), "add_time", c.get("time"), "place", obj("pid", p.get("pid"), "pname", p.get("name")), "pid", p.get("pid"), "pname", p.get("name"), "poi_name", p.get("name"),
                "address", p.get("address"), "reply_count", comments(t("checkins").containsValue(c) ? "checkin" : "evaluation", lng(c.get("id"))).size());
    }

    private Map<String, Object> placeFeeds(Req q, Predicate<Map<String, Object>> wherePlace) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> f : rows("feeds", r -> true)) {
            Map<String, Object> s = t(str(f.get("source"))).get(lng(f.get("source_id")));
            if (s == null || s.get("pid") == null || !wherePlace.test(place(str(s.get("pid"))))) continue;
            Map<String, Object> j = feedJson(f, q.uid);
            if (j == null) continue;
            // the place screen's data_type codes: 1 status, 2 photo, 3 check-in, 4 evaluation
            j.putAll(obj("data_type", Map.of(502L, 1, 701L, 2, 1101L, 3, 1104L, 4).getOrDefault(lng(f.get("type")), 1),
                    "pid", s.get("pid"), "poi_name", place(str(s.get("pid"))).get("name"), "status_text", s.get("content"), "add_time", s.get("time")));
            list.add(j);
        }
        return pageOf(q, "feed_list", list);
    }

    private Map<String, Object> activities(Req q, Predicate<Map<String, Object>> wherePlace) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> a : t("activities").values()) {
            Map<String, Object> p = place(str(a.get("pid")));
            if (!wherePlace.test(p)) continue;
            Map<String, Object> j = poiJson(p, q);
            j.putAll(obj("event_id", a.get("id"), "title", a.get("title"), "activity_contents", a.get("content"), "event_type", num(a.get("type"), 0),
                    "event_source", str(a.get("source")), "url", str(a.get("url"))));
            list.add(j);
        }
        return pageOf(q, "poi_list", list);
    }

    /** The SDK's lbs.* take latitude/longitude in micro-degrees (degrees x 1e6): kept as lat_gps/lon_gps for distance(). */
    private static void degrees(Req q) {
        q.p.putIfAbsent("lat_gps", q.need("latitude"));
        q.p.putIfAbsent("lon_gps", q.need("longitude"));
    }

    private Map<String, Object> lbsPoi(Map<String, Object> p) {
        return obj("pid", p.get("pid"), "poi_name", p.get("name"), "address", p.get("address"), "latitude", p.get("lat"), "longitude", p.get("lon"));
    }

    private Map<String, Object> lbsPois(Req q, String keyword, Predicate<Map<String, Object>> where) {
        if (q.s("lat_gps") == null && q.s("latitude") != null) degrees(q);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> p : nearest(q)) if ((str(p.get("name")) + str(p.get("address"))).contains(keyword) && where.test(p)) list.add(lbsPoi(p));
        q.p.putIfAbsent("page", q.s("pageNo", "1"));
        q.p.putIfAbsent("page_size", q.s("pageLimit", "20"));
        return pageOf(q, "poi_list", list);
    }

    private Map<String, Object> mailJson(Map<String, Object> m, boolean outbox, boolean full) {
        long other = lng(m.get(outbox ? "to" : "from"));
        return obj("id", m.get("id"), "user_id", other, "user_name", name(other), "head_url", headUrl(other), "title", m.get("title"),
                "content", full ? m.get("content") : excerpt(str(m.get("content"))), "time", m.get("time"), "is_read", m.get("read"), "box", outbox ? 2 : 1);
    }

    // ---------------------------------------------------------------- contacts

    /** The client's encrypted contact upload: md5(body + key) + base64(random offset byte, gzip(json) xor md5hex(key)). */
    private List<Object> contacts(String data, String key) {
        try {
            String body = data.substring(32);
            if (key == null || !data.substring(0, 32).equals(md5(body + key))) throw new Err(10, "bad parameter: data");
            byte[] src = Base64.getMimeDecoder().decode(body), k = md5(key).getBytes(UTF8), gz = new byte[src.length - 1];
            for (int i = 1, pos = src[0]; i < src.length; i++, pos++) {
                if (pos == k.length) pos = 0;
                gz[i - 1] = (byte) (src[i] ^ k[pos]);
            }
            Object o = parse(new String(gunzip(gz), UTF8));
            return (List<Object>) ((Map<String, Object>) o).get("contacts");
        } catch (IOException | RuntimeException e) {
            if (e instanceof Err) throw (Err) e;
            throw new Err(10, "bad parameter: data");
        }
    }

    private List<Long> matchContacts(List<Object> contacts, long self) {
        String all = json(contacts);
        return userIds(u -> lng(u.get("id")) != self && (u.get("phone") != null && all.contains("\"" + u.get("phone") + "\"")
                || u.get("email") != null && all.contains("\"" + u.get("email") + "\"")));
    }

    // ---------------------------------------------------------------- chat host

    private static final Pattern MESSAGE = Pattern.compile("<message\\b[^>]*?(/>|>.*?</message>)", Pattern.DOTALL);

    private String talk(String path, String xml) {
        String sid = attr(xml, "sid");
        long rid = num(attr(xml, "rid"), 0);
        Map<String, Object> s = sid == null ? null : talks.get(sid);
        if (path.startsWith("/send")) {
            if (s == null || !Boolean.TRUE.equals(s.get("authed"))) return "<body><failure/></body>";
            long from = lng(s.get("uid"));
            Matcher m = MESSAGE.matcher(xml);
            int n = 0;
            while (m.find()) {
                String msg = m.group(), to = attr(msg, "to");
                if (num(to, 0) == 0 || !t("users").containsKey(num(to, 0))) return "<body sid=\"" + sid + "\"><failure/></body>";
                int end = msg.indexOf('>') - (msg.charAt(msg.indexOf('>') - 1) == '/' ? 1 : 0);
                String stamped = msg.substring(0, end).replaceAll("\\s(from|fname|time)=\"[^\"]*\"", "") + " from=\"" + from
                        + "\" fname=\"" + esc(name(from)) + "\" time=\"" + now() + "\"" + msg.substring(end);
                if (rows("blocks", r -> lng(r.get("user_id")) == num(to, 0) && lng(r.get("blocked")) == from).isEmpty())
                    add("chat", "to", num(to, 0), "from", from, "xml", stamped, "delivered", 0);
                n++;
            }
            if (n == 0) return "<body sid=\"" + sid + "\"><failure/></body>";
            return "<body sid=\"" + sid + "\" ack=\"" + rid + "\"><success/></body>";
        }
        if (sid == null || sid.isEmpty()) { // hello
            long uid = num(attr(xml, "from"), num(attr(xml, "uid"), num(attr(xml, "to"), num(text(xml, "uid"), num(text(xml, "from"), 0)))));
            if (!t("users").containsKey(uid)) return "<body type=\"terminate\"/>";
            String newSid = md5(uid + ":" + random.nextLong()).substring(0, 16), challenge = md5("c" + random.nextLong()).substring(0, 16);
            talks.put(newSid, obj("uid", uid, "challenge", challenge, "authed", false, "seen", now()));
            return "<body sid=\"" + newSid + "\" ack=\"" + rid + "\"><auth>" + challenge + "</auth></body>";
        }
        if (s == null) return "<body type=\"terminate\"/>";
        long uid = lng(s.get("uid"));
        s.put("seen", now());
        String answer = text(xml, "response");
        if (answer != null) { // auth
            String expected = md5(s.get("challenge") + secretKey(sessionKey(user(uid))));
            if (!expected.equalsIgnoreCase(answer.trim())) return "<body sid=\"" + sid + "\"><failure/></body>";
            boolean wasOnline = online(uid);
            s.put("authed", true);
            if (!wasOnline) for (long f : friendIds(uid)) add("chat", "to", f, "from", uid, "xml", "<presence from=\"" + uid + "\" type=\"available\"/>", "delivered", 0);
            return "<body sid=\"" + sid + "\" ack=\"" + rid + "\"><success/>" + pending(uid) + "</body>";
        }
        if (!Boolean.TRUE.equals(s.get("authed"))) return "<body type=\"terminate\"/>";
        return "<body sid=\"" + sid + "\" ack=\"" + rid + "\">" + pending(uid) + "</body>";
    }

    private String pending(long uid) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> m : rows("chat", r -> lng(r.get("to")) == uid && num(r.get("delivered"), 0) == 0)) {
            m.put("delivered", 1);
            b.insert(0, str(m.get("xml")));
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- image host and sign-in pages

    private Out image(String path, Map<String, String> p) throws IOException {
        if (path.equals("/gi")) {
            String url = p.get("url");
            if (url == null || !url.startsWith(IC)) return text(404, "text/plain", "not an image of this host: " + url);
            URI u = URI.create(url);
            Map<String, String> q = new LinkedHashMap<>();
            form(u.getRawQuery(), q);
            return image(u.getRawPath(), q);
        }
        if (path.equals("/captcha")) {
            String code = codes.get("captcha:" + p.get("id"));
            return code == null ? text(404, "text/plain", "no captcha") : bytes("image/png", png(code.hashCode(), code));
        }
        if (path.equals("/map")) return bytes("image/png", png(num(p.get("lat"), 0) * 31 + num(p.get("lon"), 0), ""));
        if (path.startsWith("/emotion/")) { // an emoticon of status.getEmoticons: a GIF disc coloured by its name
            for (Map<String, Object> e : (List<Map<String, Object>>) seed.get("emoticons")) {
                if (!path.equals("/emotion/" + e.get("icon"))) continue;
                BufferedImage img = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = img.createGraphics();
                g.setColor(new Color((int) (str(e.get("emotion")).hashCode() * 2654435761L) & 0xffffff));
                g.fillOval(2, 2, 20, 20);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "gif", out);
                return bytes("image/gif", out.toByteArray());
            }
            return text(404, "text/plain", "unknown emoticon");
        }
        long pid = 0;
        if (path.startsWith("/p/")) pid = num(path.substring(3).replaceAll("_.*", ""), 0);
        else if (path.equals("/gn") && p.get("p") != null) {
            String[] parts = p.get("p").split("-");
            if (parts.length > 1) pid = num(parts[1], 0);
            else {
                long uid = num(parts[0], 0);
                Map<String, Object> u = t("users").containsKey(uid) ? t("users").get(uid) : t("pages").get(uid);
                if (u == null) return text(404, "text/plain", "unknown user");
                pid = num(u.get("head_photo"), 0);
                if (pid == 0 || !blobs.containsKey(pid)) return bytes("image/png", png(uid, str(u.get("name")).substring(0, 1)));
            }
        }
        byte[] b = blobs.get(pid);
        return b == null ? text(404, "text/plain", "unknown image") : bytes(b.length > 3 && b[1] == 'P' ? "image/png" : "image/jpeg", b);
    }

    private Out oauth(String path, Map<String, String> p) {
        if (path.startsWith("/ssoLogin/")) { // single sign-on: 302 to rrconnect://sso/#ticket=..&uid=..&uname=.. or an error string
            Map<String, Object> u = null;
            if (path.endsWith("/refresh")) {
                for (Map<String, Object> x : t("users").values()) if (md5("ticket:" + sessionKey(x)).equals(p.get("ticket"))) u = x;
                if (u == null) return text(200, "text/plain", "rrconnect://sso/#error=invalid_ticket&error_description=" + enc("unknown ticket"));
            } else {
                u = findAccount(p.getOrDefault("user", p.getOrDefault("uname", "")));
                if (u == null || !str(u.get("password")).equals(p.get("password")) && !md5(str(u.get("password"))).equals(p.get("password")))
                    return text(200, "text/plain", "rrconnect://sso/#error=" + (u == null ? "unknown_user" : "wrong_password")
                            + "&error_description=" + enc(u == null ? "unknown user" : "wrong password"));
            }
            Out o = text(302, "text/plain", "");
            o.location = "rrconnect://sso/#ticket=" + md5("ticket:" + sessionKey(u)) + "&uid=" + u.get("id") + "&uname=" + enc(str(u.get("name")));
            return o;
        }
        String redirect = p.getOrDefault("redirect_uri", "http://oaks.tk/");
        if (path.endsWith("/authing")) {
            String user = p.getOrDefault("username", p.getOrDefault("user", ""));
            Map<String, Object> u = findAccount(user);
            if (u != null && str(u.get("password")).equals(p.get("password"))) {
                Out o = text(302, "text/plain", "");
                o.location = redirect + (redirect.contains("?") ? "&" : "?") + "access_token=" + enc(sessionKey(u)) + "&expires_in=2592000&scope=" + enc(p.getOrDefault("scope", ""));
                return o;
            }
            p.put("error", u == null ? "unknown user" : "wrong password");
        }
        String form = "<html><body><form method=\"post\" action=\"/mlogin/auth/authing\">"
                + (p.get("error") == null ? "" : "<p>" + esc(p.get("error")) + "</p>")
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + esc(redirect) + "\"/>"
                + "<input type=\"hidden\" name=\"client_id\" value=\"" + esc(p.getOrDefault("client_id", "")) + "\"/>"
                + "<input name=\"username\"/><input type=\"password\" name=\"password\"/><input type=\"submit\" value=\"登录\"/>"
                + "<a href=\"" + esc(p.getOrDefault("cancel_url", "http-renren://cancel.tk/")) + "\">取消</a></form></body></html>";
        return text(200, "text/html; charset=utf-8", form);
    }

    private static byte[] png(long seed, String text) throws IOException {
        BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color((int) (seed * 2654435761L) & 0x7f7f7f));
        g.fillRect(0, 0, 100, 100);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36));
        g.drawString(text, 10, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- seed

    private void load() throws IOException {
        seedClock = now() - 86400000L;
        for (Object o : (List<Object>) seed.get("users")) add("users", new LinkedHashMap<>((Map<String, Object>) o));
        for (Object o : (List<Object>) seed.get("pages")) {
            Map<String, Object> p = add("pages", new LinkedHashMap<>((Map<String, Object>) o));
            for (Object f : (List<Object>) p.getOrDefault("fans", list())) add("fans", "page", p.get("id"), "user_id", f);
        }
        for (Object o : (List<Object>) seed.get("places")) {
            Map<String, Object> p = add("places", new LinkedHashMap<>((Map<String, Object>) o));
            p.putIfAbsent("pid", "P" + p.get("id"));
        }
        for (Object o : (List<Object>) seed.get("friends")) add("friends", "a", ((List<Object>) o).get(0), "b", ((List<Object>) o).get(1));
        for (Object o : (List<Object>) seed.get("requests")) add("requests", new LinkedHashMap<>((Map<String, Object>) o));
        for (Object o : (List<Object>) seed.get("activities")) add("activities", new LinkedHashMap<>((Map<String, Object>) o));
        // content goes through the same paths as the API, oldest first, so feeds and counts follow from it
        for (Object o : (List<Object>) seed.get("posts")) {
            Map<String, Object> e = (Map<String, Object>) o;
            long uid = lng(e.get("user_id"));
            switch (str(e.get("kind"))) {
                case "status": status(uid, str(e.get("content")), null, e.get("pid") == null ? null : json(obj("pid", e.get("pid")))); break;
                case "blog": feed(601, uid, "blogs", add("blogs", "user_id", uid, "title", e.get("title"), "content", e.get("content"), "views", 0)); break;
                case "checkin": feed(1101, uid, "checkins", add("checkins", "user_id", uid, "pid", e.get("pid"), "content", e.get("content"), "privacy", 0)); break;
                case "link": share(uid, 6, 0, 0, 0, str(e.get("comment")), str(e.get("url")), str(e.get("title")), str(e.get("description")), null); break;
                case "gossip": gossip(uid, lng(e.get("to")), str(e.get("content")), 0, 0); break;
                case "album": {
                    Map<String, Object> a = album(uid, str(e.get("title")), str(e.get("description")), "", 99, (String) e.get("password"), 0);
                    for (Object c : (List<Object>) e.get("photos")) {
                        Map<String, Object> ph = photo(uid, a, str(c), png(random.nextLong(), ""));
                        if (a.get("password") == null) feed(isPage(uid) ? 2013 : 701, uid, "photos", ph);
                    }
                    break;
                }
                default: throw new IOException("seed: unknown post kind " + e.get("kind"));
            }
        }
        for (Object o : (List<Object>) seed.get("comments")) {
            Map<String, Object> e = (Map<String, Object>) o;
            String table = Map.of("status", "statuses", "blog", "blogs", "photo", "photos").get(str(e.get("kind")));
            List<Map<String, Object>> targets = rows(table, r -> lng(r.get("user_id")) == lng(e.get("owner")));
            Map<String, String> p = new HashMap<>();
            p.put("content", str(e.get("content")));
            Req q = new Req(p, null);
            q.uid = lng(e.get("user_id"));
            comment(q, str(e.get("kind")), targets.get(0), str(e.get("content")));
        }
        seedClock = 0;
    }

    // ---------------------------------------------------------------- store helpers

    private Map<Long, Map<String, Object>> t(String name) {
        return db.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    private Map<String, Object> add(String table, Object... kv) {
        return add(table, obj(kv));
    }

    private Map<String, Object> add(String table, Map<String, Object> row) {
        long id = row.get("id") == null ? ++nextId : lng(row.get("id"));
        row.put("id", id);
        row.putIfAbsent("time", seedClock > 0 ? (seedClock += 60000) : now());
        t(table).put(id, row);
        return row;
    }

    private Map<String, Object> get(String table, long id, String what) {
        Map<String, Object> r = t(table).get(id);
        if (r == null) throw new Err(10, "unknown " + what + ": " + id);
        return r;
    }

    /** Matching rows, newest first. */
    private List<Map<String, Object>> rows(String table, Predicate<Map<String, Object>> f) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> r : t(table).values()) if (f.test(r)) l.add(0, r);
        return l;
    }

    /** A page of the list under key, with page/page_size (or pageSize) from the request, count and has_more. */
    private static Map<String, Object> pageOf(Req q, String key, List<?> all) {
        int size = (int) Math.max(1, q.n("page_size", q.n("pageSize", 20))), page = (int) Math.max(1, q.n("page", 1));
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        return obj(key, new ArrayList<>(all.subList(from, to)), "count", all.size(), "total", all.size(), "has_more", to < all.size() ? 1 : 0);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SafeVarargs
    static <T> List<T> list(T... items) { return new ArrayList<>(Arrays.asList(items)); }

    static long now() { return System.currentTimeMillis(); }

    static String str(Object o) { return o == null ? "" : String.valueOf(o); }

    static long lng(Object o) { return num(o, 0); }

    static long num(Object o, long def) {
        if (o instanceof Number) return ((Number) o).longValue();
        if (o == null) return def;
        try {
            return Long.parseLong(o.toString().trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(o.toString().trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    static String need(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.isEmpty()) throw new Err(10, "missing parameter: " + k);
        return v;
    }

    static String excerpt(String s) { return s.length() > 100 ? s.substring(0, 100) : s; }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = num(i < x.length ? x[i] : "0", 0) - num(i < y.length ? y[i] : "0", 0);
            if (d != 0) return d < 0 ? -1 : 1;
        }
        return 0;
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String enc(String s) { return URLEncoder.encode(s, UTF8); }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    static String attr(String xml, String name) {
        Matcher m = Pattern.compile("<body\\b[^>]*?\\s" + name + "=\"([^\"]*)\"").matcher(xml);
        if (name.equals("to")) m = Pattern.compile("\\sto=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static String text(String xml, String element) {
        Matcher m = Pattern.compile("<" + element + ">([^<]*)</" + element + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static Out text(int status, String type, String s) {
        Out o = bytes(type, s.getBytes(UTF8));
        o.status = status;
        return o;
    }

    static Out bytes(String type, byte[] b) {
        Out o = new Out();
        o.type = type;
        o.bytes = b;
        return o;
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), UTF8), URLDecoder.decode(pair.substring(eq + 1), UTF8));
        }
    }

    /** multipart/form-data: text parts into p, the (last) file part's bytes into file[0]. The boundary is the body's first line. */
    static void multipart(byte[] body, Map<String, String> p, byte[][] file) {
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = latin.substring(0, latin.indexOf("\r\n"));
        for (String part : latin.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd), value = part.substring(headEnd + 4).replaceFirst("\r\n$", "");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) file[0] = bytes;
            else p.put(name.group(1), new String(bytes, UTF8));
        }
    }

    static byte[] gzip(byte[] b) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream z = new GZIPOutputStream(out)) { z.write(b); }
        return out.toByteArray();
    }

    static byte[] gunzip(byte[] b) throws IOException {
        try (GZIPInputStream z = new GZIPInputStream(new ByteArrayInputStream(b))) { return z.readAllBytes(); }
    }

    // ---------------------------------------------------------------- JSON (objects as LinkedHashMap, arrays as List, integers as Long)

    static Object parse(String s) {
        int[] at = {0};
        Object v = value(s, at);
        skip(s, at);
        if (at[0] != s.length()) throw new Err(10, "bad JSON at " + at[0]);
        return v;
    }

    private static void skip(String s, int[] at) {
        while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) at[0]++;
    }

    private static Object value(String s, int[] at) {
        skip(s, at);
        if (at[0] >= s.length()) throw new Err(10, "bad JSON: unexpected end");
        char c = s.charAt(at[0]);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            at[0]++;
            skip(s, at);
            if (s.charAt(at[0]) == '}') { at[0]++; return m; }
            while (true) {
                skip(s, at);
                String k = (String) value(s, at);
                skip(s, at);
                if (s.charAt(at[0]++) != ':') throw new Err(10, "bad JSON: ':' expected at " + (at[0] - 1));
                m.put(k, value(s, at));
                skip(s, at);
                char d = s.charAt(at[0]++);
                if (d == '}') return m;
                if (d != ',') throw new Err(10, "bad JSON: ',' expected at " + (at[0] - 1));
            }
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            at[0]++;
            skip(s, at);
            if (s.charAt(at[0]) == ']') { at[0]++; return l; }
            while (true) {
                l.add(value(s, at));
                skip(s, at);
                char d = s.charAt(at[0]++);
                if (d == ']') return l;
                if (d != ',') throw new Err(10, "bad JSON: ',' expected at " + (at[0] - 1));
            }
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            for (at[0]++; s.charAt(at[0]) != '"'; at[0]++) {
                char d = s.charAt(at[0]);
                if (d == '\\') {
                    d = s.charAt(++at[0]);
                    switch (d) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(at[0] + 1, at[0] + 5), 16)); at[0] += 4; break;
                        default: b.append(d);
                    }
                } else b.append(d);
            }
            at[0]++;
            return b.toString();
        }
        for (String w : new String[] {"true", "false", "null"})
            if (s.startsWith(w, at[0])) { at[0] += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
        int start = at[0];
        while (at[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(at[0])) >= 0) at[0]++;
        String n = s.substring(start, at[0]);
        if (n.isEmpty()) throw new Err(10, "bad JSON at " + start);
        return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
    }

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        write(b, o);
        return b.toString();
    }

    private static void write(StringBuilder b, Object o) {
        if (o == null || o instanceof Number || o instanceof Boolean) b.append(o);
        else if (o instanceof Map) {
            b.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) b.append(',');
                first = false;
                write(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
            }
            b.append('}');
        } else if (o instanceof List) {
            b.append('[');
            for (int i = 0; i < ((List<?>) o).size(); i++) {
                if (i > 0) b.append(',');
                write(b, ((List<?>) o).get(i));
            }
            b.append(']');
        } else {
            b.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c == '\r') b.append("\\r");
                else if (c == '\t') b.append("\\t");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
