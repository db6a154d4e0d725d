/*
 * Stand-in for the outside vendors' servers the app's SDKs call (the real ones are not reachable
 * here). Test and start support only, not part of the app. It listens on 127.0.0.1 (port from the
 * "vendor.port" setting, 0 = any free port) and does the real work:
 *  - privacy gate (be/garnolin SDK): GET /sdk-config/android.json (the SDK's timeouts and consent
 *    cache duration), GET /api/consent (the consent stored for the consent id: valid only while it
 *    has not expired, and for a logged-in user only with the same token), POST /api/metrics
 *    (stored), GET /mobile-web-page.html (the consent page: a plain form whose "Accept" and "Reject" post
 *    the choice to POST /api/consent/choice, which stores it and sends the page on to GET
 *    /consent-saved.html, whose script tells the app through its androidPgAnalyticsHandler and
 *    androidPgCloseHandler bridges).
 *  - tracking module (be/pellatix SDK): POST /mobile/{profile}/trackingsdk/init answers the init
 *    config for the profile, whose Snowplow collector is this server; POST
 *    /com.snowplowanalytics.snowplow/tp2 is the collector: it stores each event of the payload
 *    (trackedEvents()).
 *  - Amplitude (product analytics): POST /2/httpapi is the HTTP API v2 upload endpoint: it stores each
 *    event of the batch (amplitudeEvents()) and answers how many it took.
 * Run: java beatstub.VendorStubServer [port] [consentLifetimeSeconds]
 */
package beatstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static beatstub.Json.obj;

@SuppressWarnings("unchecked")
public final class VendorStubServer {

    /** A stored consent choice: accepted or not, when it expires, and the login token it was given with. */
    static final class Choice {
        final boolean accepted;
        final long expiresAt;
        final String token;
        Choice(boolean accepted, long expiresAt, String token) { this.accepted = accepted; this.expiresAt = expiresAt; this.token = token; }
    }

    private final HttpServer server;
    private final long consentLifetimeMillis;
    private int cacheDurationSeconds = 300;
    private final Map<String, Choice> choices = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Object> metrics = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> trackedEvents = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> amplitudeEvents = Collections.synchronizedList(new ArrayList<>());

    public VendorStubServer(int port, long consentLifetimeSeconds) throws IOException {
        this.consentLifetimeMillis = consentLifetimeSeconds * 1000L;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public VendorStubServer start() { server.start(); return this; }
    public void stop() { server.stop(0); }
    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    /** The consent cache duration the SDK config announces (seconds). */
    public VendorStubServer cacheDuration(int seconds) { cacheDurationSeconds = seconds; return this; }

    /** Stores a choice as the consent page does. */
    public void choose(String consentId, boolean accepted, String token) {
        choices.put(consentId, new Choice(accepted, System.currentTimeMillis() + consentLifetimeMillis, token));
    }

    public List<Object> metrics() { return new ArrayList<>(metrics); }

    /** The events the collector received (tracker-protocol fields: e, aid, se_ca, ue_pr, co, ...), oldest first. */
    public List<Map<String, Object>> trackedEvents() { return new ArrayList<>(trackedEvents); }

    /** The events Amplitude's upload endpoint received (event_type, user_id, device_id, event_properties, ...), oldest first. */
    public List<Map<String, Object>> amplitudeEvents() { return new ArrayList<>(amplitudeEvents); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (method.equals("GET") && path.equals("/sdk-config/android.json")) {
                send(ex, 200, "application/json", Json.write(obj("fetchConsentTimeout", 3000L,
                        "fetchIntegratorConfigTimeout", 3000L, "webViewTimeout", 3000L, "cacheDuration", (long) cacheDurationSeconds)));
            } else if (method.equals("GET") && path.equals("/api/consent")) {
                String token = token(ex);
                Choice c = choices.get(query.get("authId"));
                boolean valid = c != null && c.expiresAt > System.currentTimeMillis()
                        && (c.token == null ? token == null : c.token.equals(token));
                send(ex, 200, "application/json", Json.write(obj("hasValidConsent", valid,
                        "mobileSdkStorageData", valid ? storage(c, token != null) : null)));
            } else if (method.equals("POST") && path.equals("/api/consent/choice")) {
                Map<String, String> form = query(body);
                String id = form.get("consentId");
                if (id == null || id.isEmpty()) { send(ex, 400, "application/json", "{\"error\":\"missing_consent_id\"}"); return; }
                boolean accepted = "true".equals(form.get("accepted"));
                choose(id, accepted, token(ex));
                ex.getResponseHeaders().set("Location", "/consent-saved.html?accepted=" + accepted);
                send(ex, 303, null, "");
            } else if (method.equals("POST") && path.equals("/api/metrics")) {
                metrics.add(Json.parse(body));
                send(ex, 204, null, "");
            } else if (method.equals("POST") && path.startsWith("/mobile/") && path.endsWith("/trackingsdk/init")) {
                String profile = path.substring("/mobile/".length(), path.length() - "/trackingsdk/init".length());
                System.out.println("[vendor tracking] init config for " + profile);
                send(ex, 200, "application/json", Json.write(initConfig(profile)));
            } else if (method.equals("POST") && path.equals("/com.snowplowanalytics.snowplow/tp2")) {
                Map<String, Object> b = (Map<String, Object>) Json.parse(body);
                for (Object event : (List<Object>) b.get("data")) {
                    Map<String, Object> e = (Map<String, Object>) event;
                    System.out.println("[vendor tracking] event " + e.get("e") + " from " + e.get("aid") + ", contexts " + e.get("co"));
                    trackedEvents.add(e);
                }
                send(ex, 200, null, "");
            } else if (method.equals("POST") && path.equals("/2/httpapi")) {
                Map<String, Object> b = (Map<String, Object>) Json.parse(body);
                Object key = b.get("api_key");
                if (!(key instanceof String) || ((String) key).isEmpty()) { send(ex, 400, "application/json", "{\"code\":400,\"error\":\"Invalid API key\"}"); return; }
                List<Object> events = (List<Object>) b.get("events");
                for (Object event : events) amplitudeEvents.add((Map<String, Object>) event);
                send(ex, 200, "application/json", Json.write(obj("code", 200L, "events_ingested", (long) events.size(),
                        "payload_size_bytes", (long) body.length(), "server_upload_time", System.currentTimeMillis())));
            } else if (method.equals("GET") && path.equals("/mobile-web-page.html")) {
                send(ex, 200, "text/html", page(query));
            } else if (method.equals("GET") && path.equals("/consent-saved.html")) {
                String event = "true".equals(query.get("accepted")) ? "accept" : "reject";
                send(ex, 200, "text/html", "<!DOCTYPE html><html><body><p>Saved.</p><script>"
                        + "window.androidPgAnalyticsHandler&&androidPgAnalyticsHandler.postMessage(JSON.stringify({event:'" + event + "',privacy:{}}));"
                        + "androidPgCloseHandler.postMessage('');</script></body></html>");
            } else {
                send(ex, 404, "application/json", "{\"error\":\"not_found\"}");
            }
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", "{\"error\":\"bad_request\"}");
        }
    }

