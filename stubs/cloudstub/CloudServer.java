/*
 * Stand-in for the cloud service the app talks to, which cannot be had here: the authentication
 * server (Environment.authUrl), the multi-family configuration server (configUrl) and the firmware
 * server (otaServiceUrl), all answered by one JDK HttpServer bound to localhost.
 *
 *   POST /auth/authentication/authentication-request?client-id=..   login (a user of seed.json)
 *   POST /auth/authentication/token-generation?refresh-token=..      new tokens for a refresh token
 *   /config/seos/.. and /config/system/..                            the configuration server
 *   GET  /api/packages?q[models_type_eq]=0x001A&q[models_hardware_version_eq]=1.0.0&q[s]=number desc&page=&per=   the firmware package list
 *   GET  /files/{filename}                                           a firmware file, the url the package list gives
 * /config, /api and /files need "Authorization: Bearer <access token>" and answer 401 without a valid one.
 *
 * Interface for the phone-credential SDK stand-in (no token):
 *   POST /sdk/invitations/{invitationCode} -> 200 {"endpointId":".."} and uses the code up; 404 for an
 *        unknown or used code
 *   GET  /sdk/endpoints/{endpointId}/keys  -> 200 [{"cardId","deviceId","systemId","siteId","operation",
 *        "parameters"}], the cards issued to that endpoint (DONE: polled once after PENDING) and not revoked
 *
 * State lives in memory, seeded from the class-path resource cloudstub/seed.json. Tokens are
 * header.payload.signature in unpadded base64url, HMAC-SHA256 with a key made per server, payload
 * {aud, iss, sub, exp, iat} in seconds; the access token lives cloudstub.tokenSeconds (default 3600),
 * the refresh token a day. Location headers are absolute URLs; the revocation status takes its
 * request id as the last '/' part of the path segment, so the whole Location URL may stand there.
 * main() listens on cloudstub.port (default 8089; 0 = a free port).
 */
package cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class CloudServer {
    private static final long REFRESH_SECONDS = 24 * 3600;
    /** Card operations and the ConfigurationType they give on a lock. */
    private static final Map<String, String> LOCK_CARDS = Map.of("SETUP", "SETUP", "MAINTENANCE", "UPDATE",
            "RESET", "RESET", "READ_CONFIG", "READ_CONFIG", "READ_ALL", "READ_ALL", "FIRMWARE_UPGRADE", "UPGRADE_FIRMWARE");
    /** Patched fields the app sends as strings that the models read as numbers. */
    private static final Set<String> NUMERIC = Set.of("productId", "doorId", "doorGroupId", "counter", "pinSize",
            "maxFailedPinAttempts", "maxGeneratedPinAttempts", "shutdownTime");

    private final HttpServer http;
    private final String base;
    private final long tokenSeconds = Long.getLong("cloudstub.tokenSeconds", 3600);
    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];
    private final JsonObject seed;
    private final Map<String, Invitation> invitations = new LinkedHashMap<>();
    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final Map<String, Revocation> revocations = new HashMap<>();
    private long sequence;
    private boolean log;

    private static final class Invitation { String requestId, code, endpointId; boolean redeemed; }

    private static final class Card {
        String requestId, systemId, siteId, deviceId, endpointId, operation, configurationType, cardId;
        JsonObject parameters;
        int polls;
        boolean revoked;
    }

    private static final class Revocation { String cardId; int polls; }

    private record Reply(int status, byte[] body, String type, Map<String, String> headers) {
        Reply with(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private CloudServer(int port) throws IOException {
        random.nextBytes(key);
        try (Reader in = new InputStreamReader(resource("cloudstub/seed.json"), UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonElement system : seed.getAsJsonArray("systems")) {
            for (JsonElement site : system.getAsJsonObject().getAsJsonArray("sites")) {
                for (String kind : new String[] {"locks", "updaters"}) {
                    for (JsonElement device : site.getAsJsonObject().getAsJsonArray(kind)) {
                        device.getAsJsonObject().addProperty("eTag", nextTag());
                    }
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://localhost:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        http.start();
    }

    public static CloudServer start(int port) throws IOException {
        return new CloudServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CloudServer server = start(Integer.getInteger("cloudstub.port", 8089));
        server.log = true;
        System.out.println("Cloud stand-in at " + server.baseUrl() + " (auth/, config/, api/packages)");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Reply reply;
            try {
                reply = route(ex);
            } catch (Fail f) {
                reply = json(f.status, message(f.getMessage()));
            } catch (JsonParseException | IllegalStateException | IllegalArgumentException | UnsupportedOperationException
                     | ClassCastException | NullPointerException e) {
                reply = json(400, message("bad request: " + e));
            } catch (RuntimeException e) {
                reply = json(500, message(e.toString()));
            }
            if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
            reply.headers.forEach((name, value) -> ex.getResponseHeaders().set(name, value));
            if (reply.body == null) {
                ex.sendResponseHeaders(reply.status, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", reply.type);
                ex.sendResponseHeaders(reply.status, reply.body.length);
                ex.getResponseBody().write(reply.body);
            }
        } finally {
            ex.close();
        }
    }

    private Reply route(HttpExchange ex) throws IOException {
        String m = ex.getRequestMethod();
        String[] s = ex.getRequestURI().getRawPath().substring(1).split("/");
        for (int i = 0; i < s.length; i++) s[i] = URLDecoder.decode(s[i].replace("+", "%2B"), UTF_8);
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        switch (s[0]) {
            case "auth":
                if (at(s, m, "POST", "auth", "authentication", "authentication-request")) return login(body(ex), q.get("client-id"));
                if (at(s, m, "POST", "auth", "authentication", "token-generation")) return refresh(q.get("refresh-token"));
                break;
            case "sdk":
                if (at(s, m, "POST", "sdk", "invitations", "*")) return redeem(s[2]);
                if (at(s, m, "GET", "sdk", "endpoints", "*", "keys")) return keys(s[2]);
                break;
            case "config": case "api": case "files":
                bearer(ex);
                if (at(s, m, "POST", "config", "seos", "request-invitation")) return requestInvitation();
                if (at(s, m, "GET", "config", "seos", "request-invitation", "*")) return invitation(s[3]);
                if (at(s, m, "POST", "config", "seos", "revoke-setupcard")) return revoke(body(ex));
                if (at(s, m, "GET", "config", "seos", "revoke-setupcard", "*")) return revocation(s[3].substring(s[3].lastIndexOf('/') + 1));
                if (at(s, m, "GET", "config", "system")) return systems();
                if (at(s, m, "GET", "config", "system", "*", "site")) return sites(s[2]);
                if (at(s, m, "GET", "config", "system", "*", "site", "*")) return json(200, siteView(s[2], site(s[2], s[4])));
                if (at(s, m, m, "config", "system", "*", "site", "*", "*", "*") && (s[5].equals("lock") || s[5].equals("updater"))) {
                    JsonObject device = find(site(s[2], s[4]).getAsJsonArray(s[5] + "s"), s[6], s[5]);
                    if (m.equals("GET")) return json(200, deviceView(device, "config/system/" + s[2] + "/site/" + s[4] + "/" + s[5])).with("ETag", device.get("eTag").getAsString());
                    if (m.equals("PATCH")) return patch(ex, device);
                }
                if (at(s, m, "POST", "config", "system", "*", "site", "*", "device", "*", "configuration-card")) return issue(s[2], s[4], s[6], body(ex).getAsJsonObject());
                if (at(s, m, "GET", "config", "system", "*", "site", "*", "device", "*", "configuration-card", "*")) return card(s[2], s[4], s[6], s[8]);
                if (at(s, m, "GET", "api", "packages")) return packages(q);
                if (at(s, m, "GET", "files", "*")) return file(s[1]);
                break;
        }
        throw new Fail(404, "no such resource: " + m + " " + ex.getRequestURI().getPath());
    }

    private static boolean at(String[] segments, String method, String wanted, String... pattern) {
        if (!wanted.equals(method) || segments.length != pattern.length) return false;
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(segments[i])) return false;
        }
        return true;
    }

    // --- authentication ---

    private Reply login(JsonElement body, String clientId) {
        if (clientId == null || clientId.isEmpty()) throw new Fail(400, "client-id missing");
        JsonObject request = body.getAsJsonObject();
        String user = request.get("userName").getAsString();
        JsonObject credentials = request.getAsJsonObject("credentials");
        boolean known = false;
        for (JsonElement u : seed.getAsJsonArray("users")) {
            known |= u.getAsJsonObject().get("userName").getAsString().equals(user)
                    && u.getAsJsonObject().get("password").getAsString().equals(credentials.get("credential").getAsString());
        }
        if (!known || !"PASSWORD".equals(credentials.get("credentialType").getAsString())) {
            throw new Fail(401, "wrong user name or password");
        }
        JsonObject reply = new JsonObject();
        reply.add("tokenResponseDto", tokens(user, clientId));
        return json(200, reply);
    }

    private Reply refresh(String refreshToken) {
        JsonObject claims = refreshToken == null ? null : verify(refreshToken, "refresh");
        if (claims == null) throw new Fail(401, "refresh token invalid or expired");
        return json(200, tokens(claims.get("sub").getAsString(), claims.get("aud").getAsString()));
    }

    private JsonObject tokens(String user, String audience) {
        JsonObject t = new JsonObject();
        t.addProperty("accessToken", token(user, audience, "access", tokenSeconds));
        t.addProperty("accessTokenType", "Bearer");
        t.addProperty("accessTokenAliveDuration", String.valueOf(tokenSeconds));
        t.addProperty("refreshToken", token(user, audience, "refresh", REFRESH_SECONDS));
        return t;
    }

    private String token(String user, String audience, String use, long seconds) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("aud", audience);
        claims.addProperty("iss", base + "auth/");
        claims.addProperty("sub", user);
        claims.addProperty("exp", now + seconds);
        claims.addProperty("iat", now);
        claims.addProperty("use", use);
        claims.addProperty("jti", ++sequence);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signed = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(UTF_8));
        return signed + "." + sign(signed);
    }

    /** The claims of a token this server signed for that use and that has not expired, else null. */
    private JsonObject verify(String token, String use) {
        try {
            String[] part = token.split("\\.");
            if (part.length != 3 || !MessageDigest.isEqual(sign(part[0] + "." + part[1]).getBytes(UTF_8), part[2].getBytes(UTF_8))) return null;
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(part[1]), UTF_8)).getAsJsonObject();
            boolean live = claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000;
            return live && use.equals(claims.get("use").getAsString()) ? claims : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.getBytes(UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void bearer(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7) || verify(header.substring(7).trim(), "access") == null) {
            throw new Fail(401, "missing or expired access token");
        }
    }

    // --- endpoint invitations and the SDK side ---

    private Reply requestInvitation() {
        Invitation inv = new Invitation();
        inv.requestId = "inv-" + ++sequence;
        inv.code = String.format("%010X", random.nextLong() & 0xFFFFFFFFFFL);
        inv.endpointId = UUID.randomUUID().toString();
        invitations.put(inv.requestId, inv);
        return json(201, invitationView(inv)).with("Location", base + "config/seos/request-invitation/" + inv.requestId);
    }

    private Reply invitation(String requestId) {
        Invitation inv = invitations.get(requestId);
        if (inv == null) throw new Fail(404, "no invitation request " + requestId);
        return json(200, invitationView(inv));
    }

    private JsonObject invitationView(Invitation inv) {
        JsonObject v = new JsonObject();
        v.addProperty("invitationCode", inv.code);
        v.addProperty("requestStatus", "DONE");
        v.add("link", link("self", "config/seos/request-invitation/" + inv.requestId));
        v.addProperty("requestId", inv.requestId);
        v.addProperty("endpointId", inv.endpointId);
        return v;
    }

    private Reply redeem(String code) {
        for (Invitation inv : invitations.values()) {
            if (!inv.redeemed && inv.code.equals(code)) {
                inv.redeemed = true;
                JsonObject v = new JsonObject();
                v.addProperty("endpointId", inv.endpointId);
                return json(200, v);
            }
        }
        throw new Fail(404, "unknown invitation code " + code);
    }

    private Reply keys(String endpointId) {
        JsonArray keys = new JsonArray();
        for (Card c : cards.values()) {
            if (!endpointId.equals(c.endpointId) || c.cardId == null || c.revoked) continue;
            JsonObject k = new JsonObject();
            k.addProperty("cardId", c.cardId);
            k.addProperty("deviceId", c.deviceId);
            k.addProperty("systemId", c.systemId);
            k.addProperty("siteId", c.siteId);
            k.addProperty("operation", c.operation);
            k.add("parameters", c.parameters);
            keys.add(k);
        }
        return json(200, keys);
    }

    // --- systems, sites, locks and updaters ---

    private Reply systems() {
        JsonArray systems = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("systems")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.remove("sites");
            v.add("link", link("self", "config/system/" + v.get("id").getAsString()));
            systems.add(v);
        }
        JsonObject reply = new JsonObject();
        reply.add("systems", systems);
        return json(200, reply);
    }

    private Reply sites(String systemId) {
        JsonArray sites = new JsonArray();
        for (JsonElement site : find(seed.getAsJsonArray("systems"), systemId, "system").getAsJsonArray("sites")) {
            sites.add(siteView(systemId, site.getAsJsonObject()));
        }
        JsonObject reply = new JsonObject();
        reply.add("sites", sites);
        return json(200, reply);
    }

    private JsonObject site(String systemId, String siteId) {
        return find(find(seed.getAsJsonArray("systems"), systemId, "system").getAsJsonArray("sites"), siteId, "site");
    }

    private JsonObject siteView(String systemId, JsonObject site) {
        String path = "config/system/" + systemId + "/site/" + site.get("id").getAsString();
        JsonObject v = new JsonObject();
        v.add("id", site.get("id"));
        v.add("name", site.get("name"));
        v.add("link", link("self", path));
        for (String kind : new String[] {"lock", "updater"}) {
            JsonArray devices = new JsonArray();
            for (JsonElement device : site.getAsJsonArray(kind + "s")) {
                devices.add(deviceView(device.getAsJsonObject(), path + "/" + kind));
            }
            v.add(kind + "s", devices);
        }
        return v;
    }

    private JsonObject deviceView(JsonObject device, String path) {
        JsonObject v = device.deepCopy();
        JsonArray links = new JsonArray();
        links.add(link("self", path + "/" + device.get("id").getAsString()));
        v.add("links", links);
        return v;
    }

    private static JsonObject find(JsonArray items, String id, String what) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Fail(404, "no " + what + " " + id);
    }

    private Reply patch(HttpExchange ex, JsonObject device) throws IOException {
        String ifMatch = ex.getRequestHeaders().getFirst("If-Match");
        if (ifMatch == null) throw new Fail(428, "If-Match required");
        // Under HTTP, If-Match may be "*" or a comma-separated list of tags, and either can match;
        // here only a header equal to the one stored tag is accepted, so those forms get 412.
        if (!ifMatch.equals(device.get("eTag").getAsString())) throw new Fail(412, "eTag " + ifMatch + " is stale");
        JsonObject changed = device.deepCopy();
        for (JsonElement e : body(ex).getAsJsonArray()) {
            JsonObject op = e.getAsJsonObject();
            String path = op.get("path").getAsString(), field = path.substring(1);
            // In JSON Patch a path is a JSON Pointer that can reach nested members and uses ~0 and
            // ~1 escapes; here it must name one top-level member, taken without unescaping, and id
            // and eTag are refused.
            if (!path.startsWith("/") || field.isEmpty() || field.contains("/") || field.equals("id") || field.equals("eTag")) {
                throw new Fail(400, "cannot patch " + path);
            }
            // JSON Patch also defines move, copy and test; these get 400 here. Also, the whole
            // patch applies to a copy and replaces the device only when every operation passes,
            // which matches the standard's all-or-nothing rule.
            switch (op.get("op").getAsString()) {
                // In JSON Patch, replace fails on a member that does not exist; here replace
                // behaves like add and creates it.
                case "replace", "add" -> {
                    JsonElement value = op.get("value");
                    changed.add(field, NUMERIC.contains(field) && value.isJsonPrimitive() ? new JsonPrimitive(Long.parseLong(value.getAsString())) : value);
                }
                // In JSON Patch, removing an absent member fails; here it passes without change.
                case "remove" -> changed.remove(field);
                default -> throw new Fail(400, "unsupported op " + op.get("op"));
            }
        }
        String tag = nextTag();
        changed.addProperty("eTag", tag);
        for (String name : new ArrayList<>(device.keySet())) device.remove(name);
        changed.entrySet().forEach(entry -> device.add(entry.getKey(), entry.getValue()));
        return new Reply(204, null, null, new HashMap<>()).with("ETag", tag);
    }

    private String nextTag() {
        return "\"" + ++sequence + "\"";
    }

    // --- configuration cards and their revocation ---

    private Reply issue(String systemId, String siteId, String deviceId, JsonObject params) {
        JsonObject site = site(systemId, siteId);
        boolean isLock = site.getAsJsonArray("locks").asList().stream().anyMatch(d -> d.getAsJsonObject().get("id").getAsString().equals(deviceId));
        find(isLock ? site.getAsJsonArray("locks") : site.getAsJsonArray("updaters"), deviceId, "device");
        String operation = params.get("operation").getAsString(), endpointId = params.get("endpointId").getAsString();
        if (!LOCK_CARDS.containsKey(operation)) throw new Fail(400, "unknown operation " + operation);
        if (invitations.values().stream().noneMatch(inv -> inv.endpointId.equals(endpointId))) throw new Fail(400, "unknown endpointId " + endpointId);
        Card c = new Card();
        c.requestId = "card-request-" + ++sequence;
        c.systemId = systemId;
        c.siteId = siteId;
        c.deviceId = deviceId;
        c.endpointId = endpointId;
        c.operation = operation;
        c.configurationType = isLock ? "LOCK_" + LOCK_CARDS.get(operation)
                : "UPDATER_" + (operation.equals("SETUP") || operation.equals("RESET") ? operation : "UPDATE");
        c.parameters = params.has("parameters") ? params.getAsJsonObject("parameters") : new JsonObject();
        cards.put(c.requestId, c);
        return json(202, cardView(c)).with("Location", cardUrl(c));
    }

    private Reply card(String systemId, String siteId, String deviceId, String requestId) {
        Card c = cards.get(requestId);
        if (c == null || !c.systemId.equals(systemId) || !c.siteId.equals(siteId) || !c.deviceId.equals(deviceId)) {
            throw new Fail(404, "no card request " + requestId);
        }
        if (++c.polls > 1 && c.cardId == null) c.cardId = "card-" + ++sequence;
        return json(200, cardView(c));
    }

    private String cardUrl(Card c) {
        return base + "config/system/" + c.systemId + "/site/" + c.siteId + "/device/" + c.deviceId + "/configuration-card/" + c.requestId;
    }

    private JsonObject cardView(Card c) {
        JsonObject v = new JsonObject();
        v.addProperty("cardId", c.cardId);
        v.addProperty("systemId", c.systemId);
        v.addProperty("endpointId", c.endpointId);
        v.addProperty("requestStatusUrl", cardUrl(c));
        v.add("link", link("self", cardUrl(c).substring(base.length())));
        v.addProperty("configurationType", c.configurationType);
        v.addProperty("requestStatus", c.cardId == null ? "PENDING" : "DONE");
        v.addProperty("message", c.cardId == null ? "Card is being issued" : "Card issued");
        v.addProperty("status", c.cardId == null ? null : c.revoked ? "REVOKED" : "ACTIVE");
        v.addProperty("issuer", base + "config/");
        return v;
    }

    private Reply revoke(JsonElement body) {
        String cardId = body.getAsJsonObject().get("cardId").getAsString();
        Card card = cards.values().stream().filter(c -> cardId.equals(c.cardId)).findFirst()
                .orElseThrow(() -> new Fail(404, "no card " + cardId));
        card.revoked = true;
        Revocation r = new Revocation();
        r.cardId = cardId;
        String requestId = "revocation-" + ++sequence;
        revocations.put(requestId, r);
        return json(202, revocationView(r)).with("Location", base + "config/seos/revoke-setupcard/" + requestId);
    }

    private Reply revocation(String requestId) {
        Revocation r = revocations.get(requestId);
        if (r == null) throw new Fail(404, "no revocation request " + requestId);
        r.polls++;
        return json(200, revocationView(r));
    }

    private static JsonObject revocationView(Revocation r) {
        JsonObject v = new JsonObject();
        v.addProperty("cardId", r.cardId);
        v.addProperty("message", r.polls > 1 ? "Card revoked" : "Revocation pending");
        v.addProperty("requestStatus", r.polls > 1 ? "DONE" : "PENDING");
        return v;
    }

    // --- firmware ---

    private Reply packages(Map<String, String> q) {
        String type = q.get("q[models_type_eq]"), hardware = q.get("q[models_hardware_version_eq]");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("firmwarePackages")) {
            JsonObject p = e.getAsJsonObject();
            if ((type == null || Integer.decode(type) == p.get("productId").getAsInt())
                    && (hardware == null || hardware.equals(p.get("hardwareVersion").getAsString()))) found.add(p);
        }
        Comparator<JsonObject> byNumber = Comparator.comparingLong(p -> p.get("number").getAsLong());
        found.sort(q.getOrDefault("q[s]", "number asc").equals("number desc") ? byNumber.reversed() : byNumber);
        int per = Integer.parseInt(q.getOrDefault("per", "25")), page = Integer.parseInt(q.getOrDefault("page", "1"));
        JsonArray packages = new JsonArray();
        found.stream().skip((long) (page - 1) * per).limit(per).forEach(p -> {
            JsonObject v = new JsonObject();
            v.add("number", p.get("number"));
            JsonArray firmwares = p.getAsJsonArray("firmwares").deepCopy();
            for (JsonElement fw : firmwares) {
                JsonObject file = fw.getAsJsonObject().getAsJsonObject("file");
                file.addProperty("url", base + "files/" + file.get("filename").getAsString());
            }
            v.add("firmwares", firmwares);
            packages.add(v);
        });
        return json(200, packages);
    }

    private Reply file(String filename) throws IOException {
        for (JsonElement p : seed.getAsJsonArray("firmwarePackages")) {
            for (JsonElement fw : p.getAsJsonObject().getAsJsonArray("firmwares")) {
                if (fw.getAsJsonObject().getAsJsonObject("file").get("filename").getAsString().equals(filename)) {
                    try (InputStream in = resource("cloudstub/" + filename)) {
                        return new Reply(200, in.readAllBytes(), "application/octet-stream", new HashMap<>());
                    }
                }
            }
        }
        throw new Fail(404, "no file " + filename);
    }

    // --- helpers ---

    private JsonObject link(String rel, String path) {
        JsonObject link = new JsonObject();
        link.addProperty("rel", rel);
        link.addProperty("href", base + path);
        return link;
    }

    private static JsonObject message(String text) {
        JsonObject v = new JsonObject();
        v.addProperty("message", text);
        return v;
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, body.toString().getBytes(UTF_8), "application/json; charset=utf-8", new HashMap<>());
    }

    private static JsonElement body(HttpExchange ex) throws IOException {
        return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return q;
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = CloudServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null) throw new IOException("resource " + name + " missing from the class path");
        return in;
    }
}
