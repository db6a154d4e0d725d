/*
 * Stand-in for the app's own server (ApiService, AuthApi and StreamApi; the real server is not in
 * the tree). Test and start support only, not part of the app. It listens on 127.0.0.1 (port from
 * the "stub.port" setting, 0 = any free port) and does the real work over the small data set in
 * stubs/server/data: it issues and checks OAuth tokens (client_credentials, refresh_token,
 * openid_handle, verification_code, account_user), serves a stand-in partner login page, stores
 * what is posted (profiles, favourites, groups, bookmarks, ratings, progresses, reports) and
 * returns it, pages collections by the Range header ("items=0-9" -> Content-Range "items 0-9/N"),
 * records a change feed, signs stream URLs and serves the audio, e-book and image files.
 * A removal answers 200 with what it removed where the app reads the answer's body (its safe API
 * call takes a success without one for an error); 204 only where the app reads the status alone
 * (PATCH releases/{id}, DELETE users/{id}).
 * A release's streams need online or offline access (online play and a download ask the same
 * route). An account not linked yet (no e-mail) gets 403 "account_not_linked" for its purchases.
 * Charges: every user's balance starts at 0 (a store with no funds), so a purchase answers 403
 * "insufficient_funds"; only a test's own call (setBalance) gives a user credits. A paid charge
 * takes the price from the balance and grants the user online access to the release.
 * Run: java beatstub.BeatStubServer [port] [dataDir]
 */
package beatstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static beatstub.Json.obj;

@SuppressWarnings("unchecked")
public final class BeatStubServer {

    /** Thrown by a handler to answer with an error status and body {"error": code}. */
    static final class Fail extends RuntimeException {
        final int status;
        final String code;
        Fail(int status, String code) { super(code); this.status = status; this.code = code; }
    }

    /** One issued token. userId is null for a guest (client_credentials). */
    static final class Token {
        final String accountId, userId;
        long expiresAt;
        Token(String accountId, String userId, long expiresAt) { this.accountId = accountId; this.userId = userId; this.expiresAt = expiresAt; }
    }

    static final class Req {
        String method, path;
        Map<String, String> query = new HashMap<>();
        HttpExchange ex;
        byte[] body;
        Token token;
        String header(String n) { return ex.getRequestHeaders().getFirst(n); }
        Map<String, Object> json() {
            if (body == null || body.length == 0) return new LinkedHashMap<>();
            try { return (Map<String, Object>) Json.parse(new String(body, StandardCharsets.UTF_8)); }
            catch (RuntimeException e) { throw new Fail(400, "invalid_body"); }
        }
        Map<String, String> form() {
            Map<String, String> m = new HashMap<>();
            parseQuery(new String(body, StandardCharsets.UTF_8), m);
            return m;
        }
    }

    /** An answer: status, JSON (or raw bytes) and extra headers. */
    static final class Res {
        int status = 200;
        Object json;
        byte[] raw;
        String type = "application/json";
        Map<String, String> headers = new LinkedHashMap<>();
        static Res of(Object json) { Res r = new Res(); r.json = json; return r; }
        static Res status(int s, Object json) { Res r = of(json); r.status = s; return r; }
    }

    interface Handler { Res handle(Req r, Matcher m) throws Exception; }

    private final Path dataDir;
    private final Map<String, Object> catalog;
    private final HttpServer server;
    private final List<Object[]> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(5000);
    /** Lifetime of new access tokens, in seconds. */
    public volatile long tokenLifetimeSeconds = 3600;
    /** Test switch: false refuses the device's "can_stream" feature (another device of the account streams). */
    public volatile boolean deviceMayStream = true;
    /** Test switch: a status other than 0 answers every POST /reports with it (the report is not kept). */
    public volatile int reportsAnswer = 0;
    /** Test hook: runs after a request is handled, before its answer goes out (given "POST /bookmarks"). */
    public volatile java.util.function.Consumer<String> beforeAnswer;

    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final Map<String, String> handles = new HashMap<>();          // handle -> user id once signed in ("" before)
    private final Map<String, String> codes = new HashMap<>();            // msisdn -> code sent
    private final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> profiles = new LinkedHashMap<>(); // user id -> profile
    private final Map<String, Map<String, Object>> releases = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> actors = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> series = new LinkedHashMap<>();
    private final Map<String, List<String>> userLists = new HashMap<>();  // userId/listId -> release ids
    private final Map<String, Map<String, Object>> userGroups = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> bookmarks = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> ratings = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> progresses = new LinkedHashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> changes = new HashMap<>();
    private final Map<String, Long> balances = new HashMap<>();              // user id -> XCR credits
    private final Map<String, List<String>> purchases = new HashMap<>();    // user id -> bought release ids