    /** The tracking SDK's init config for a profile: a Snowplow tracker whose collector is this server. */
    private Map<String, Object> initConfig(String profile) {
        Map<String, Object> tracker = obj("appIdAndroid", profile, "anonymousSuffix", "-anonymous",
                "applicationContext", false, "sessionContext", true, "platformContext", false, "geoLocationContext", false,
                "screenContext", false, "base64Encoding", false, "lifecycleAutotracking", false, "screenViewAutotracking", false,
                "exceptionAutotracking", false, "installAutotracking", false, "deepLinkContext", false);
        String iglu = "iglu:example.tracking/";
        Map<String, Object> schema = obj("userContext", iglu + "user/jsonschema/1-0-0", "customData", iglu + "custom_data/jsonschema/1-0-0",
                "screenViewId", iglu + "screen_view_id/jsonschema/1-0-0", "trackingError", iglu + "tracking_error/jsonschema/1-0-0",
                "trackingSdk", iglu + "tracking_sdk/jsonschema/1-0-0", "jsonConsent", iglu + "consent/jsonschema/1-0-0",
                "pipedConsent", iglu + "piped_consent/jsonschema/1-0-0");
        Map<String, Object> snowplow = obj("namespace", profile, "endpoint", baseUrl(),
                "defaultValues", obj("pageUrl", "app://" + profile, "pageTitle", "unknown", "eventCategory", "app", "eventAction", "unknown"),
                "trackerConfiguration", tracker, "sessionConfig", obj("foregroundTimeoutMinutes", 30L, "backgroundTimeoutMinutes", 30L),
                "schema", schema, "consentStructure", "json");
        return obj("initConfig", obj("snowplow", snowplow));
    }

    /** The SharedPreferences entries the SDK stores for an accepted or rejected consent. */
    private Map<String, Object> storage(Choice c, boolean authenticated) {
        String purposes = c.accepted ? "functional|analytics|personalisation|advertising" : "functional";
        String tc = c.accepted ? "CPstubACCEPTED.YAAAAAAAAAAA" : "CPstubREJECTED.YAAAAAAAAAAA";
        return obj("IABTCF_TCString", tc, "IABTCF_gdprApplies", 1L, "IABTCF_CmpSdkID", 411L,
                "dpg-pg-backend-tc-string", tc,
                "dpg-pg-backend-dpg-consent-string", purposes,
                "dpg-pg-backend-dpg-advertising-consent-string", c.accepted ? "advertising" : "",
                "dpg-pg-backend-is-authenticated-consent", String.valueOf(authenticated),
                "dpg-pg-backend-tracking-consents", Json.write(obj("functional", true, "analytics", c.accepted,
                        "marketing", c.accepted, "personalisation", c.accepted, "targetedAdvertising", c.accepted)));
    }

    private String page(Map<String, String> q) {
        String id = q.getOrDefault("consentId", "");
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Privacy</title></head>"
                + "<body style=\"font-family:sans-serif;background:" + ("true".equals(q.get("darkModeEnabled")) ? "#222;color:#eee" : "#fff;color:#222") + "\">"
                + "<h2>Your privacy</h2><p>We use cookies and similar techniques for analytics and personalisation.</p>"
                + "<form method=\"post\" action=\"/api/consent/choice\"><input type=\"hidden\" name=\"consentId\" value=\"" + id.replaceAll("[\"<>&]", "") + "\">"
                + "<button name=\"accepted\" value=\"true\">Accept</button> <button name=\"accepted\" value=\"false\">Reject</button></form>"
                + "<script>window.androidPgShownHandler&&androidPgShownHandler.postMessage('');</script></body></html>";
    }

    /** The login token of the consent cookie (dpg-component-at), or null. */
    private static String token(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        String token = cookie != null && cookie.startsWith("dpg-component-at=") ? cookie.substring(17) : null;
        return token == null || token.isEmpty() ? null : token;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            if (i > 0) out.put(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (type != null) ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, status == 204 || bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0 && status != 204) try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        long lifetime = args.length > 1 ? Long.parseLong(args[1]) : 365L * 24 * 3600;
        VendorStubServer s = new VendorStubServer(port, lifetime).start();
        System.out.println("Vendor stand-in on " + s.baseUrl());
    }
}