    public BeatStubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.catalog = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(dataDir.resolve("catalog.json")), StandardCharsets.UTF_8));
        load();
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        // Requests are answered side by side (a hook's own call is served while it waits).
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
    }

    public BeatStubServer start() { server.start(); return this; }
    public void stop() { server.stop(0); }
    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** Makes every issued access token expire now (refresh tokens stay valid). */
    public synchronized void expireAccessTokens() { for (Token t : accessTokens.values()) t.expiresAt = 0; }
    /** Drops every refresh token, so the next refresh fails (the session is dead). */
    public synchronized void revokeRefreshTokens() { refreshTokens.clear(); }
    /** The last verification code sent to a phone number (the SMS stand-in). */
    public synchronized String lastCode(String msisdn) { return codes.get(msisdn); }
    public synchronized List<Map<String, Object>> reports() { return new ArrayList<>(reports); }
    /** Gives a user credits (XCR) to buy releases with; without it every balance is 0. */
    public synchronized void setBalance(String userId, long amount) { balances.put(userId, amount); }
    public synchronized long balance(String userId) { return balances.getOrDefault(userId, 0L); }

    private void load() {
        for (Object o : list(catalog.get("accounts"))) {
            Map<String, Object> a = (Map<String, Object>) o;
            accounts.put(str(a.get("id")), a);
            for (Object p : list(a.get("profiles"))) {
                Map<String, Object> prof = new LinkedHashMap<>((Map<String, Object>) p);
                prof.put("account", a.get("id"));
                profiles.put(str(prof.get("id")), prof);
            }
        }
        for (Object o : list(catalog.get("releases"))) releases.put(str(((Map<String, Object>) o).get("id")), (Map<String, Object>) o);
        for (Object o : list(catalog.get("actors"))) actors.put(str(((Map<String, Object>) o).get("id")), (Map<String, Object>) o);
        for (Object o : list(catalog.get("series"))) series.put(str(((Map<String, Object>) o).get("id")), (Map<String, Object>) o);
        // Progress another device of the user left: its release is the user's latest played one.
        for (Object o : list(catalog.get("progresses"))) {
            Map<String, Object> p = new LinkedHashMap<>((Map<String, Object>) o);
            p.put("id", "p" + ids.incrementAndGet());
            progresses.put(str(p.get("id")), p);
            userList(str(p.get("user_id")), "played").add(0, releaseOf(str(p.get("entity_type")), str(p.get("entity_id"))));
        }
        for (Object o : list(catalog.get("ratings"))) {
            Map<String, Object> r = new LinkedHashMap<>((Map<String, Object>) o);
            r.put("id", "r" + ids.incrementAndGet());
            ratings.put(str(r.get("id")), r);
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void route(String method, String pattern, boolean auth, Handler h) {
        routes.add(new Object[]{method, Pattern.compile(pattern), auth, h});
    }

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            parseQuery(ex.getRequestURI().getRawQuery(), r.query);
            try (InputStream in = ex.getRequestBody()) { r.body = in.readAllBytes(); }
            res = dispatch(r);
            if (beforeAnswer != null) beforeAnswer.accept(r.method + " " + r.path);
        } catch (Fail f) {
            // Both error shapes the app reads: {error, error_description} and {code, message}.
            String text = f.code.replace('_', ' ');
            res = Res.status(f.status, obj("error", f.code, "error_description", text, "code", f.code, "message", text));
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.status(500, obj("error", "server_error", "error_description", String.valueOf(e)));
        }
        byte[] out = res.raw != null ? res.raw : res.json == null ? new byte[0] : Json.write(res.json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", res.type);
        for (Map.Entry<String, String> h : res.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        boolean head = "HEAD".equals(ex.getRequestMethod());
        boolean empty = head || res.status == 204 || out.length == 0;
        ex.sendResponseHeaders(res.status, empty ? -1 : out.length);
        if (!empty) try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        ex.close();
    }

    private synchronized Res dispatch(Req r) throws Exception {
        boolean pathMatched = false;
        for (Object[] rt : routes) {
            Matcher m = ((Pattern) rt[1]).matcher(r.path);
            if (!m.matches()) continue;
            pathMatched = true;
            if (!rt[0].equals(r.method) && !(rt[0].equals("GET") && r.method.equals("HEAD"))) continue;
            if ((Boolean) rt[2]) r.token = bearer(r);
            return ((Handler) rt[3]).handle(r, m);
        }
        throw new Fail(pathMatched ? 405 : 404, pathMatched ? "method_not_allowed" : "not_found");
    }

    private Token bearer(Req r) {
        String h = r.header("Authorization");
        if (h == null || !h.startsWith("Bearer ")) throw new Fail(401, "invalid_token");
        Token t = accessTokens.get(h.substring(7).trim());
        if (t == null || t.expiresAt < now()) throw new Fail(401, "invalid_token");
        return t;
    }

    private static String user(Req r) {
        if (r.token.userId == null) throw new Fail(403, "login_required");
        return r.token.userId;
    }

    private static void own(Req r, String userId) {
        if (!userId.equals(user(r))) throw new Fail(403, "forbidden");
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String part : q.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static long now() { return System.currentTimeMillis() / 1000; }
    private static List<Object> list(Object o) { return o == null ? new ArrayList<>() : (List<Object>) o; }
    private static String str(Object o) { return o == null ? null : o.toString(); }
    private String newId(String prefix) { return prefix + ids.incrementAndGet(); }

    private String randomToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** Pages a list by the Range header "items=FROM-TO" and sets Content-Range on the answer. */
    private static Res paged(Req r, String key, List<?> all) {
        int from = 0, to = all.size() - 1;
        String range = r.header("Range");
        boolean partial = false;
        if (range != null) {
            Matcher m = Pattern.compile("^\\s*\\w+=(\\d+)-(\\d*)\\s*$").matcher(range);
            if (!m.matches()) throw new Fail(416, "invalid_range");
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            partial = true;
        }
        List<?> page = from > to ? new ArrayList<>() : all.subList(from, to + 1);
        Res res = Res.of(obj(key, new ArrayList<>(page)));
        if (partial) res.status = 206;
        res.headers.put("Content-Range", "items " + from + "-" + Math.max(from, to) + "/" + all.size());
        return res;
    }

    // ---------------------------------------------------------------- entity views

    private String fileUrl(String file) { return baseUrl() + "files/" + file; }

    /** Image map: each size asked for in the header (or "300") points at the one file. */
    private Map<String, Object> images(Req r, String header, String file) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (file == null) return m;
        String sizes = header == null ? null : r.header(header);
        for (String s : (sizes == null || sizes.isBlank() ? "300" : sizes).split(",")) m.put(s.trim(), fileUrl(file));
        return m;
    }

    private Map<String, Object> releaseView(Req r, String id) {
        Map<String, Object> src = releases.get(id);
        if (src == null) throw new Fail(404, "release_not_found");
        List<Object> acts = new ArrayList<>();
        for (Object o : list(src.get("actors"))) {
            Map<String, Object> ra = (Map<String, Object>) o;
            Map<String, Object> a = actors.get(str(ra.get("actor_id")));
            acts.add(obj("actor_id", a.get("id"), "name", a.get("name"), "sort_name", a.get("sort_name"), "role", ra.get("role")));
        }
        Map<String, Object> agg = aggregate(id);
        Map<String, Object> v = obj("id", id, "name", src.get("name"), "type", src.get("type"),
                "description", src.get("description"), "producer", src.get("producer"), "english_title", src.get("name"),
                "lang_code", src.get("lang_code"), "published_at", src.get("published_at"), "updated_at", null,
                "count_audio_track", list(src.get("tracks")).size(),
                "images", images(r, "X-Release-Cover-Sizes", str(src.get("cover"))), "series", src.get("series"),
                "actors", acts, "format", src.get("format"),
                "aggregated_rating", obj("average", agg.get("average"), "count", agg.get("count")),
                // An e-book's one track is its file, under the release id (what streams/{type}/{id} serves).
                "tracks", src.get("ebook") != null ? List.of(obj("id", id, "title", src.get("name"), "duration", 0)) : src.get("tracks"),
                "chapters", src.get("chapters"), "prices", List.of(obj("currency", "XCR", "price", 5.0)),
                "genres", src.get("genres"), "meta", obj("isbn", src.get("isbn")),
                "identifiers", List.of(str(src.get("isbn"))), "credits", new ArrayList<>());
        return v;
    }

    private List<Object> releaseViews(Req r, List<String> ids) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) if (releases.containsKey(id)) out.add(releaseView(r, id));
        return out;
    }

    private Map<String, Object> actorView(Req r, String id) {
        Map<String, Object> a = actors.get(id);
        if (a == null) throw new Fail(404, "artist_not_found");
        return obj("id", id, "name", a.get("name"), "sort_name", a.get("sort_name"), "links", images(r, "X-Artist-Image-Sizes", str(a.get("file"))));
    }

    private Map<String, Object> profileView(Req r, Map<String, Object> p) {
        Map<String, Object> acc = accounts.get(str(p.get("account")));
        boolean owner = "owner".equals(p.get("type"));
        String av = str(p.get("avatar"));
        return obj("id", p.get("id"), "type", p.get("type"), "name", p.get("name"),
                "email", owner ? acc.get("email") : null, "msisdn", owner ? acc.get("msisdn") : null, "locale", "en",
                "avatar", av == null ? null : obj("id", av, "url", fileUrl("avatar-" + av + ".png"), "images", images(r, "X-Avatar-Image-Sizes", "avatar-" + av + ".png")),
                "created_at", null, "updated_at", null);
    }

    private Map<String, Object> aggregate(String entityId) {
        double sum = 0; int n = 0;
        for (Map<String, Object> rt : ratings.values()) if (entityId.equals(rt.get("entity_id"))) { sum += ((Number) rt.get("score")).doubleValue(); n++; }
        return obj("average", n == 0 ? 0.0 : sum / n, "count", n);
    }

    private List<String> userList(String userId, String list) {
        return userLists.computeIfAbsent(userId + "/" + list, k -> new ArrayList<>());
    }

    private Map<String, Object> account(String accountId) {
        Map<String, Object> a = accounts.get(accountId);
        if (a == null) throw new Fail(404, "account_not_found");
        return a;
    }

    private boolean releaseFeature(Req r, String releaseId, String name) {
        if (r.token.userId == null && !name.equals("preview")) return false;
        if (name.equals("wishlisting") || name.equals("favouriting")) return true; // a signed-in user may keep both lists
        if (name.equals("finished")) return userList(r.token.userId, "finished").contains(releaseId);
        if (name.equals("online_access") && purchases.getOrDefault(r.token.userId, List.of()).contains(releaseId)) return true;
        for (Object o : list(catalog.get("release_features"))) {
            Map<String, Object> f = (Map<String, Object>) o;
            if (releaseId.equals(f.get("release_id"))) return Boolean.TRUE.equals(f.get(name));
        }
        return false;
    }

    /**
     * A release feature's properties, as JSON text in its value: offline access carries the account's
     * download limit, each of the user's lists (borrowed, wishlist, favourites, finished) its oldest
     * release; the others carry none.
     */
    private String featureProperties(Req r, String name) {
        if (name.equals("offline_access")) {
            Map<String, Object> f = feature(r.token.accountId, name);
            Object props = f == null ? null : f.get("properties");
            return Json.write(props == null ? obj() : props);
        }
        String listName = Map.of("borrowing", "borrowed", "wishlisting", "wishlist", "favouriting", "favourites", "finishing", "finished").get(name);
        if (listName == null) return null;
        List<String> ids = r.token.userId == null ? List.of() : userList(r.token.userId, listName);
        return Json.write(obj("oldest_feature_entity_remote_id", ids.isEmpty() ? null : ids.get(ids.size() - 1)));
    }

    /** Adds an entry to the user's change feed and puts its id in the X-Change header. */
    private Res changed(Res res, String userId, String type, String action, Object body) {
        List<Map<String, Object>> feed = changes.computeIfAbsent(userId, k -> new ArrayList<>());
        long id = ids.incrementAndGet();
        feed.add(obj("id", id, "type", type, "action", action, "body", body));
        res.headers.put("X-Change", String.valueOf(id));
        return res;
    }

    /**
     * Changes another device of the user makes (data "other_device_changes": a release put on one of
     * the user's lists), each once, before the user's change feed is first read in full: the list
     * holds the release from then on and the feed carries the change, as a device's own POST makes it.
     */
    private void otherDevice(String userId) {
        for (java.util.Iterator<Object> it = list(catalog.get("other_device_changes")).iterator(); it.hasNext(); ) {
            Map<String, Object> c = (Map<String, Object>) it.next();
            if (!userId.equals(c.get("user_id"))) continue;
            it.remove();
            List<String> ids = userList(userId, str(c.get("list")));
            if (!ids.contains(str(c.get("release_id")))) ids.add(0, str(c.get("release_id")));
            changed(new Res(), userId, "release_group", "PATCH", obj("id", c.get("list"), "releases", entries(ids)));
        }
    }

    private Map<String, Object> issue(String accountId, String userId) {
        String at = randomToken(), rt = randomToken();
        accessTokens.put(at, new Token(accountId, userId, now() + tokenLifetimeSeconds));
        refreshTokens.put(rt, new Token(accountId, userId, Long.MAX_VALUE));
        return obj("access_token", at, "refresh_token", rt, "expires_in", tokenLifetimeSeconds, "token_type", "bearer", "user_id", userId);
    }

    private static boolean validMsisdn(String m) { return m != null && m.matches("\\+?\\d{8,15}"); }
    private static String normalMsisdn(String m) { return m.startsWith("+") ? m.substring(1) : m; }

    private Map<String, Object> accountByMsisdn(String msisdn) {
        for (Map<String, Object> a : accounts.values()) if (msisdn.equals(a.get("msisdn"))) return a;
        return null;
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // AuthApi ---------------------------------------------------------
        route("POST", "/contexts", false, (r, m) -> {
            Map<String, String> f = r.form();
            client(f);
            if (!str(catalog.get("partner_id")).equals(f.get("partner_id"))) throw new Fail(400, "invalid_partner");
            String handle = randomToken();
            handles.put(handle, "");
            return Res.status(201, obj("context", obj("handle", handle, "url", baseUrl() + "partner/login?handle=" + handle)));
        });
        route("POST", "/token", false, (r, m) -> {
            Map<String, String> f = r.form();
            client(f);
            String grant = f.getOrDefault("grant_type", "");
            switch (grant) {
                case "client_credentials":
                    return Res.of(issue(null, null));
                case "refresh_token": {
                    Token t = refreshTokens.remove(f.get("refresh_token"));
                    if (t == null) throw new Fail(400, "invalid_grant");
                    return Res.of(issue(t.accountId, t.userId));
                }
                case "openid_handle": {
                    String userId = handles.get(f.get("handle"));
                    if (userId == null || userId.isEmpty()) throw new Fail(400, "invalid_grant");
                    handles.remove(f.get("handle"));
                    return Res.of(issue(str(profiles.get(userId).get("account")), userId));
                }
                case "verification_code": {
                    String msisdn = f.get("msisdn") == null ? null : normalMsisdn(f.get("msisdn"));
                    String code = msisdn == null ? null : codes.get(msisdn);
                    if (code == null || !code.equals(f.get("code"))) throw new Fail(400, "invalid_grant");
                    codes.remove(msisdn);
                    Map<String, Object> acc = accountByMsisdn(msisdn);
                    if (acc == null) throw new Fail(400, "invalid_grant");
                    return Res.of(issue(str(acc.get("id")), str(acc.get("id"))));
                }
                case "account_user": {
                    Token t = accessTokens.get(f.get("access_token"));
                    if (t == null || t.expiresAt < now() || t.accountId == null) throw new Fail(400, "invalid_grant");
                    Map<String, Object> p = profiles.get(f.get("user_id"));
                    if (p == null || !t.accountId.equals(p.get("account"))) throw new Fail(400, "invalid_grant");
                    return Res.of(issue(t.accountId, str(p.get("id"))));
                }
                default:
                    throw new Fail(400, "unsupported_grant_type");
            }
        });
        // Partner sign-in page (stand-in of the partner's web login) -------
        route("GET", "/partner/login", false, (r, m) -> html(loginPage(r.query.get("handle"), null)));
        route("POST", "/partner/login", false, (r, m) -> {
            Map<String, String> f = r.form();
            String handle = f.get("handle");
            if (!handles.containsKey(handle)) throw new Fail(400, "invalid_handle");
            for (Map<String, Object> a : accounts.values()) {
                if (a.get("login") != null && a.get("login").equals(f.get("username")) && a.get("password").equals(f.get("password"))) {
                    handles.put(handle, str(a.get("id")));
                    Res res = Res.status(302, null);
                    res.headers.put("Location", baseUrl() + "v2/oauth2/callback/completed?handle=" + handle);
                    return res;
                }
            }
            Res res = html(loginPage(handle, "Wrong user name or password."));
            res.status = 401;
            return res;
        });
        route("GET", "/v2/oauth2/callback/completed", false, (r, m) -> html("<html><body><p>Signed in. Returning to the app.</p></body></html>"));
        route("GET", "/files/([\\w.-]+)", false, (r, m) -> file(r, m.group(1)));

        // ApiService: catalogue -------------------------------------------
        route("GET", "/releases/([\\w-]+)", true, (r, m) -> {
            String id = m.group(1);
            if ("isbn".equals(r.query.get("ns"))) {
                id = null;
                for (Map<String, Object> rel : releases.values()) if (m.group(1).equals(rel.get("isbn"))) id = str(rel.get("id"));
                if (id == null) throw new Fail(404, "release_not_found");
            }
            return Res.of(obj("release", releaseView(r, id)));
        });
        route("GET", "/releases", true, (r, m) -> {
            List<String> ids = new ArrayList<>();
            Map<String, String> q = r.query;
            if (q.containsKey("query")) {
                String s = q.get("query").toLowerCase();
                for (Map<String, Object> rel : releases.values()) {
                    boolean hit = str(rel.get("name")).toLowerCase().contains(s);
                    for (Object ra : list(rel.get("actors")))
                        hit |= str(actors.get(str(((Map<String, Object>) ra).get("actor_id"))).get("name")).toLowerCase().contains(s);
                    if (hit) ids.add(str(rel.get("id")));
                }
            } else if (q.containsKey("release_group_id")) {
                ids = groupReleases(r, q.get("release_group_id"));
            } else if (q.containsKey("series_id")) {
                String sid = q.get("series_id");
                int lo = 0, hi = Integer.MAX_VALUE;
                String nr = q.get("release_number");
                if (nr != null && nr.matches("\\d+-\\d+")) { lo = Integer.parseInt(nr.split("-")[0]); hi = Integer.parseInt(nr.split("-")[1]); }
                List<Map<String, Object>> inSeries = new ArrayList<>();
                for (Map<String, Object> rel : releases.values()) {
                    Map<String, Object> s = (Map<String, Object>) rel.get("series");
                    if (s != null && sid.equals(s.get("id"))) {
                        int pos = ((Number) s.get("position")).intValue();
                        if (pos >= lo && pos <= hi) inSeries.add(rel);
                    }
                }
                inSeries.sort((a, b) -> Long.compare(((Number) ((Map<String, Object>) a.get("series")).get("position")).longValue(), ((Number) ((Map<String, Object>) b.get("series")).get("position")).longValue()));
                for (Map<String, Object> rel : inSeries) ids.add(str(rel.get("id")));
            } else if (q.containsKey("banner_group_id")) {
                for (Object o : list(catalog.get("banner_groups")))
                    if (q.get("banner_group_id").equals(((Map<String, Object>) o).get("id")))
                        for (Object id : list(((Map<String, Object>) o).get("releases"))) ids.add(str(id));
            } else if (q.containsKey("rated_by")) {
                for (Map<String, Object> rt : ratings.values())
                    if (q.get("rated_by").equals(rt.get("user_id")) && !ids.contains(str(rt.get("entity_id")))) ids.add(str(rt.get("entity_id")));
            } else ids.addAll(releases.keySet());
            return paged(r, "releases", releaseViews(r, ids));
        });
        // A release's editions: the releases of its work (an audio book and its e-book), itself among them.
        route("GET", "/releases/([\\w-]+)/alternates", true, (r, m) -> {
            releaseView(r, m.group(1));
            Object work = releases.get(m.group(1)).get("work");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> rel : releases.values())
                if (work != null && work.equals(rel.get("work"))) out.add(obj("release_id", rel.get("id"), "type", rel.get("type")));
            return Res.of(obj("releases", out.size() > 1 ? out : new ArrayList<>()));
        });
        route("GET", "/releases/([\\w-]+)/(related|recommended)/releases", true, (r, m) -> {
            Map<String, Object> self = releases.get(m.group(1));
            if (self == null) throw new Fail(404, "release_not_found");
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> rel : releases.values()) {
                if (rel == self) continue;
                boolean same = m.group(2).equals("related")
                        ? String.valueOf(rel.get("actors")).contains(str(((Map<String, Object>) list(self.get("actors")).get(0)).get("actor_id")))
                        : String.valueOf(rel.get("genres")).equals(String.valueOf(self.get("genres"))) || rel.get("type").equals(self.get("type"));
                if (same) ids.add(str(rel.get("id")));
            }
            return Res.of(obj("releases", releaseViews(r, ids)));
        });
        route("GET", "/tracks/([\\w-]+)", true, (r, m) -> {
            for (Map<String, Object> rel : releases.values())
                for (Object t : list(rel.get("tracks")))
                    if (m.group(1).equals(((Map<String, Object>) t).get("id"))) return Res.of(obj("track", t, "release", releaseView(r, str(rel.get("id")))));
            throw new Fail(404, "track_not_found");
        });
        route("GET", "/layouts/home", true, (r, m) -> Res.of(obj("layout", catalog.get("layout"))));
        route("GET", "/banners/groups/([\\w-]+)", true, (r, m) -> {
            for (Object o : list(catalog.get("banner_groups"))) {
                Map<String, Object> g = (Map<String, Object>) o;
                if (!m.group(1).equals(g.get("id"))) continue;
                List<Object> banners = new ArrayList<>();
                for (Object b : list(g.get("banners"))) {
                    Map<String, Object> bn = (Map<String, Object>) b;
                    banners.add(obj("id", bn.get("id"), "target", bn.get("target"), "title", bn.get("title"), "subtitle", bn.get("subtitle"),
                            "images", images(r, "X-Banner-Image-Sizes", str(bn.get("file"))), "overlays", new ArrayList<>()));
                }
                return Res.of(obj("group", obj("id", g.get("id"), "slot", g.get("slot"), "title", g.get("title"), "banners", banners)));
            }
            throw new Fail(404, "banner_group_not_found");
        });
        route("GET", "/series/([\\w-]+)", true, (r, m) -> {
            Map<String, Object> s = series.get(m.group(1));
            if (s == null) throw new Fail(404, "series_not_found");
            return Res.of(obj("series", seriesView(r, s)));
        });
        route("GET", "/series", true, (r, m) -> {
            String q = r.query.getOrDefault("query", "").toLowerCase();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : series.values()) if (str(s.get("name")).toLowerCase().contains(q)) out.add(seriesView(r, s));
            return paged(r, "series", out);
        });
        route("GET", "/artists", true, (r, m) -> {
            String q = r.query.getOrDefault("query", "").toLowerCase();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : actors.values()) if (str(a.get("name")).toLowerCase().contains(q)) out.add(actorView(r, str(a.get("id"))));
            return paged(r, "actors", out);
        });
        route("GET", "/artists/([\\w-]+)", true, (r, m) -> Res.of(obj("actor", actorView(r, m.group(1)))));
        route("GET", "/artists/([\\w-]+)/bio", true, (r, m) -> {
            actorView(r, m.group(1));
            return Res.of(obj("description", actors.get(m.group(1)).get("bio")));
        });
        route("GET", "/artists/([\\w-]+)/releases/top", true, (r, m) -> {
            actorView(r, m.group(1));
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> rel : releases.values())
                if (String.valueOf(rel.get("actors")).contains("actor_id=" + m.group(1) + ",")) ids.add(str(rel.get("id")));
            return Res.of(obj("releases", releaseViews(r, ids)));
        });
        route("GET", "/releases/groups/([\\w-]+)/releases", true, (r, m) -> {
            List<String> ids = groupReleases(r, m.group(1));
            if ("id".equals(r.query.get("response_type"))) {
                List<Object> out = new ArrayList<>();
                for (String id : r.query.getOrDefault("release_ids", "").split(",")) if (ids.contains(id)) out.add(obj("id", id));
                return Res.of(obj("releases", out));
            }
            return paged(r, "releases", releaseViews(r, ids));
        });
        route("GET", "/features", true, (r, m) -> {
            String type = r.query.get("entity_type");
            if ("device".equals(type)) {
                List<Object> out = new ArrayList<>();
                for (Object o : list(catalog.get("device_features"))) {
                    Map<String, Object> f = new LinkedHashMap<>((Map<String, Object>) o);
                    if (!deviceMayStream && "can_stream".equals(f.get("name"))) { f.put("enabled", false); f.put("value", "false"); }
                    f.put("title", f.get("name"));
                    f.put("entity_id", null);
                    out.add(f);
                }
                return Res.of(obj("features", out));
            }
            if (r.query.containsKey("entity_id")) {
                List<Object> out = new ArrayList<>();
                List<String> names = Arrays.asList(r.query.getOrDefault("name", "online_access,offline_access,preview").split(","));
                for (String id : r.query.get("entity_id").split(",")) {
                    if (!releases.containsKey(id)) continue;
                    for (String n : names) {
                        boolean on = releaseFeature(r, id, n.trim());
                        out.add(obj("name", n.trim(), "title", n.trim(), "type", "release", "value", featureProperties(r, n.trim()), "enabled", on, "entity_id", id));
                    }
                }
                return Res.of(obj("features", out));
            }
            if (r.token.accountId == null) return Res.of(obj("features", new ArrayList<>()));
            List<Object> out = new ArrayList<>();
            Map<String, Object> acc = account(r.token.accountId);
            for (Object o : list(acc.get("features"))) {
                Map<String, Object> f = (Map<String, Object>) o;
                Map<String, Object> copy = new LinkedHashMap<>(f);
                if ("profiles".equals(f.get("name"))) {
                    Map<String, Object> props = new LinkedHashMap<>((Map<String, Object>) f.get("properties"));
                    props.put("lower", (long) profilesOf(r.token.accountId).size());
                    copy.put("properties", props);
                }
                out.add(copy);
            }
            return Res.of(obj("features", out));
        });

        // ApiService: ratings ------------------------------------------------
        route("GET", "/ratings", true, (r, m) -> {
            String id = r.query.get("entity_id");
            if (id == null || !releases.containsKey(id)) throw new Fail(404, "entity_not_found");
            Map<String, Object> agg = aggregate(id);
            Map<String, Object> mine = null;
            for (Map<String, Object> rt : ratings.values()) if (id.equals(rt.get("entity_id")) && r.token.userId != null && r.token.userId.equals(rt.get("user_id"))) mine = rt;
            return Res.of(obj("ratings", List.of(obj("id", mine == null ? null : mine.get("id"), "entity_id", id, "entity_type", r.query.getOrDefault("entity_type", "release"),
                    "average", agg.get("average"), "count", agg.get("count"), "my_score", mine == null ? null : mine.get("score"),
                    "my_score_quote", mine == null ? null : mine.get("quote"), "coin_reward", 0))));
        });
        route("GET", "/releases/([\\w-]+)/ratings", true, (r, m) -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> rt : ratings.values()) if (m.group(1).equals(rt.get("entity_id"))) out.add(ratingView(rt));
            return paged(r, "ratings", out);
        });
        route("POST", "/ratings", true, (r, m) -> {
            String uid = user(r);
            Map<String, Object> b = r.json();
            String eid = str(b.get("entity_id"));
            if (eid == null || !releases.containsKey(eid)) throw new Fail(404, "entity_not_found");
            Object score = b.get("score");
            if (!(score instanceof Number) || ((Number) score).intValue() < 1 || ((Number) score).intValue() > 5) throw new Fail(400, "invalid_score");
            for (Map<String, Object> rt : ratings.values()) if (eid.equals(rt.get("entity_id")) && uid.equals(rt.get("user_id"))) throw new Fail(409, "already_rated");
            Map<String, Object> rt = obj("id", newId("r"), "entity_id", eid, "user_id", uid, "score", score, "quote", b.get("quote"));
            ratings.put(str(rt.get("id")), rt);
            return changed(Res.status(201, obj("rating", ratingView(rt))), uid, "rating", "POST", ratingView(rt));
        });
        route("PATCH", "/ratings/([\\w-]+)", true, (r, m) -> {
            String uid = user(r);
            Map<String, Object> rt = ratings.get(m.group(1));
            if (rt == null) throw new Fail(404, "rating_not_found");
            own(r, str(rt.get("user_id")));
            Map<String, Object> b = r.json();
            if (b.containsKey("score")) rt.put("score", b.get("score"));
            if (b.containsKey("quote")) rt.put("quote", b.get("quote"));
            return changed(Res.of(obj("rating", ratingView(rt))), uid, "rating", "PATCH", ratingView(rt));
        });

        // ApiService: account, profiles --------------------------------------
        route("POST", "/users", true, (r, m) -> {
            Map<String, Object> b = r.json();
            if (b.containsKey("msisdn")) {
                String msisdn = str(b.get("msisdn"));
                if (!validMsisdn(msisdn)) throw new Fail(400, "invalid_msisdn");
                msisdn = normalMsisdn(msisdn);
                Map<String, Object> acc = accountByMsisdn(msisdn);
                if (acc != null && acc.get("email") != null) throw new Fail(409, "already_registered");
                if (acc == null) {
                    String id = newId("u-");
                    acc = obj("id", id, "login", null, "password", null, "msisdn", msisdn, "email", null,
                            "profiles", new ArrayList<>(), "features", ((Map<String, Object>) ((List<Object>) catalog.get("accounts")).get(1)).get("features"));
                    accounts.put(id, acc);
                    Map<String, Object> owner = obj("id", id, "type", "owner", "name", null, "avatar", "av1", "account", id);
                    profiles.put(id, owner);
                }
                return Res.status(201, null);
            }
            String uid = user(r);
            String accountId = r.token.accountId;
            Object name = b.get("name");
            if (name == null || str(name).isBlank()) throw new Fail(400, "invalid_name");
            Map<String, Object> quota = feature(accountId, "profiles");
            Map<String, Object> props = quota == null ? null : (Map<String, Object>) quota.get("properties");
            long upper = props == null ? 1 : ((Number) props.get("upper")).longValue();
            if (profilesOf(accountId).size() >= upper) throw new Fail(403, "profile_quota_reached");
            String type = b.get("type") == null ? "standard" : str(b.get("type"));
            if (!type.equals("standard") && !type.equals("child")) throw new Fail(400, "invalid_type");
            String id = newId("u-");
            Map<String, Object> p = obj("id", id, "type", type, "name", str(name).trim(), "avatar", b.get("bio") == null ? "av1" : b.get("bio"), "account", accountId);
            profiles.put(id, p);
            return changed(Res.status(201, obj("user", profileView(r, p))), uid, "user", "POST", profileView(r, p));
        });
        route("GET", "/users", true, (r, m) -> {
            user(r);
            List<Object> out = new ArrayList<>();
            boolean all = !"false".equals(r.query.get("account_users"));
            for (Map<String, Object> p : profilesOf(r.token.accountId))
                if (all || p.get("id").equals(r.token.userId)) out.add(profileView(r, p));
            return paged(r, "users", out);
        });
        route("PATCH", "/users/([\\w-]+)", true, (r, m) -> {
            String uid = user(r);
            Map<String, Object> p = profiles.get(m.group(1));
            if (p == null || !r.token.accountId.equals(p.get("account"))) throw new Fail(404, "user_not_found");
            Map<String, Object> b = r.json();
            if (b.containsKey("name")) {
                if (b.get("name") == null || str(b.get("name")).isBlank()) throw new Fail(400, "invalid_name");
                p.put("name", str(b.get("name")).trim());
            }
            if (b.get("bio") != null) p.put("avatar", b.get("bio"));
            return changed(Res.of(obj("user", profileView(r, p))), uid, "user", "PATCH", profileView(r, p));
        });
        route("DELETE", "/users/([\\w-]+)", true, (r, m) -> {
            String uid = user(r);
            Map<String, Object> p = profiles.get(m.group(1));
            if (p == null || !r.token.accountId.equals(p.get("account"))) throw new Fail(404, "user_not_found");
            if (uid.equals(p.get("id"))) throw new Fail(409, "profile_active");
            if ("owner".equals(p.get("type"))) throw new Fail(403, "owner_profile");
            profiles.remove(m.group(1));
            return changed(Res.status(204, null), uid, "user", "DELETE", obj("id", m.group(1)));
        });
        route("POST", "/codes", true, (r, m) -> {
            String msisdn = str(r.json().get("msisdn"));
            if (!validMsisdn(msisdn)) throw new Fail(400, "invalid_msisdn");
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(normalMsisdn(msisdn), code);
            System.out.println("[stub SMS] to " + msisdn + ": your code is " + code);
            return Res.status(201, null);
        });
        route("POST", "/users/([\\w-]+)/credentials", true, (r, m) -> {
            own(r, m.group(1));
            String email = str(r.json().get("email"));
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "invalid_email");
            for (Map<String, Object> a : accounts.values()) if (email.equalsIgnoreCase(str(a.get("email")))) throw new Fail(409, "email_taken");
            account(r.token.accountId).put("email", email);
            return Res.status(201, null);
        });
        route("GET", "/avatars", true, (r, m) -> {
            List<Object> out = new ArrayList<>();
            for (Object o : list(catalog.get("avatars"))) {
                Map<String, Object> a = (Map<String, Object>) o;
                out.add(obj("id", a.get("id"), "url", fileUrl(str(a.get("file"))), "images", images(r, "X-Avatar-Image-Sizes", str(a.get("file")))));
            }
            return Res.of(obj("avatars", out));
        });
        route("GET", "/users/([\\w-]+)/tracking", true, (r, m) -> {
            own(r, m.group(1));
            return Res.of(obj("tracking", obj("identifier", "trk-" + m.group(1))));
        });
        route("GET", "/users/([\\w-]+)/balances", true, (r, m) -> {
            own(r, m.group(1));
            return Res.of(obj("balances", List.of(obj("amount", balance(m.group(1)), "currency", "XCR"))));
        });
        route("POST", "/charges", true, (r, m) -> {
            String userId = user(r);
            Map<String, Object> body = r.json();
            String releaseId = str(body.get("entity_id"));
            if (releaseId == null || !releases.containsKey(releaseId)) throw new Fail(404, "entity_not_found");
            long amount = body.get("amount") instanceof Number ? ((Number) body.get("amount")).longValue() : 0L;
            if (!"XCR".equals(body.get("currency"))) throw new Fail(400, "unsupported_currency");
            if (balance(userId) < amount) throw new Fail(403, "insufficient_funds");
            balances.put(userId, balance(userId) - amount);
            purchases.computeIfAbsent(userId, k -> new ArrayList<>()).add(releaseId);
            if (!userList(userId, "purchased").contains(releaseId)) userList(userId, "purchased").add(0, releaseId);
            Map<String, Object> charge = obj("id", String.valueOf(ids.incrementAndGet()), "type", body.get("type"),
                    "entity_type", body.get("entity_type"), "entity_id", releaseId, "amount", amount, "currency", "XCR");
            return Res.status(201, obj("charge", charge));
        });

        // ApiService: the user's lists, groups and changes -------------------
        route("GET", "/users/([\\w-]+)/favourites/releases", true, (r, m) -> {
            own(r, m.group(1));
            return paged(r, "releases", releaseViews(r, userList(m.group(1), "favourites")));
        });
        route("GET", "/users/([\\w-]+)/releases", true, (r, m) -> {
            own(r, m.group(1));
            // An account not linked yet (no e-mail) has no purchases to show from the partner's catalogue.
            if ("purchased".equals(r.query.get("type")) && account(r.token.accountId).get("email") == null) throw new Fail(403, "account_not_linked");
            return paged(r, "releases", releaseViews(r, userList(m.group(1), r.query.getOrDefault("type", "played"))));
        });
        route("PATCH", "/releases/([\\w-]+)", true, (r, m) -> {
            String uid = user(r);
            releaseView(r, m.group(1));
            Object fav = r.json().get("favourite");
            List<String> favs = userList(uid, "favourites");
            favs.remove(m.group(1));
            if (Boolean.TRUE.equals(fav)) favs.add(0, m.group(1));
            return changed(Res.status(204, null), uid, "release", "PATCH", obj("release_id", m.group(1), "favourite", fav));
        });
        route("GET", "/users/([\\w-]+)/releases/groups", true, (r, m) -> {
            own(r, m.group(1));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : userGroups.values())
                if (m.group(1).equals(g.get("user_id"))) out.add(groupView(r, g, true));
            return paged(r, "groups", out);
        });
        route("POST", "/releases/groups", true, (r, m) -> {
            String uid = user(r);
            Map<String, Object> b = r.json();
            if (b.get("name") == null || str(b.get("name")).isBlank()) throw new Fail(400, "invalid_name");
            Map<String, Object> g = obj("id", newId("g"), "user_id", uid, "name", b.get("name"), "description", b.get("description"), "releases", new ArrayList<String>());
            for (Object e : list(b.get("releases"))) ((List<String>) g.get("releases")).add(str(((Map<String, Object>) e).get("id")));
            userGroups.put(str(g.get("id")), g);
            return changed(Res.status(201, obj("group", groupView(r, g, true))), uid, "release_group", "POST", groupView(r, g, false));
        });
        route("GET", "/releases/groups/([\\w-]+)", true, (r, m) -> Res.of(obj("group", groupView(r, ownGroup(r, m.group(1)), true))));
        route("PATCH", "/releases/groups/([\\w-]+)", true, (r, m) -> {
            Map<String, Object> g = ownGroup(r, m.group(1));
            Map<String, Object> b = r.json();
            if (b.get("name") != null) g.put("name", b.get("name"));
            if (b.containsKey("description")) g.put("description", b.get("description"));
            if (b.get("releases") != null) {
                List<String> ids = new ArrayList<>();
                for (Object e : list(b.get("releases"))) ids.add(str(((Map<String, Object>) e).get("id")));
                g.put("releases", ids);
            }
            return changed(Res.of(obj("group", groupView(r, g, false))), user(r), "release_group", "PATCH", groupView(r, g, false));
        });
        route("DELETE", "/releases/groups/([\\w-]+)", true, (r, m) -> {
            Map<String, Object> g = ownGroup(r, m.group(1));
            userGroups.remove(str(g.get("id")));
            return changed(Res.of(obj("id", g.get("id"))), user(r), "release_group", "DELETE", obj("id", g.get("id")));
        });
        route("POST", "/releases/groups/([\\w-]+)/releases", true, (r, m) -> {
            String uid = user(r);
            String rid = str(r.json().get("release_id"));
            if (rid == null || !releases.containsKey(rid)) throw new Fail(404, "release_not_found");
            List<String> ids = listFor(r, m.group(1));
            if (!ids.contains(rid)) ids.add(0, rid);
            return changed(Res.status(201, null), uid, "release_group", "PATCH", obj("id", m.group(1), "releases", entries(ids)));
        });
        route("DELETE", "/releases/groups/([\\w-]+)/releases/([\\w-]+)", true, (r, m) -> {
            String uid = user(r);
            List<String> ids = listFor(r, m.group(1));
            if (!ids.remove(m.group(2))) throw new Fail(404, "release_not_in_group");
            return changed(Res.of(obj("id", m.group(1), "releases", entries(ids))), uid, "release_group", "PATCH", obj("id", m.group(1), "releases", entries(ids)));
        });
        route("GET", "/users/([\\w-]+)/changes", true, (r, m) -> {
            own(r, m.group(1));
            if (r.method.equals("GET")) otherDevice(m.group(1));
            List<Map<String, Object>> feed = changes.getOrDefault(m.group(1), new ArrayList<>());
            long base = Long.parseLong(r.query.getOrDefault("base_change_id", "0").isEmpty() ? "0" : r.query.getOrDefault("base_change_id", "0"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : feed) if (((Number) c.get("id")).longValue() > base)
                out.add(obj("id", c.get("id"), "type", c.get("type"), "action", c.get("action"), "body", c.get("body")));
            Res res = Res.of(obj("changes", out));
            res.headers.put("X-Change", String.valueOf(feed.isEmpty() ? 0 : feed.get(feed.size() - 1).get("id")));
            return res;
        });

        // ApiService: bookmarks and progress ---------------------------------
        route("GET", "/releases/([\\w-]+)/bookmarks", true, (r, m) -> {
            String uid = user(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : bookmarks.values())
                if (uid.equals(b.get("user_id")) && m.group(1).equals(b.get("release_id"))) out.add(bookmarkView(b));
            return paged(r, "bookmarks", out);
        });
        route("POST", "/bookmarks", true, (r, m) -> {
            String uid = user(r);
            Map<String, Object> b = new LinkedHashMap<>(r.json());
            String eid = str(b.get("entity_id"));
            String rid = releaseOf(str(b.get("entity_type")), eid);
            b.put("id", newId("bm"));
            b.put("user_id", uid);
            b.put("release_id", rid);
            b.put("added", Instant.now().toString());
            bookmarks.put(str(b.get("id")), b);
            return changed(Res.status(201, obj("bookmark", bookmarkView(b))), uid, "bookmark", "POST", bookmarkView(b));
        });
        route("DELETE", "/bookmarks/([\\w-]+)", true, (r, m) -> {
            String uid = user(r);
            Map<String, Object> b = bookmarks.get(m.group(1));
            if (b == null || !uid.equals(b.get("user_id"))) throw new Fail(404, "bookmark_not_found");
            bookmarks.remove(m.group(1));
            return changed(Res.of(obj("id", m.group(1))), uid, "bookmark", "DELETE", obj("id", m.group(1)));
        });
        route("GET", "/progresses", true, (r, m) -> {
            String uid = user(r);
            List<Object> out = new ArrayList<>();
            Map<String, String> q = r.query;
            List<String> wanted = q.containsKey("entity_id") ? Arrays.asList(q.get("entity_id").split(",")) : null;
            for (Map<String, Object> p : progresses.values())
                if (uid.equals(p.get("user_id")) && (wanted == null || wanted.contains(str(p.get("entity_id"))))) out.add(progressView(p));
            return paged(r, "progresses", out);
        });
        route("POST", "/progresses", true, (r, m) -> {
            String uid = user(r);
            Map<String, Object> b = new LinkedHashMap<>(r.json());
            if (b.get("entity_id") == null || b.get("entity_type") == null) throw new Fail(400, "invalid_progress");
            b.put("id", newId("p"));
            b.put("user_id", uid);
            progresses.put(str(b.get("id")), b);
            // Its release is the user's latest played one (users/{id}/releases?type=played).
            String played = releaseOf(str(b.get("entity_type")), str(b.get("entity_id")));
            userList(uid, "played").remove(played);
            userList(uid, "played").add(0, played);
            return Res.status(201, obj("progress", progressView(b)));
        });
        route("PATCH", "/progresses/([\\w-]+)", true, (r, m) -> {
            String uid = user(r);
            Map<String, Object> p = progresses.get(m.group(1));
            if (p == null || !uid.equals(p.get("user_id"))) throw new Fail(404, "progress_not_found");
            p.putAll(r.json());
            p.put("id", m.group(1));
            p.put("user_id", uid);
            return Res.of(obj("progress", progressView(p)));
        });
        route("POST", "/reports", true, (r, m) -> {
            Map<String, Object> b = r.json();
            if (b.get("action") == null) throw new Fail(400, "invalid_report");
            if (reportsAnswer != 0) throw new Fail(reportsAnswer, "report_not_taken");
            reports.add(b);
            return Res.status(201, obj());
        });

        // StreamApi ------------------------------------------------------------
        route("GET", "/streams/previews/([\\w-]+)", true, (r, m) -> {
            Map<String, Object> rel = releases.get(m.group(1));
            if (rel == null) throw new Fail(404, "release_not_found");
            if (rel.get("preview") == null || !releaseFeature(r, m.group(1), "preview")) throw new Fail(403, "access_denied");
            return Res.of(obj("signed_stream", signed(m.group(1), str(rel.get("preview")), ((Number) rel.get("preview_duration")).intValue(), "preview")));
        });
        // Online play and a download both ask for a release's streams here: either access lets them
        // through, and each stream's context tells which one it is (a download needs "offline").
        route("GET", "/streams/release/([\\w-]+)", true, (r, m) -> {
            Map<String, Object> rel = releases.get(m.group(1));
            if (rel == null) throw new Fail(404, "release_not_found");
            String access = releaseFeature(r, m.group(1), "offline_access") ? "offline" : releaseFeature(r, m.group(1), "online_access") ? "online" : null;
            if (access == null) throw new Fail(403, "access_denied");
            List<Object> out = new ArrayList<>();
            if (rel.get("ebook") != null) out.add(signed(m.group(1), str(rel.get("ebook")), 0, "ebook"));
            for (Object t : list(rel.get("tracks"))) {
                Map<String, Object> tr = (Map<String, Object>) t;
                out.add(signed(str(tr.get("id")), trackFile(tr), ((Number) tr.get("duration")).intValue(), access));
            }
            return Res.of(obj("signed_streams", out));
        });
        route("GET", "/streams/(online|offline)/([\\w-]+)", true, (r, m) -> {
            for (Map<String, Object> rel : releases.values()) {
                String rid = str(rel.get("id"));
                if (m.group(2).equals(rid) && rel.get("ebook") != null) {
                    if (!releaseFeature(r, rid, m.group(1) + "_access")) throw new Fail(403, "access_denied");
                    return Res.of(obj("signed_stream", signed(rid, str(rel.get("ebook")), 0, m.group(1))));
                }
                for (Object t : list(rel.get("tracks"))) {
                    Map<String, Object> tr = (Map<String, Object>) t;
                    if (!m.group(2).equals(tr.get("id"))) continue;
                    if (!releaseFeature(r, rid, m.group(1) + "_access")) throw new Fail(403, "access_denied");
                    return Res.of(obj("signed_stream", signed(m.group(2), trackFile(tr), ((Number) tr.get("duration")).intValue(), m.group(1))));
                }
            }
            throw new Fail(404, "track_not_found");
        });
    }

    private void client(Map<String, String> f) {
        Map<String, Object> c = (Map<String, Object>) catalog.get("client");
        if (!c.get("id").equals(f.get("client_id")) || !c.get("secret").equals(f.get("client_secret"))) throw new Fail(401, "invalid_client");
    }

    private Map<String, Object> feature(String accountId, String name) {
        if (accountId == null) return null;
        for (Object o : list(account(accountId).get("features"))) if (name.equals(((Map<String, Object>) o).get("name"))) return (Map<String, Object>) o;
        return null;
    }

    private List<Map<String, Object>> profilesOf(String accountId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : profiles.values()) if (p.get("account") != null && p.get("account").equals(accountId)) out.add(p);
        return out;
    }

    private Map<String, Object> seriesView(Req r, Map<String, Object> s) {
        String first = str(list(s.get("releases")).get(0));
        return obj("id", s.get("id"), "name", s.get("name"), "description", s.get("description"),
                "image", images(r, "X-Series-Image-Sizes", str(releases.get(first).get("cover"))));
    }

    private Map<String, Object> ratingView(Map<String, Object> rt) {
        return obj("id", rt.get("id"), "entity_id", rt.get("entity_id"), "entity_type", "release", "average", ((Number) rt.get("score")).doubleValue(),
                "count", 1, "my_score", rt.get("score"), "my_score_quote", rt.get("quote"), "coin_reward", 0);
    }

    private Map<String, Object> bookmarkView(Map<String, Object> b) {
        return obj("id", b.get("id"), "entity_type", b.get("entity_type"), "entity_id", b.get("entity_id"), "note", b.get("note"),
                "added", b.get("added"), "position_type", b.get("position_type"), "position", b.get("position"),
                "reader_position_selector", b.get("reader_position_selector"), "reader_position_ratio", b.get("reader_position_ratio"));
    }

    /** Progress in both shapes the app reads (StreamApi's and ApiService's). */
    private Map<String, Object> progressView(Map<String, Object> p) {
        Map<String, Object> v = new LinkedHashMap<>(p);
        v.remove("user_id");
        Object changed = p.get("date_changed") != null ? p.get("date_changed") : Instant.now().toString().replace("Z", "");
        v.put("date_changed", changed);
        v.put("updated_at", changed);
        v.put("position", p.get("stop_position"));
        v.put("selector", p.get("position_selector"));
        v.put("ratio", p.get("position_ratio"));
        return v;
    }

    private String releaseOf(String entityType, String entityId) {
        if (entityId == null) throw new Fail(400, "invalid_bookmark");
        if (releases.containsKey(entityId)) return entityId;
        for (Map<String, Object> rel : releases.values())
            for (Object t : list(rel.get("tracks"))) if (entityId.equals(((Map<String, Object>) t).get("id"))) return str(rel.get("id"));
        throw new Fail(404, "entity_not_found");
    }

    private static List<Object> entries(List<String> ids) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) out.add(obj("id", id));
        return out;
    }

    private Map<String, Object> groupView(Req r, Map<String, Object> g, boolean withReleases) {
        List<String> ids = (List<String>) g.get("releases");
        return obj("id", g.get("id"), "name", g.get("name"), "description", g.get("description"),
                "releases", withReleases ? releaseViews(r, ids) : entries(ids));
    }

    private Map<String, Object> ownGroup(Req r, String id) {
        Map<String, Object> g = userGroups.get(id);
        if (g == null || !user(r).equals(g.get("user_id"))) throw new Fail(404, "release_group_not_found");
        return g;
    }

    /** A user group by id, or one of the user's fixed lists (wishlist, finished, ...) by alias. */
    private List<String> listFor(Req r, String idOrAlias) {
        Map<String, Object> g = userGroups.get(idOrAlias);
        if (g != null) {
            own(r, str(g.get("user_id")));
            return (List<String>) g.get("releases");
        }
        if (!idOrAlias.matches("[a-z_-]+")) throw new Fail(404, "release_group_not_found");
        return userList(user(r), idOrAlias);
    }

    private List<String> groupReleases(Req r, String idOrAlias) {
        for (Object o : list(catalog.get("server_groups"))) {
            Map<String, Object> g = (Map<String, Object>) o;
            if (idOrAlias.equals(g.get("id"))) {
                List<String> ids = new ArrayList<>();
                for (Object id : list(g.get("releases"))) ids.add(str(id));
                return ids;
            }
        }
        return new ArrayList<>(listFor(r, idOrAlias));
    }

    /** A track's audio file: its own "file", else the one named after it. */
    private static String trackFile(Map<String, Object> track) {
        return track.get("file") != null ? str(track.get("file")) : track.get("id") + ".wav";
    }

    private String sign(String file, long exp) throws Exception {
        MessageDigest d = MessageDigest.getInstance("SHA-256");
        byte[] h = d.digest((str(((Map<String, Object>) catalog.get("client")).get("secret")) + "|" + file + "|" + exp).getBytes(StandardCharsets.UTF_8));
        StringBuilder s = new StringBuilder();
        for (int k = 0; k < 8; k++) s.append(String.format("%02x", h[k]));
        return s.toString();
    }

    private Map<String, Object> signed(String id, String file, int duration, String context) throws Exception {
        long exp = now() + 3600;
        String type = file.endsWith(".epub") ? "application/epub+zip" : "audio/wav";
        return obj("id", id, "duration", duration, "type", type, "url", fileUrl(file) + "?exp=" + exp + "&sig=" + sign(file, exp),
                "source", null, "context", context);
    }

    /** Serves a data file. Audio and e-books need a valid signature (from a signed stream); images are open. */
    private Res file(Req r, String name) throws Exception {
        Path p = dataDir.resolve("files").resolve(name);
        if (!Files.isRegularFile(p)) throw new Fail(404, "file_not_found");
        if (!name.endsWith(".png")) {
            String exp = r.query.get("exp");
            if (exp == null || Long.parseLong(exp) < now() || !sign(name, Long.parseLong(exp)).equals(r.query.get("sig"))) throw new Fail(403, "invalid_signature");
        }
        Res res = new Res();
        res.raw = Files.readAllBytes(p);
        res.type = name.endsWith(".png") ? "image/png" : name.endsWith(".epub") ? "application/epub+zip" : "audio/wav";
        String range = r.header("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m != null && m.matches()) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? res.raw.length - 1 : Math.min(res.raw.length - 1, Integer.parseInt(m.group(2)));
            if (from >= res.raw.length) throw new Fail(416, "invalid_range");
            res.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + res.raw.length);
            res.raw = Arrays.copyOfRange(res.raw, from, to + 1);
            res.status = 206;
        }
        res.headers.put("Accept-Ranges", "bytes");
        return res;
    }

    private static Res html(String body) {
        Res res = new Res();
        res.raw = body.getBytes(StandardCharsets.UTF_8);
        res.type = "text/html; charset=utf-8";
        return res;
    }

    private static String loginPage(String handle, String error) {
        String h = handle == null ? "" : handle.replaceAll("[^0-9a-f]", "");
        return "<html><head><title>Partner sign-in</title></head><body><h1>Partner sign-in</h1>"
                + (error == null ? "" : "<p id=\"error\">" + error + "</p>")
                + "<form method=\"post\" action=\"/partner/login\"><input type=\"hidden\" name=\"handle\" value=\"" + h + "\"/>"
                + "<label>User name <input id=\"username\" name=\"username\"/></label>"
                + "<label>Password <input id=\"password\" name=\"password\" type=\"password\"/></label>"
                + "<button id=\"signin\" type=\"submit\">Sign in</button></form></body></html>";
    }

    /** Finds stubs/server/data from the working directory or its parents. */
    public static Path defaultDataDir() {
        Path p = Paths.get("").toAbsolutePath();
        while (p != null) {
            Path d = p.resolve("stubs/server/data");
            if (Files.isDirectory(d)) return d;
            p = p.getParent();
        }
        throw new IllegalStateException("stubs/server/data not found");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8089);
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataDir();
        BeatStubServer s = new BeatStubServer(port, data).start();
        System.out.println("Beat server stand-in on " + s.baseUrl());
    }
}
