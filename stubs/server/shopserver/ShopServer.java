// Stand-in for the shop platform's REST API that the app calls; a replacement, not the real server (details below).
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stands in for the shop platform's REST API that every job of the app calls (ApiConstant:
 * TOKEN_BASE_URL .../api/zonion/, WEB_URL .../api/zonion/c/, images under
 * .../api/store-assets/zonion/...). That server can't be had, so this one runs on the JDK's
 * HttpServer at 127.0.0.1 on a free port, keeps its state in memory and starts from seed.json
 * beside it. Tests and the start command set the "zonion.api.host" property to apiHost().
 * A failure that a screen shows comes back as HTTP 200 with status_text "Failed" and a message.
 */
public class ShopServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    /**
     * All three formatters are pinned to Locale.US, so month names, weekday names and AM/PM come
     * out in English whatever the JVM's default locale is.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.US);
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("h:mm a", Locale.US);
    /**
     * The only first segments under store-assets/zonion/ that isPhoto will serve; any other folder
     * falls through to a 404.
     */
    private static final Set<String> PHOTO_FOLDERS = Set.of("item", "store", "user", "banners", "category");
    // Order status -> label shown and badge colour (hex without '#').
    private static final Map<String, String[]> STATUS = Map.of(
            "pending", new String[]{"Pending", "F5A623"},
            "processing", new String[]{"Processing", "22A9F2"},
            "ready", new String[]{"Ready", "26A69A"},
            "out_for_delivery", new String[]{"Out for Delivery", "7E57C2"},
            "completed", new String[]{"Completed", "4CAF50"},
            "cancelled", new String[]{"Cancelled", "E53935"});

    /**
     * The whole data set as one JSON object, with each table a JSON array under a top-level key.
     * It comes from seed.json and every route reads and changes it in place, so all state lives
     * here and in the three maps below.
     */
    private final JsonObject db;
    private final HttpServer http;
    /**
     * Maps an access token to the user id it was issued for; Call reads it to set uid, and logout
     * and refresh remove entries.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Maps a refresh token to the access token issued with it, so a refresh or a logout can also
     * drop the paired access token.
     */
    private final Map<String, String> refreshTokens = new HashMap<>();
    /**
     * One-time codes keyed by lowercased email and by lowercased phone; makeCode stores the same
     * code under both keys.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * Unseeded, so codes and tokens differ from run to run.
     */
    private final Random random = new Random();
    /**
     * PNG bytes built once in the constructor and returned for every known photo path.
     */
    private final byte[] placeholder;

    /** Starts a server with fresh state from seed.json. */
    public static ShopServer start() {
        // seed.json is loaded as a class resource, so it is looked up in the shopserver package
        // next to this class.
        try (Reader in = new InputStreamReader(ShopServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            ShopServer server = new ShopServer(JsonParser.parseReader(in).getAsJsonObject());
            // The listener only starts after the constructor has rebuilt the orders and registered
            // the handler, so no request can see a half-seeded state.
            server.http.start();
            return server;
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, so callers of start() need no throws
            // clause.
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/api/", the value for the "zonion.api.host" setting. */
    public String apiHost() {
        // The server was bound to port 0, so the real port is only known from the bound address
        // and is read back here on each call.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        // A delay of 0 gives in-flight exchanges no grace period.
        http.stop(0);
    }

    /** The last one-time code made for an account (sign-up or forgot password), by email or phone. */
    public synchronized String lastCode(String emailOrPhone) {
        // Lookups are trimmed and lowercased to match how makeCode stores keys. The result is null
        // when no code was made, and also once signup or reset-password has used the code and
        // removed it.
        return codes.get(emailOrPhone.trim().toLowerCase(Locale.US));
    }

    /** The shop owner changes a setting of the "config" block (e.g. multi_store). */
    public synchronized void config(String key, String value) {
        // Writes into the same config object that config() reads, so the change applies to the
        // next request.
        obj(db, "config").addProperty(key, value);
    }

    /** The shop owner changes an app setting (e.g. a_c_version). */
    public synchronized void setting(String key, String value) {
        // The key must already be a row of settings; find returns null otherwise and this call
        // throws.
        find("settings", "key", key).addProperty("value", value);
    }

    /** Empties a table of the data, e.g. "coupons" for a shop that offers none. */
    public synchronized void clear(String table) {
        // Swaps in a new empty array, so every later lookup in that table finds nothing. A name
        // that is not yet a table is added as an empty one.
        db.add(table, new JsonArray());
    }

    /** The shop stops offering a payment gateway, e.g. "cod" for a shop that takes PayPal only. */
    public synchronized void dropGateway(String identifier) {
        // Once removed, the gateway is gone from the payment-gateway list, and placeOrder and
        // payPending reject it.
        db.getAsJsonArray("payment_gateways").remove(find("payment_gateways", "identifier", identifier));
    }

    /** The shop moves an order on, e.g. to "completed" once its driver has delivered it. */
    public synchronized void orderStatus(String orderId, String status) {
        // The order id must exist. orders() and orderDetails() index STATUS with this value, so it
        // has to be one of STATUS's keys.
        find("orders", "order_id", orderId).addProperty("status", status);
    }

    /**
     * Keeps the parsed seed as the live data; nothing is copied.
     */
    private ShopServer(JsonObject seed) throws IOException {
        db = seed;
        // Seeded orders are written like the app's order body and priced here like any other order.
        JsonArray seeded = db.remove("orders").getAsJsonArray();
        db.add("orders", new JsonArray());
        for (JsonElement e : seeded) {
            JsonObject s = e.getAsJsonObject();
            // The seed order's customer_id stands in for the caller when checking per-user coupon
            // limits and redeemable points.
            String uid = s(s, "customer_id");
            Quote q = price(s, uid);
            // A seed order that cannot be priced stops the server from starting, naming the order
            // and the pricing message.
            if (q.error != null) throw new IllegalStateException("seed order " + s(s, "order_id") + ": " + q.error);
            // The address is taken from the seed order's order_meta fields and only kept if it
            // belongs to that customer; otherwise it is null.
            JsonObject order = makeOrder(s, q, uid, addressFor(arr(obj(s, "order_meta"), "fields"), uid));
            // These keys run after makeOrder and overwrite its generated id, "pending" status,
            // current time and empty driver. The order is already in db, so the change lands on
            // the stored row. Unlike placeOrder, no points are deducted for seeded orders.
            for (String k : new String[]{"order_id", "status", "created_at", "driver_id"}) {
                if (s.has(k)) order.add(k, s.get(k));
            }
            // Each seeded message gets a fresh id. nextMessageId scans the messages already
            // attached, so ids keep rising across all orders (1, 2, 3...).
            for (JsonObject m : list(arr(s, "messages"))) {
                m.addProperty("id", nextMessageId());
                order.getAsJsonArray("messages").add(m);
            }
        }
        // A 64×64 single-colour PNG is drawn once, and the same bytes answer every photo request.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x8BC34A));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        placeholder = png.toByteArray();
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single root context sends every path to handle(), which does its own dispatch. No
        // executor is set, so requests run on the server's own dispatcher thread, and handle()
        // also locks on this.
        http.createContext("/", this::handle);
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    /** One request as the app sends it: method, path under .../c/, query, form or JSON body, token. */
    private class Call {
        /**
         * uid is null when the Authorization header is missing or carries a token that tokens does
         * not hold.
         */
        final String method, path, token, uid;
        final String[] seg;
        final Map<String, String> query;
        final JsonObject body;
        int status = 200;

        Call(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawPath();
            // Paths under .../api/zonion/c/ are made relative (e.g. "orders/1001"). Any other
            // path, such as the token endpoint, keeps its full raw form.
            path = raw.startsWith("/api/zonion/c/") ? raw.substring("/api/zonion/c/".length()) : raw;
            seg = path.split("/", -1);
            // Segments are decoded only after splitting, so an encoded slash (%2F) inside an id
            // stays within one segment.
            for (int i = 0; i < seg.length; i++) seg[i] = decode(seg[i]);
            // Each query pair is decoded separately from the raw query, so an encoded '&' or '='
            // inside a value does not split it.
            query = pairs(ex.getRequestURI().getRawQuery());
            // The whole body is read. Text starting with '{' is parsed as JSON; anything else,
            // including an empty body, is treated as form-encoded pairs.
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body = JsonParser.parseString(text).getAsJsonObject();
            } else {
                body = new JsonObject();
                // Form values all become string properties; with a repeated key, the first value
                // wins because pairs() uses putIfAbsent.
                pairs(text).forEach(body::addProperty);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Takes the text after the last space, so both "Bearer abc" and a bare "abc" give
            // "abc". A missing header gives "", which matches no issued token.
            token = auth == null ? "" : auth.substring(auth.lastIndexOf(' ') + 1).trim();
            // The user is resolved once when the request arrives. A logout in this request removes
            // the token from the map but leaves this uid set.
            uid = tokens.get(token);
        }

        /** Method and path match; "*" in the pattern stands for one path segment. */
        boolean is(String m, String pattern) {
            String[] p = pattern.split("/");
            if (!method.equals(m) || p.length != seg.length) return false;
            for (int i = 0; i < p.length; i++) {
                if (!p[i].equals("*") && !p[i].equals(seg[i])) return false;
            }
            return true;
        }

        /**
         * A missing query key gives "", so callers test isEmpty() rather than null.
         */
        String q(String key) {
            return query.getOrDefault(key, "");
        }

        /**
         * Goes through s(), so a nested object or array in the body comes back as JSON text and a
         * missing key as "".
         */
        String b(String key) {
            return s(body, key);
        }

        /**
         * Returns the live user row, so changes made to it persist. It is null when uid is null,
         * which routes after the 401 check never see.
         */
        JsonObject user() {
            return find("users", "id", uid);
        }

        /**
         * An absent or invalid timezone query ("" included) makes ZoneId.of throw, and the shop's
         * configured zone is used instead. If that zone is invalid too, the exception reaches
         * handle() and the answer is a 500.
         */
        ZoneId zone() {
            try {
                return ZoneId.of(q("timezone"));
            } catch (RuntimeException e) {
                return ZoneId.of(config("timezone"));
            }
        }
    }

    /**
     * Every response, success or failure, is JSON except the placeholder image.
     */
    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            // The whole request, parsing included, runs under the same monitor as the public
            // synchronized helpers, so a request and a test's changes to db never interleave.
            synchronized (this) {
                String raw = ex.getRequestURI().getRawPath();
                // Photo paths are checked before any parsing. Only folder/name paths whose name
                // appears somewhere in the data get the placeholder; any other asset path goes on
                // to notFound and a 404.
                if (raw.startsWith("/api/store-assets/zonion/") && isPhoto(raw.substring("/api/store-assets/zonion/".length()))) {
                    out = placeholder;
                    type = "image/png";
                } else {
                    Call c = new Call(ex);
                    JsonObject answer;
                    // The OAuth endpoint sits outside the .../c/ prefix, so it is matched on the
                    // raw path before routing.
                    if (raw.equals("/api/zonion/oauth/token") && c.method.equals("POST")) {
                        answer = token(c);
                    } else if (raw.startsWith("/api/zonion/c/")) {
                        answer = route(c);
                    } else {
                        answer = notFound(c);
                    }
                    // Routes only change the status for 401 and 404. Failures a screen shows keep
                    // status 200 with status_text "Failed".
                    code = c.status;
                    out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from a route becomes a 500 whose message is the exception's
            // text, and the stack trace is printed.
            e.printStackTrace();
            code = 500;
            out = GSON.toJson(o("status_text", "Error", "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        // Headers are sent after the lock is released, with the exact byte length of the answer.
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        // Closing the response stream ends the exchange.
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A photo name found anywhere in the data, under one of the asset folders. */
    private boolean isPhoto(String rest) {
        // Exactly folder/name is accepted, so "item/a.png" passes and "item/sub/a.png" does not.
        // The data is rescanned on every photo request, so a name saved later, such as a new user
        // photo, is served without a restart.
        String[] p = rest.split("/");
        if (p.length != 2 || !PHOTO_FOLDERS.contains(p[0])) return false;
        Set<String> names = new HashSet<>();
        collectPhotos(db, names);
        return names.contains(decode(p[1]));
    }

    /**
     * Walks every object and array in the data. Only string or number leaves that look like a bare
     * image file name are collected.
     */
    private static void collectPhotos(JsonElement e, Set<String> names) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) collectPhotos(m.getValue(), names);
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) collectPhotos(x, names);
        } else if (e.isJsonPrimitive() && e.getAsString().matches("(?i)[^/\\s]+\\.(png|jpe?g|webp|gif)")) {
            names.add(e.getAsString());
        }
    }

    /** The app settings; only the keys named in key_title (comma-separated) when it is given. */
    private JsonObject settings(String keyTitle) {
        // An empty key_title returns the whole settings array.
        if (keyTitle.isEmpty()) return ok("data", db.get("settings"));
        // Names are split on commas but not trimmed, so "a, b" asks for "a" and " b", and " b"
        // matches no key.
        List<String> keys = List.of(keyTitle.split(","));
        JsonArray named = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("settings")) {
            // Matching rows are added as they are, not copied, and keep the table's order rather
            // than the order asked for.
            if (keys.contains(s(e.getAsJsonObject(), "key"))) named.add(e);
        }
        return ok("data", named);
    }

    private JsonObject notFound(Call c) {
        // Sets the HTTP status to 404, unlike fail(), which keeps 200.
        c.status = 404;
        return o("status_text", "Not Found", "message", "No such call: " + c.method + " " + c.path);
    }

    // ---------------------------------------------------------------------------------------------
    // Routes

    private JsonObject route(Call c) {
        // Calls the app makes before login answer without a token.
        if (c.is("GET", "settings")) return settings(c.q("key_title"));
        // Every route checked before the uid test answers without a token: login, sign-up, the
        // code checks and password reset.
        if (c.is("POST", "login")) return login(c);
        if (c.is("POST", "signup-otp")) return signupCode(c);
        if (c.is("POST", "signup")) return signup(c);
        if (c.is("POST", "forgot-password")) return forgotPassword(c);
        if (c.is("POST", "forgot-password/verify")) {
            // Checks the code against the one stored under the email without removing it, so
            // reset-password can check the same code again.
            return codeMatches(c.b("email"), c.b("otp")) ? ok("message", "Code verified") : fail("The code is not correct");
        }
        if (c.is("PUT", "reset-password")) return resetPassword(c);
        // All routes below need a token issued by the token endpoint; without one the answer is a
        // 401.
        if (c.uid == null) {
            c.status = 401;
            return o("status_text", "Unauthorized", "message", "Log in to continue");
        }
        // accounts
        if (c.is("GET", "me/*")) return mine(c, c.seg[1]) ? ok("data", publicUser(c.user())) : denied();
        if (c.is("PUT", "update-password/*")) return updatePassword(c);
        if (c.is("POST", "logout/*")) {
            if (!mine(c, c.seg[1])) return denied();
            // Drops the access token, then the refresh entry that points to it, so the paired
            // refresh token cannot bring the session back.
            tokens.remove(c.token);
            refreshTokens.values().remove(c.token);
            return ok("message", "You have been logged out");
        }
        // browsing
        if (c.is("GET", "store/banners")) return banners(c);
        if (c.is("GET", "store/filters")) return ok("data", db.get("store_filters"));
        if (c.is("GET", "stores")) return stores(c);
        if (c.is("GET", "stores/*")) {
            JsonObject store = find("stores", "store_id", c.seg[1]);
            return store == null ? fail("Store not found") : ok("data", storeJson(store));
        }
        if (c.is("GET", "product/categories")) return categories(c);
        if (c.is("GET", "products")) return products(c);
        if (c.is("GET", "reviews/*")) return reviews(c);
        if (c.is("GET", "coupons")) return coupons(c);
        // Areas are paged at 50 per page unless per_page says otherwise.
        if (c.is("GET", "areas")) return ok("data", page(c, list(arr(db, "areas")), 50));
        // orders
        if (c.is("GET", "order/form")) return orderForm(c);
        if (c.is("GET", "order/timeslots")) return timeslots(c);
        if (c.is("POST", "order/payment-summary")) return summary(c, false);
        if (c.is("POST", "order/apply-coupon")) return summary(c, true);
        if (c.is("GET", "order/points")) return orderPoints(c);
        if (c.is("GET", "payment-gateway")) return ok("data", db.get("payment_gateways"));
        if (c.is("POST", "orders")) return placeOrder(c);
        if (c.is("GET", "orders")) return orders(c);
        if (c.is("GET", "orders/*")) return orderDetails(c);
        if (c.is("PUT", "order/cancel/*")) return cancelOrder(c);
        if (c.is("POST", "order/review")) return reviewOrder(c);
        if (c.is("GET", "order/messages/*")) return messages(c);
        if (c.is("POST", "order/messages")) return sendMessage(c);
        if (c.is("GET", "order/driver/*")) return driver(c);
        if (c.is("PUT", "pending-payment")) return payPending(c);
        // profile
        if (c.is("GET", "address/*")) return addresses(c);
        if (c.is("POST", "address")) return addAddress(c);
        if (c.is("PUT", "address/*")) return updateAddress(c);
        if (c.is("DELETE", "address/*")) return deleteAddress(c);
        if (c.is("GET", "points/*")) return points(c);
        if (c.is("GET", "faq/*")) return ok("data", obj(db, "faq").get("data"), "header", obj(db, "faq").get("header"));
        if (c.is("GET", "faq/like/*") || c.is("GET", "faq/dislike/*")) return vote(c);
        if (c.is("GET", "setting/social")) return ok("data", db.get("social"));
        if (c.is("GET", "profile/form")) return profileForm(c);
        // PUT and POST both save the profile.
        if (c.is("PUT", "profile/form") || c.is("POST", "profile/form")) return saveProfile(c);
        // Any authenticated call that matches no route gets a 404.
        return notFound(c);
    }

    // ---------------------------------------------------------------------------------------------
    // Accounts

    private JsonObject login(Call c) {
        // The "user" field is trimmed and compared to stored emails ignoring case; passwords are
        // compared exactly as stored.
        JsonObject u = userByEmail(c.b("user").trim());
        if (u == null || !s(u, "password").equals(c.b("password"))) return fail("The email or password is incorrect");
        // Each login stores a new session id on the user row: the first 16 hex digits of a fresh
        // token. publicUser returns it. No bearer token is issued here; that comes from the token
        // endpoint.
        u.addProperty("user_session_id", newToken().substring(0, 16));
        // The user goes back as a one-element array, together with all settings.
        return ok("message", "Logged in", "data", array(publicUser(u)), "settings", db.get("settings"));
    }

    /** OAuth password grant (and refresh); a wrong login is a 401 that Volley reports as an error. */
    private JsonObject token(Call c) {
        // A refresh looks up the old access token from the refresh map, then looks up the user
        // from that access token. Both entries are removed, so a refresh token works once. An
        // unknown refresh token gives null at the first step, the HashMap lookup of null gives
        // null too, and the answer is 401.
        String uid = null;
        if (c.b("grant_type").equals("refresh_token")) {
            uid = tokens.remove(refreshTokens.remove(c.b("refresh_token")));
        } else {
            JsonObject u = userByEmail(c.b("username").trim());
            // The password grant checks the same email and password as login.
            if (u != null && s(u, "password").equals(c.b("password"))) uid = s(u, "id");
        }
        if (uid == null) {
            c.status = 401;
            return o("error", "invalid_grant", "message", "The email or password is incorrect");
        }
        // Each success issues a new pair. A password grant leaves earlier tokens of the same user
        // valid.
        String access = newToken(), refresh = newToken();
        tokens.put(access, uid);
        refreshTokens.put(refresh, access);
        // expires_in is 365 × 86400 seconds, but nothing here ever expires a token.
        return o("token_type", "Bearer", "expires_in", 31536000, "access_token", access, "refresh_token", refresh);
    }

    private JsonObject signupCode(Call c) {
        String email = c.b("email").trim(), phone = c.b("phone").trim();
        // Sign-up is validated before a code is sent, so the app learns of a taken email or a
        // short password before asking for the code.
        String problem = newAccountProblem(c.b("first_name"), email, phone, c.b("password"));
        if (problem != null) return fail(problem);
        // The code is stored under both email and phone, but signup and the verify route check it
        // by email.
        makeCode(email, phone);
        return ok("message", "We sent a code to " + email);
    }

    private JsonObject signup(Call c) {
        String email = c.b("email").trim(), phone = c.b("phone").trim();
        // The same checks run again because the account could have been taken between sending the
        // code and signing up.
        String problem = newAccountProblem(c.b("first_name"), email, phone, c.b("password"));
        if (problem != null) return fail(problem);
        if (!codeMatches(email, c.b("otp"))) return fail("The code is not correct");
        // The new id is one more than the highest numeric user id, or 1 when there are no users.
        int id = nextId("users", "id", 1);
        // Referral code: up to four letters of the first name in upper case, then the id with four
        // digits. For example "Mary-Ann" with id 12 gives "MARY0012". A first name with no letters
        // gives just "0012".
        String letters = c.b("first_name").replaceAll("[^A-Za-z]", "").toUpperCase(Locale.US);
        JsonObject u = o("id", id, "first_name", c.b("first_name").trim(), "last_name", c.b("last_name").trim(),
                "email", email, "phone", phone, "password", c.b("password"), "photo", "", "status", "1", "vendor_id", "0",
                "user_type", c.b("user_type").isEmpty() ? "1" : c.b("user_type"),
                "referral_code", letters.substring(0, Math.min(4, letters.length())) + String.format("%04d", id),
                "points", new JsonArray());
        db.getAsJsonArray("users").add(u);
        // The code is removed under both keys, so it cannot create a second account.
        codes.remove(email.toLowerCase(Locale.US));
        codes.remove(phone.toLowerCase(Locale.US));
        return ok("message", "Your account has been created. Log in to continue.", "data", o("email", email, "phone", phone));
    }

    private String newAccountProblem(String firstName, String email, String phone, String password) {
        if (firstName.trim().isEmpty()) return "Enter your first name";
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "Enter a valid email";
        // Only the length is checked: any text of 10 or more characters passes.
        if (phone.length() < 10) return "Enter a valid mobile number";
        if (password.length() < 6) return "The password needs at least 6 characters";
        // The email check ignores case; the phone check below needs an exact match.
        if (userByEmail(email) != null) return "This email is already registered";
        if (find("users", "phone", phone) != null) return "This mobile number is already registered";
        return null;
    }

    private JsonObject forgotPassword(Call c) {
        JsonObject u = userByEmail(c.b("email").trim());
        if (u == null) return fail("No account uses this email");
        // The code is made for the account's stored email and phone, not for the text sent, so the
        // casing of the email sent does not matter.
        makeCode(s(u, "email"), s(u, "phone"));
        return ok("message", "We sent a code to " + s(u, "email"));
    }

    private JsonObject resetPassword(Call c) {
        JsonObject u = userByEmail(c.b("email").trim());
        // An unknown email and a wrong code give the same message.
        if (u == null || !codeMatches(s(u, "email"), c.b("otp"))) return fail("The code is not correct");
        if (c.b("password").length() < 6) return fail("The password needs at least 6 characters");
        u.addProperty("password", c.b("password"));
        // The code is removed after use, so it cannot reset the password twice.
        codes.remove(s(u, "email").toLowerCase(Locale.US));
        codes.remove(s(u, "phone").toLowerCase(Locale.US));
        return ok("message", "Your password has been changed. Log in with the new password.");
    }

    private JsonObject updatePassword(Call c) {
        if (!mine(c, c.seg[1])) return denied();
        JsonObject u = c.user();
        // The old password must match the stored one exactly before the new one (6+ characters)
        // replaces it.
        if (!s(u, "password").equals(c.b("old_password"))) return fail("The current password is not correct");
        if (c.b("new_password").length() < 6) return fail("The password needs at least 6 characters");
        u.addProperty("password", c.b("new_password"));
        return ok("message", "Your password has been updated");
    }

    /** Makes a 4-digit code for the account and logs it, as no mail is sent. */
    private String makeCode(String email, String phone) {
        // nextInt(10000) gives 0 to 9999, and %04d keeps leading zeros, so 42 becomes "0042".
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(email.toLowerCase(Locale.US), code);
        codes.put(phone.toLowerCase(Locale.US), code);
        // The code is printed to standard output; lastCode gives the same value to tests.
        System.out.println("[shopserver] one-time code for " + email + ": " + code);
        return code;
    }

    private boolean codeMatches(String email, String code) {
        // A missing code gives null, so the check fails. The code entered is trimmed before it is
        // compared.
        String made = codes.get(email.trim().toLowerCase(Locale.US));
        return made != null && made.equals(code.trim());
    }

    private JsonObject publicUser(JsonObject u) {
        // Works on a deep copy, so stripping the password and points history never touches the
        // stored user.
        JsonObject p = u.deepCopy();
        p.remove("password");
        p.remove("points");
        p.add("app_data", o("store_default_id", config("store_default_id"), "multi_store", config("multi_store")));
        // invite_text from config is used as a format string, with the referral code filling its
        // placeholder.
        p.addProperty("invite_string", String.format(config("invite_text"), s(u, "referral_code")));
        // The wallet count is the sum of the points history, given as text.
        p.addProperty("wallet_points_count", String.valueOf(balance(u)));
        // A user who never logged in through the login route gets an empty session id.
        if (!p.has("user_session_id")) p.addProperty("user_session_id", "");
        return p;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : table("users")) {
            // The first user whose email matches ignoring case is returned.
            if (s(u, "email").equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Browsing

    private JsonObject banners(Call c) {
        JsonArray all = arr(db, "banners"), data = new JsonArray();
        // With no banners at all, the answer is a failure rather than an empty list.
        if (all.size() == 0) return fail("No banners found");
        // per_page caps how many banners come back; a missing or non-numeric value returns them
        // all.
        int max = (int) num(c.q("per_page"), all.size());
        for (int i = 0; i < Math.min(max, all.size()); i++) data.add(all.get(i));
        return ok("data", data);
    }

    /** Stores within distance km of the coordinates, filtered, sorted and paged as asked. */
    private JsonObject stores(Call c) {
        // Coordinates must be "lat,lng". When they are missing or malformed, every store counts as
        // 0 km away, so the distance filter keeps them all.
        double[] at = coordinates(c.q("coordinates"));
        // The search radius defaults to 50 km.
        double distance = num(c.q("distance"), 50);
        String search = c.q("search").trim().toLowerCase(Locale.US);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject store : table("stores")) {
            // A store with no usable latitude or longitude is measured as if it stood at 0,0.
            double km = at == null ? 0 : km(at[0], at[1], num(s(store, "latitude"), 0), num(s(store, "longitude"), 0));
            // An empty search is contained in every title, so it keeps every store.
            if (km > distance || !s(store, "store_title").toLowerCase(Locale.US).contains(search)) continue;
            boolean keep = true;
            // Each filter listed in store_filters names both a query parameter and an array on the
            // store. The comma-separated values of one filter are OR-ed, and separate filters are
            // AND-ed. For example, "cuisine=a,b" keeps stores whose cuisine array holds "a" or
            // "b".
            for (JsonObject filter : list(arr(obj(db, "store_filters"), "filter"))) {
                String wanted = c.q(s(filter, "identifier"));
                if (wanted.isEmpty()) continue;
                boolean any = false;
                for (String v : wanted.split(",")) any |= arr(store, s(filter, "identifier")).contains(new JsonPrimitive(v.trim()));
                keep &= any;
            }
            if (!keep) continue;
            JsonObject out = storeJson(store);
            // The distance is formatted to one decimal, and the sort below parses this rounded
            // text, so stores within the same 0.1 km tie.
            out.addProperty("distance", String.format(Locale.US, "%.1f", km));
            found.add(out);
        }
        // The default order is nearest first. orderby=store_rating gives best-rated first, and
        // orderby=store_title gives A to Z, ignoring case.
        Comparator<JsonObject> by = Comparator.comparingDouble(x -> num(s(x, "distance"), 0));
        if (c.q("orderby").equals("store_rating")) {
            by = Comparator.comparingDouble((JsonObject x) -> num(s(x, "store_rating"), 0)).reversed();
        } else if (c.q("orderby").equals("store_title")) {
            by = Comparator.comparing(x -> s(x, "store_title").toLowerCase(Locale.US));
        }
        // order=DESC reverses whichever order was chosen, so orderby=store_rating&order=DESC gives
        // the lowest rating first.
        if (c.q("order").equalsIgnoreCase("DESC")) by = by.reversed();
        found.sort(by);
        // A search that finds nothing is a failure; an empty result without a search is a normal
        // empty page.
        if (found.isEmpty() && !search.isEmpty()) return fail("No store matches " + c.q("search"));
        return ok("data", page(c, found, 20));
    }

    private JsonObject storeJson(JsonObject store) {
        JsonObject out = store.deepCopy();
        int count = 0;
        double sum = 0;
        for (JsonObject r : table("reviews")) {
            if (s(r, "store_id").equals(s(store, "store_id"))) {
                count++;
                sum += num(s(r, "rating"), 0);
            }
        }
        // store_rating is the mean of the store's review ratings to one decimal, and it overrides
        // any value in the seed. For example, ratings 4 and 5 give "4.5", and no reviews give
        // "0.0".
        out.addProperty("store_rating", String.format(Locale.US, "%.1f", count == 0 ? 0 : sum / count));
        out.addProperty("total_reviews", String.valueOf(count));
        return out;
    }

    /** A store's categories with their subcategories (and items when asked). */
    private JsonObject categories(Call c) {
        String store = c.q("store_id");
        // An unknown or missing store_id fails.
        if (find("stores", "store_id", store) == null) return fail("Store not found");
        boolean items = c.q("include_items").equals("true"), empty = c.q("include_empty_categories").equals("true");
        JsonArray data = new JsonArray();
        for (JsonObject cat : table("categories")) {
            // Only top-level categories (parent_id "0") of this store start a group.
            if (!s(cat, "store_id").equals(store) || !s(cat, "parent_id").equals("0")) continue;
            JsonArray subs = new JsonArray();
            for (JsonObject sub : table("categories")) {
                // A subcategory belongs to the group whose category_id equals its parent_id.
                if (!s(sub, "parent_id").equals(s(cat, "category_id"))) continue;
                JsonArray its = new JsonArray();
                for (JsonObject p : table("products")) {
                    // Products are linked to subcategories through item_categories, never directly
                    // to top-level categories.
                    if (s(p, "item_categories").equals(s(sub, "category_id"))) its.add(itemJson(p));
                }
                // Items are always gathered so that empty subcategories, and then empty
                // categories, can be dropped. They are only attached when include_items=true, and
                // include_empty_categories=true keeps the empty ones.
                if (its.size() == 0 && !empty) continue;
                JsonObject out = sub.deepCopy();
                if (items) out.add("items", its);
                subs.add(out);
            }
            if (subs.size() == 0 && !empty) continue;
            JsonObject out = cat.deepCopy();
            out.add("subcategories", subs);
            data.add(out);
        }
        return ok("data", data);
    }

    /** Products of a subcategory, or matching a search within a store, in pages. */
    private JsonObject products(Call c) {
        String category = c.q("category"), store = c.q("store_id"), search = c.q("search").trim().toLowerCase(Locale.US);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : table("products")) {
            JsonObject item = itemJson(p);
            // Category, store and search filters are each optional; an empty search matches every
            // title.
            if (!category.isEmpty() && !s(item, "item_categories").equals(category)) continue;
            if (!store.isEmpty() && !s(item, "store_id").equals(store)) continue;
            if (s(item, "item_title").toLowerCase(Locale.US).contains(search)) found.add(item);
        }
        // Only a search with no match fails; empty filter results otherwise give an empty page.
        if (found.isEmpty() && !search.isEmpty()) return fail("No product matches " + c.q("search"));
        return ok("data", page(c, found, 20));
    }

    /** A product as listed: the seed entry with its store, subcategory title and defaults filled in. */
    private JsonObject itemJson(JsonObject p) {
        JsonObject item = p.deepCopy();
        // The product's store and subcategory title both come from its subcategory row. When that
        // row is missing, both are "".
        JsonObject sub = find("categories", "category_id", s(p, "item_categories"));
        item.addProperty("item_categories_title", s(sub, "category_title"));
        item.addProperty("store_id", s(sub, "store_id"));
        // Fields the seed leaves out get defaults: the main photo as thumbnail and single image,
        // an empty description, active status "1", and no variants.
        if (!item.has("thumb_photo")) item.addProperty("thumb_photo", s(p, "photo"));
        if (!item.has("description")) item.addProperty("description", "");
        if (!item.has("item_active_status")) item.addProperty("item_active_status", "1");
        if (!item.has("images")) item.add("images", array(o("photo", s(p, "photo"))));
        if (!item.has("variants")) item.add("variants", new JsonArray());
        return item;
    }

    private JsonObject reviews(Call c) {
        // The store id comes from the path.
        if (find("stores", "store_id", c.seg[1]) == null) return fail("Store not found");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : table("reviews")) {
            if (!s(r, "store_id").equals(c.seg[1])) continue;
            JsonObject out = r.deepCopy();
            // created_at must be an ISO-8601 instant. It is shown as a date in the caller's
            // timezone.
            out.addProperty("created_at_formatted", DAY.format(Instant.parse(s(r, "created_at")).atZone(c.zone())));
            // Inserting at the front reverses the table order, so reviews appended later by
            // reviewOrder are listed first.
            found.add(0, out);
        }
        return ok("data", page(c, found, 20));
    }

    /** Coupons that are active and in date today. */
    private JsonObject coupons(Call c) {
        // Today's date is taken in the shop's configured timezone, in yyyy-MM-dd form.
        String today = LocalDate.now(ZoneId.of(config("timezone"))).toString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject cp : table("coupons")) {
            // Dates are compared as text, which orders correctly only for yyyy-MM-dd values. Both
            // ends are inclusive, so a coupon expiring today is still listed.
            if (s(cp, "active_status").equals("1") && s(cp, "valid_from").compareTo(today) <= 0 && s(cp, "expiry").compareTo(today) >= 0) {
                found.add(cp);
            }
        }
        return ok("data", page(c, found, 20));
    }

    // ---------------------------------------------------------------------------------------------
    // Orders: pricing

    /** An order body priced from the data: its items, summary rows and total, or what is wrong. */
    private static class Quote {
        /**
         * error is set by fail() and, when present, means nothing else in the quote is complete.
         * coupon stays "" when none is applied.
         */
        String error, coupon = "";
        JsonObject store;
        /**
         * items echoes the app's cart lines with their prices added, lines holds the item entries
         * stored on the order, and rows holds the payment-summary rows.
         */
        JsonArray items = new JsonArray(), lines = new JsonArray(), rows = new JsonArray();
        BigDecimal sub = ZERO, total = ZERO;
        /**
         * The points the body asks to spend; price() checks them against redeemable().
         */
        int points;

        Quote fail(String message) {
            error = message;
            return this;
        }
    }

    private Quote price(JsonObject body, String uid) {
        Quote q = new Quote();
        // An empty or missing items array fails at once.
        if (arr(body, "items").size() == 0) return q.fail("Your cart is empty");
        for (JsonObject in : list(arr(body, "items"))) {
            // Each cart line is looked up by item_id in products; the app's own prices are never
            // used.
            JsonObject p = find("products", "item_id", s(in, "item_id"));
            if (p == null) return q.fail("An item in your cart is no longer sold");
            JsonObject item = itemJson(p);
            String title = s(item, "item_title");
            JsonObject store = find("stores", "store_id", s(item, "store_id"));
            // Rows come back from find as the same objects, so the identity check tells whether
            // two items share one store.
            if (q.store != null && q.store != store) return q.fail("All items of an order must come from one store");
            q.store = store;
            if (!s(item, "item_active_status").equals("1")) return q.fail(title + " is not available right now");
            // The quantity is parsed as a number and cut to an integer, so "2.7" counts as 2;
            // anything below 1 fails.
            int quantity = (int) num(s(in, "quantity"), 0);
            if (quantity < 1) return q.fail("Choose how many " + title + " you want");
            Set<String> chosenIds = new HashSet<>();
            // Chosen options are collected by item_variant_value_id; entries that are not objects,
            // and ids that match no option, are ignored.
            for (JsonElement v : arr(in, "variants")) {
                if (v.isJsonObject()) chosenIds.add(s(v.getAsJsonObject(), "item_variant_value_id"));
            }
            BigDecimal unit = money(s(item, "item_price")), extra = ZERO;
            JsonArray chosen = new JsonArray();
            for (JsonObject group : list(arr(item, "variants"))) {
                int n = 0;
                for (JsonObject option : list(arr(group, "options"))) {
                    if (!chosenIds.contains(s(option, "item_variant_value_id"))) continue;
                    n++;
                    chosen.add(option);
                    // price_status "2": the option's price is the item's price; "1": it is added.
                    if (s(group, "price_status").equals("2")) unit = money(s(option, "item_variant_price"));
                    if (s(group, "price_status").equals("1")) extra = extra.add(money(s(option, "item_variant_price")));
                }
                // A group without limits allows 0 to 99 choices. A count outside the range fails
                // with a message such as "choose 1 of Size" or "choose 1 to 3 of Toppings".
                int min = (int) num(s(group, "minimum_selection_needed"), 0), max = (int) num(s(group, "maximum_selection_needed"), 99);
                if (n < min || n > max) {
                    return q.fail(title + ": choose " + (min == max ? "" + min : min + " to " + max) + " of " + s(group, "item_setting_variant_type_title"));
                }
            }
            // Add-ons are summed separately and added after every group, so a replacement price in
            // a later group does not wipe out add-ons from an earlier one.
            unit = unit.add(extra);
            BigDecimal line = unit.multiply(BigDecimal.valueOf(quantity));
            q.sub = q.sub.add(line);
            JsonObject echo = in.deepCopy();
            // Unit and line prices are echoed as two-decimal text.
            echo.addProperty("item_price_single", m(unit));
            echo.addProperty("item_price_total", m(line));
            q.items.add(echo);
            q.lines.add(o("item_id", s(item, "item_id"), "item_title", title, "quantity", quantity, "unit", s(item, "unit"),
                    "item_price", m(unit), "total", m(line), "thumb_photo", s(item, "thumb_photo"), "variants", chosen));
        }
        // The store must be open. This is checked after the loop, when q.store has been set from
        // the items.
        if (!s(q.store, "available_status").equals("1")) return q.fail(s(q.store, "store_title") + " is closed now");
        JsonArray fields = arr(obj(body, "order_meta"), "fields");
        // The store's delivery fee applies only when the shown delivery_type field is "home"; any
        // other value means no fee.
        BigDecimal fee = fieldValue(fields, "delivery_type").equals("home") ? money(s(q.store, "delivery_fee")) : ZERO;
        q.rows.add(o("title", "Sub Total", "value", m(q.sub)));
        q.rows.add(o("title", "Delivery Fee", "value", m(fee)));
        BigDecimal off = ZERO;
        q.coupon = s(body, "coupon_code").trim();
        // Coupon codes are matched ignoring case. The loop does not stop at a match, so the last
        // matching coupon is used, and its stored spelling replaces the one typed.
        if (!q.coupon.isEmpty()) {
            JsonObject cp = null;
            for (JsonObject x : table("coupons")) {
                if (s(x, "coupon_code").equalsIgnoreCase(q.coupon)) cp = x;
            }
            String problem = couponProblem(cp, q, uid);
            if (problem != null) return q.fail(problem);
            q.coupon = s(cp, "coupon_code");
            // A percent coupon takes a share of the subtotal only, never the fee, rounded half-up
            // to cents. For example, 10% of 45.00 is 4.50, a max_discount of 3.00 cuts it to 3.00,
            // and a flat 50.00 on a 20.00 subtotal is cut to 20.00 by the next lines.
            off = s(cp, "discount_type").equals("flat") ? money(s(cp, "discount"))
                    : q.sub.multiply(money(s(cp, "discount"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            if (money(s(cp, "max_discount")).signum() > 0) off = off.min(money(s(cp, "max_discount")));
            off = off.min(q.sub);
            q.rows.add(o("title", "Coupon Discount (" + q.coupon + ")", "value", "-" + m(off)));
        }
        BigDecimal pointsOff = ZERO;
        q.points = (int) num(s(body, "points"), 0);
        if (q.points > 0) {
            // The points are checked against what the user may spend on this subtotal. Each point
            // is worth point_value from config.
            int can = redeemable(find("users", "id", uid), q.sub);
            if (q.points > can) return q.fail("You can use at most " + can + " points on this order");
            pointsOff = money(config("point_value")).multiply(BigDecimal.valueOf(q.points));
            q.rows.add(o("title", "Points Discount", "value", "-" + m(pointsOff)));
        }
        // A row titled "line" with value 0.00 is always added after the discounts.
        q.rows.add(o("title", "line", "value", "0.00"));
        // The fee is added and both discounts subtracted, with the total floored at zero. For
        // example, subtotal 20, fee 5, coupon 20 and points 10 give 0.00, not -5.00.
        q.total = q.sub.add(fee).subtract(off).subtract(pointsOff).max(ZERO);
        return q;
    }

    private String couponProblem(JsonObject cp, Quote q, String uid) {
        String today = LocalDate.now(ZoneId.of(config("timezone"))).toString();
        // Checks run in this order and the first problem found is returned, so an unknown code is
        // reported before a date or store problem.
        if (cp == null || !s(cp, "active_status").equals("1")) return "This coupon code is not valid";
        if (s(cp, "valid_from").compareTo(today) > 0) return "This coupon can't be used yet";
        if (s(cp, "expiry").compareTo(today) < 0) return "This coupon has expired";
        // A store_id of "0" makes the coupon valid at every store.
        if (!s(cp, "store_id").equals("0") && !s(cp, "store_id").equals(s(q.store, "store_id"))) return "This coupon is not for " + s(q.store, "store_title");
        // The minimum order amount is inclusive: a subtotal equal to it passes.
        if (q.sub.compareTo(money(s(cp, "minimum_order_amount"))) < 0) {
            return "Add items worth " + currency() + s(cp, "minimum_order_amount") + " to use this coupon";
        }
        // A maximum of 0 or a missing one means there is no upper limit.
        BigDecimal max = money(s(cp, "maximum_order_amount"));
        if (max.signum() > 0 && q.sub.compareTo(max) > 0) return "This coupon is for orders up to " + currency() + m(max);
        int byUser = 0, byAll = 0;
        for (JsonObject order : table("orders")) {
            // Every earlier order with this code counts, seeded ones included, except cancelled
            // ones, so cancelling an order frees its use.
            if (!s(order, "coupon_code").equalsIgnoreCase(s(cp, "coupon_code")) || s(order, "status").equals("cancelled")) continue;
            byAll++;
            if (s(order, "customer_id").equals(uid)) byUser++;
        }
        // Limits of 0 or missing mean no limit.
        int limitUser = (int) num(s(cp, "limit_user"), 0), limitTotal = (int) num(s(cp, "limit_total"), 0);
        if (limitUser > 0 && byUser >= limitUser) return "You have already used this coupon";
        if (limitTotal > 0 && byAll >= limitTotal) return "This coupon has run out";
        return null;
    }

    /** Points the customer may spend on an order of this amount. */
    private int redeemable(JsonObject user, BigDecimal amount) {
        // The cap is amount × points_max_percent / 100 / point_value, rounded down. For example,
        // 45.00 at 20% with a point_value of 0.10 gives 9.00 / 0.10 = 90 points. It is then
        // limited to the user's balance and never goes below 0.
        BigDecimal cap = amount.multiply(money(config("points_max_percent"))).divide(BigDecimal.valueOf(100))
                .divide(money(config("point_value")), 0, RoundingMode.DOWN);
        return Math.max(0, Math.min(balance(user), cap.intValue()));
    }

    private JsonObject summary(Call c, boolean couponNeeded) {
        // The apply-coupon route needs a code; payment-summary prices the cart with or without
        // one.
        if (couponNeeded && c.b("coupon_code").trim().isEmpty()) return fail("Enter a coupon code");
        // Uses the same price() as placeOrder, so the summary the app shows matches what placing
        // the order will charge.
        Quote q = price(c.body, c.uid);
        if (q.error != null) return fail(q.error);
        JsonObject payment = o("title", "Payment Summary", "total", m(q.total), "data", q.rows);
        // Only apply-coupon sends a message, naming the coupon in its stored spelling.
        return ok("message", couponNeeded ? "Coupon " + q.coupon + " applied" : "", "data", o("items", q.items, "payment", payment));
    }

    private JsonObject orderPoints(Call c) {
        if (!mine(c, c.q("user_id"))) return denied();
        // A missing or non-numeric amount prices as zero, so no points can be used.
        int balance = balance(c.user()), can = redeemable(c.user(), money(c.q("amount")));
        BigDecimal worth = money(config("point_value")).multiply(BigDecimal.valueOf(can));
        String message = can > 0 ? "Use " + can + " of your " + balance + " points to save " + currency() + m(worth)
                : "You have " + balance + " points. None can be used on this order.";
        return ok("data", o("points", String.valueOf(can), "discount", m(worth), "message", message));
    }

    // ---------------------------------------------------------------------------------------------
    // Orders: form, slots, placing, following

    /** The checkout fields, with the customer's default address filled in. */
    private JsonObject orderForm(Call c) {
        // The template is deep-copied, so filling in the address never changes order_form itself.
        JsonArray fields = arr(db, "order_form").deepCopy();
        for (JsonObject f : list(fields)) {
            if (!s(f, "input_type").equals("address")) continue;
            for (JsonObject a : table("addresses")) {
                // The value is the address row as JSON text, which addressFor parses back on
                // checkout. default_value is the readable form. makeDefault keeps one default per
                // user, so at most one row matches.
                if (s(a, "linked_id").equals(c.uid) && s(a, "default").equals("1")) {
                    f.addProperty("value", a.toString());
                    f.addProperty("default_value", addressText(a));
                }
            }
        }
        return ok("data", fields);
    }

    /** Delivery slots for the coming days in the caller's timezone; past slots of today are left out. */
    private JsonObject timeslots(Call c) {
        ZoneId zone = c.zone();
        // from_date is optional. A missing or malformed date leaves the start at today, and a past
        // date is moved up to today.
        LocalDate today = LocalDate.now(zone), day = today;
        try {
            day = LocalDate.parse(c.q("from_date"));
            if (day.isBefore(today)) day = today;
        } catch (RuntimeException ignored) {
        }
        LocalTime now = LocalTime.now(zone);
        JsonArray data = new JsonArray();
        // slot_days from config sets how many days are listed, 4 when it is missing.
        for (int i = 0; i < num(config("slot_days"), 4); i++, day = day.plusDays(1)) {
            String weekday = day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
            JsonArray slots = new JsonArray();
            for (JsonObject rule : table("timeslots")) {
                LocalTime from = LocalTime.parse(s(rule, "from_time")), to = LocalTime.parse(s(rule, "to_time"));
                // A rule applies on every day when its weekday is "all", or on the matching
                // English weekday name, ignoring case.
                if (!s(rule, "weekday").equals("all") && !s(rule, "weekday").equalsIgnoreCase(weekday)) continue;
                // Today's slots whose start time is now or already past are skipped; later days
                // keep every slot.
                if (day.equals(today) && !from.isAfter(now)) continue;
                slots.add(o("id", s(rule, "id"), "weekday", weekday, "from_time", CLOCK.format(from), "to_time", CLOCK.format(to),
                        "created_at", s(rule, "created_at"), "show_time", CLOCK.format(from) + " - " + CLOCK.format(to)));
            }
            // Days left with no slots are dropped unless include_empty_date=true.
            if (slots.size() == 0 && !c.q("include_empty_date").equals("true")) continue;
            String title = day.equals(today) ? "Today" : day.equals(today.plusDays(1)) ? "Tomorrow"
                    : day.format(DateTimeFormatter.ofPattern("EEE, dd MMM", Locale.US));
            data.add(o("date", day.toString(), "display_title", title, "date_name", weekday, "slots", slots));
        }
        return ok("data", data);
    }

    /** Creates the order from the app's body with the totals recomputed, and spends the points used. */
    private JsonObject placeOrder(Call c) {
        // The customer_id in the body must be the caller's own id.
        if (!mine(c, c.b("customer_id"))) return denied();
        // The order is priced again here; no total sent by the app is trusted.
        Quote q = price(c.body, c.uid);
        if (q.error != null) return fail(q.error);
        JsonObject pay = obj(c.body, "payment_details");
        String gateway = s(pay, "payment_gateway");
        // The gateway must still be offered.
        if (find("payment_gateways", "identifier", gateway) == null) return fail("Choose a payment method");
        // PayPal needs a transaction id, and the amount paid must equal the recomputed total.
        // compareTo ignores scale, so "12.5" matches "12.50".
        if (gateway.equals("paypal")) {
            if (s(pay, "payment_gateway_transaction_id").isEmpty()) return fail("The PayPal payment was not completed");
            if (money(s(pay, "payment_transaction_amount")).compareTo(q.total) != 0) return fail("The amount paid does not match the order total");
        }
        JsonArray fields = arr(obj(c.body, "order_meta"), "fields");
        boolean addressShown = false;
        // Hidden fields are skipped. Shown required fields must not be blank, and whether a shown
        // address field exists is noted for the check below.
        for (JsonObject f : list(fields)) {
            if (!shown(f)) continue;
            if (s(f, "required_or_not").equals("1") && s(f, "value").trim().isEmpty()) return fail(s(f, "order_setting_meta_type_title") + " is required");
            addressShown |= s(f, "input_type").equals("address");
        }
        // This runs after the loop, since an empty field list passes it without any check.
        if (fields.size() == 0) return fail("Fill in the delivery details");
        JsonObject address = addressFor(fields, c.uid);
        // An address is only demanded when an address field was shown, and it must belong to the
        // caller.
        if (addressShown && address == null) return fail("Choose a delivery address");
        JsonObject order = makeOrder(c.body, q, c.uid, address);
        // Spent points are taken as a negative history entry after the order exists, so the entry
        // can name the order id.
        if (q.points > 0) addPoints(c.user(), -q.points, "Used on order #" + s(order, "order_id"));
        return ok("message", "Your order has been placed", "data", o("order_id", s(order, "order_id")));
    }

    private JsonObject makeOrder(JsonObject body, Quote q, String uid, JsonObject address) {
        JsonObject pay = obj(body, "payment_details");
        // Order ids are numeric and start at 1001. A new order is always "pending" with no driver
        // and no messages, and its address is JSON null when there is none.
        JsonObject order = o("order_id", nextId("orders", "order_id", 1001), "customer_id", uid, "store_id", s(q.store, "store_id"),
                "status", "pending", "created_at", Instant.now().toString(), "items", q.lines, "rows", q.rows,
                "sub_total", m(q.sub), "total", m(q.total), "coupon_code", q.coupon, "points", q.points,
                "payment_gateway", s(pay, "payment_gateway"), "payment_type", s(pay, "type"),
                "transaction_id", s(pay, "payment_gateway_transaction_id"),
                "fields", arr(obj(body, "order_meta"), "fields").deepCopy(), "address", address,
                "driver_id", "", "cancel_reason", "", "messages", new JsonArray());
        // The order is stored before the caller sees it; placeOrder and the constructor both rely
        // on this.
        db.getAsJsonArray("orders").add(order);
        return order;
    }

    /** The customer's address chosen in a shown address field (its value is the address JSON). */
    private JsonObject addressFor(JsonArray fields, String uid) {
        for (JsonObject f : list(fields)) {
            String identifier = s(f, "identifier");
            // Only shown, non-empty delivery_address or pickup_address fields are considered, and
            // the first usable one wins.
            if (!shown(f) || !(identifier.equals("delivery_address") || identifier.equals("pickup_address")) || s(f, "value").isEmpty()) continue;
            try {
                // Only the address_id is read from the field's JSON. The stored row is used, and
                // only if it belongs to this user; malformed JSON is skipped.
                JsonObject a = find("addresses", "address_id", s(JsonParser.parseString(s(f, "value")).getAsJsonObject(), "address_id"));
                // The address is deep-copied into the order, so later edits or deletes of the
                // address leave past orders unchanged.
                if (a != null && s(a, "linked_id").equals(uid)) return a.deepCopy();
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    private JsonObject orders(Call c) {
        // customer_id defaults to the caller and may only name the caller.
        String customer = c.q("customer_id").isEmpty() ? c.uid : c.q("customer_id");
        if (!mine(c, customer)) return denied();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : table("orders")) {
            if (!s(order, "customer_id").equals(customer)) continue;
            JsonObject store = find("stores", "store_id", s(order, "store_id"));
            found.add(o("order_id", s(order, "order_id"), "order_status", s(order, "status"),
                    "order_status_display", STATUS.get(s(order, "status"))[0], "label_color", STATUS.get(s(order, "status"))[1],
                    "total", s(order, "total"), "created_at_formatted", DAY_TIME.format(Instant.parse(s(order, "created_at")).atZone(c.zone())),
                    "store_info", o("store_id", s(store, "store_id"), "store_title", s(store, "store_title"), "store_photo", s(store, "store_photo"))));
        }
        // Sorted by numeric order id, highest first, so the newest order leads.
        found.sort(Comparator.comparingDouble((JsonObject x) -> num(s(x, "order_id"), 0)).reversed());
        return ok("data", page(c, found, 20));
    }

    /** The sections OrderDetailsActivity draws, and the button that follows the order's status. */
    private JsonObject orderDetails(Call c) {
        // An order of another customer gives the same "not found" as a missing one.
        JsonObject order = myOrder(c, c.seg[1]);
        if (order == null) return fail("Order not found");
        String status = s(order, "status");
        JsonObject store = find("stores", "store_id", s(order, "store_id"));
        JsonObject gateway = find("payment_gateways", "identifier", s(order, "payment_gateway"));
        JsonArray data = new JsonArray();
        data.add(o("type", "order_status", "data", o("order_status", STATUS.get(status)[0], "label_color", STATUS.get(status)[1],
                "created_at", DAY_TIME.format(Instant.parse(s(order, "created_at")).atZone(c.zone())))));
        JsonArray items = new JsonArray();
        int n = 0;
        // Item ids on the detail screen are built as order id, a dash and a running number, e.g.
        // "1001-1", "1001-2".
        for (JsonObject line : list(arr(order, "items"))) {
            items.add(o("order_item_id", s(order, "order_id") + "-" + ++n, "item_id", s(line, "item_id"), "item_title", s(line, "item_title"),
                    "quantity", s(line, "quantity"), "unit", s(line, "unit"), "item_price", s(line, "item_price"), "item_discount", "0.00",
                    "item_thumb_photo", s(line, "thumb_photo"), "total_item_display_price", s(line, "total"),
                    "instructions", new JsonArray(), "variants", arr(line, "variants")));
        }
        data.add(o("type", "items", "total", s(order, "sub_total"), "data", items));
        data.add(o("type", "payment_summary", "title", "Payment Summary", "total", s(order, "total"),
                "payment_gateway", s(gateway, "title"), "data", arr(order, "rows")));
        JsonArray info = new JsonArray();
        for (JsonObject f : list(arr(order, "fields"))) {
            // Hidden fields, empty values and address fields are left out; address fields get
            // their own section below.
            if (!shown(f) || s(f, "value").isEmpty() || s(f, "identifier").endsWith("_address")) continue;
            JsonObject form = find("order_form", "identifier", s(f, "identifier"));
            String display = s(f, "display_value");
            // The label shown is the display_value sent with the order if there is one. Otherwise
            // it is the title of the form option whose value matches, and otherwise the raw value.
            // For example, a value "home" with an option titled "Home Delivery" shows "Home
            // Delivery".
            for (JsonObject option : list(arr(form, "field_options"))) {
                if (display.isEmpty() && s(option, "value").equals(s(f, "value"))) display = s(option, "title");
            }
            info.add(o("title", form == null ? s(f, "identifier") : s(form, "order_setting_meta_type_title"),
                    "display_value", display.isEmpty() ? s(f, "value") : display, "value", s(f, "value")));
        }
        info.add(o("title", "Payment Method", "display_value", s(gateway, "title"), "value", s(order, "payment_gateway")));
        data.add(o("type", "order_info", "title", "Order Information", "data", info));
        data.add(o("type", "store", "title", "Store", "data", array(o("store_id", s(store, "store_id"), "store_title", s(store, "store_title"),
                "store_photo", s(store, "store_photo"), "store_phone", s(store, "store_phone"), "address", s(store, "address")))));
        JsonObject u = c.user();
        data.add(o("type", "customer", "title", "Customer", "data", array(o("first_name", s(u, "first_name"), "last_name", s(u, "last_name"),
                "email", s(u, "email"), "thumb_photo", s(u, "photo"), "phone", s(u, "phone")))));
        // The address section only appears when the order stored an address object rather than
        // null.
        if (order.get("address").isJsonObject()) {
            data.add(o("type", "delivery_address", "title", "Delivery Address", "data", o("data", order.get("address"))));
        }
        if (status.equals("cancelled")) data.add(o("type", "cancelled_reason", "data", s(order, "cancel_reason")));
        JsonObject driver = find("drivers", "id", s(order, "driver_id"));
        // Tracking needs both the out_for_delivery status and an existing driver row.
        boolean tracking = status.equals("out_for_delivery") && driver != null;
        if (tracking) {
            JsonObject d = driver.deepCopy();
            // The driver's coordinates are left out here; the order/driver route gives them.
            d.remove("ag_lat");
            d.remove("ag_lng");
            data.add(o("type", "driver", "title", "Driver", "data", array(d)));
        }
        JsonObject button;
        // The button is chosen in this order: cancel while pending; rate when completed and not
        // yet rated; track while out for delivery; otherwise a disabled button showing the status
        // label.
        if (status.equals("pending")) {
            button = o("title", "Cancel Order", "enabled", "1", "color", "#E53935", "action", "cancel", "reason", db.get("cancel_reasons"));
        } else if (status.equals("completed") && find("reviews", "order_id", s(order, "order_id")) == null) {
            button = o("title", "Rate this Order", "enabled", "1", "color", "#22A9F2", "action", "feedback", "reason", new JsonArray());
        } else if (tracking) {
            button = o("title", "Track Order", "enabled", "1", "color", "#7E57C2", "action", "track", "reason", new JsonArray());
        } else {
            button = o("title", STATUS.get(status)[0], "enabled", "0", "color", "#9E9E9E", "action", "none", "reason", new JsonArray());
        }
        JsonObject answer = ok("data", data, "button", button);
        // If several pending payments match, each add replaces the previous one, so the last one
        // in the table is sent.
        for (JsonObject pp : table("pending_payments")) {
            if (s(pp, "order_id").equals(s(order, "order_id")) && s(pp, "status").equals("pending")) {
                answer.add("pending_payment", o("title", s(pp, "title"), "options", db.get("payment_gateways"),
                        "data", o("id", s(pp, "id"), "amount", s(pp, "amount"), "status", s(pp, "status"),
                                "created_at_formatted", DAY_TIME.format(Instant.parse(s(pp, "created_at")).atZone(c.zone())))));
            }
        }
        return answer;
    }

    private JsonObject cancelOrder(Call c) {
        // The id is the third path segment of "order/cancel/ID".
        JsonObject order = myOrder(c, c.seg[2]);
        if (order == null) return fail("Order not found");
        // Only pending orders can be cancelled, and a reason is required.
        if (!s(order, "status").equals("pending")) return fail("Only a pending order can be cancelled");
        String reason = c.b("reason").trim();
        if (reason.isEmpty()) return fail("Give a reason to cancel");
        order.addProperty("status", "cancelled");
        order.addProperty("cancel_reason", reason);
        int points = (int) num(s(order, "points"), 0);
        // Points spent on the order are returned as a positive history entry.
        if (points > 0) addPoints(c.user(), points, "Returned from cancelled order #" + s(order, "order_id"));
        for (JsonObject pp : table("pending_payments")) {
            // Payments still pending for the order are marked cancelled, so orderDetails no longer
            // offers them.
            if (s(pp, "order_id").equals(s(order, "order_id")) && s(pp, "status").equals("pending")) pp.addProperty("status", "cancelled");
        }
        return ok("message", "Your order has been cancelled");
    }

    private JsonObject reviewOrder(Call c) {
        JsonObject order = myOrder(c, c.b("order_id"));
        if (order == null) return fail("Order not found");
        if (!s(order, "status").equals("completed")) return fail("You can rate an order once it is completed");
        // An order can be reviewed only once, and only when completed. That review then counts in
        // the store's rating through storeJson.
        if (find("reviews", "order_id", s(order, "order_id")) != null) return fail("You have already rated this order");
        // A rating is cut to an integer, so "4.9" counts as 4; anything outside 1 to 5 fails.
        int rating = (int) num(c.b("rating"), 0);
        if (rating < 1 || rating > 5) return fail("Give a rating from 1 to 5");
        JsonObject u = c.user();
        db.getAsJsonArray("reviews").add(o("store_id", s(order, "store_id"), "order_id", s(order, "order_id"),
                "customer_name", (s(u, "first_name") + " " + s(u, "last_name")).trim(), "customer_photo", s(u, "photo"),
                "rating", rating, "review", c.b("review").trim(), "created_at", Instant.now().toString()));
        return ok("message", "Thanks for your feedback");
    }

    private JsonObject messages(Call c) {
        // The id is the third path segment of "order/messages/ID".
        JsonObject order = myOrder(c, c.seg[2]);
        if (order == null) return fail("Order not found");
        JsonArray data = new JsonArray();
        for (JsonObject m : list(arr(order, "messages"))) data.add(messageJson(m, c.zone()));
        return ok("data", data);
    }

    private JsonObject sendMessage(Call c) {
        JsonObject order = myOrder(c, c.b("order_id"));
        if (order == null) return fail("Order not found");
        if (c.b("text").trim().isEmpty()) return fail("Write a message");
        JsonObject u = c.user();
        // Message ids are global across all orders, one more than the highest so far.
        JsonObject m = o("id", nextMessageId(), "sender_id", c.uid, "user_name", (s(u, "first_name") + " " + s(u, "last_name")).trim(),
                "text", c.b("text").trim(), "created_at", Instant.now().toString());
        order.getAsJsonArray("messages").add(m);
        return ok("message", "Message sent", "data", messageJson(m, c.zone()));
    }

    private JsonObject messageJson(JsonObject m, ZoneId zone) {
        JsonObject out = m.deepCopy();
        out.addProperty("created_at_formatted", DAY_TIME.format(Instant.parse(s(m, "created_at")).atZone(zone)));
        return out;
    }

    /**
     * Scans every order's messages; with none, the first id is 1.
     */
    private int nextMessageId() {
        int max = 0;
        for (JsonObject order : table("orders")) {
            for (JsonObject m : list(arr(order, "messages"))) max = Math.max(max, (int) num(s(m, "id"), 0));
        }
        return max + 1;
    }

    /** The position of a driver who is delivering one of the caller's orders. */
    private JsonObject driver(Call c) {
        for (JsonObject order : table("orders")) {
            // A driver's position is only given while that driver is delivering one of the
            // caller's orders.
            if (s(order, "customer_id").equals(c.uid) && s(order, "status").equals("out_for_delivery") && s(order, "driver_id").equals(c.seg[2])) {
                JsonObject d = find("drivers", "id", c.seg[2]);
                if (d != null) return ok("data", o("id", s(d, "id"), "ag_lat", s(d, "ag_lat"), "ag_lng", s(d, "ag_lng")));
            }
        }
        return fail("No driver is delivering your order");
    }

    private JsonObject payPending(Call c) {
        JsonObject pp = find("pending_payments", "id", c.b("id"));
        // The payment must belong to one of the caller's orders; otherwise it reads as not found.
        if (pp == null || myOrder(c, s(pp, "order_id")) == null) return fail("Payment not found");
        if (!s(pp, "status").equals("pending")) return fail("This payment is already settled");
        if (find("payment_gateways", "identifier", c.b("payment_gateway")) == null) return fail("Choose a payment method");
        if (c.b("payment_gateway").equals("paypal") && c.b("transaction_id").isEmpty()) return fail("The PayPal payment was not completed");
        // The amount must equal the pending amount numerically, so "10" matches "10.00".
        if (money(c.b("amount")).compareTo(money(s(pp, "amount"))) != 0) return fail("The amount paid does not match");
        pp.addProperty("status", "paid");
        pp.addProperty("payment_gateway", c.b("payment_gateway"));
        pp.addProperty("transaction_id", c.b("transaction_id"));
        return ok("message", "Thank you, the payment was received");
    }

    private JsonObject myOrder(Call c, String id) {
        JsonObject order = find("orders", "order_id", id);
        // A found order that belongs to someone else is turned into null, so callers treat it as
        // missing.
        return order != null && s(order, "customer_id").equals(c.uid) ? order : null;
    }

    // ---------------------------------------------------------------------------------------------
    // Profile

    private JsonObject addresses(Call c) {
        // The path id must be the caller's own id.
        if (!mine(c, c.seg[1])) return denied();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : table("addresses")) {
            if (s(a, "linked_id").equals(c.uid)) found.add(a);
        }
        // Addresses are paged at 100 per page by default.
        return ok("data", page(c, found, 100));
    }

    private JsonObject addAddress(Call c) {
        // linked_id may be left out, but if sent it must be the caller's id; the stored row always
        // uses the caller's uid.
        if (!c.b("linked_id").isEmpty() && !mine(c, c.b("linked_id"))) return denied();
        if (c.b("address_line1").trim().isEmpty()) return fail("Enter the address");
        // Defaults come first and copyAddressFields then overwrites them with whatever the body
        // sends, coordinates included.
        JsonObject a = o("address_id", nextId("addresses", "address_id", 1), "linked_id", c.uid, "address_type", "customer",
                "address_title", c.b("address_title").isEmpty() ? "Other" : c.b("address_title"),
                "address_person_name", c.b("address_person_name"), "latitude", "0", "longitude", "0", "default", "0");
        copyAddressFields(c.body, a);
        boolean first = true;
        // This is worked out before adding the row, so it is true only when the caller had no
        // address yet.
        for (JsonObject other : table("addresses")) first &= !s(other, "linked_id").equals(c.uid);
        db.getAsJsonArray("addresses").add(a);
        // A user's first address always becomes the default, as does any address sent with default
        // "1" or "true".
        if (first || isOne(c.b("default"))) makeDefault(a);
        return ok("message", "Address added", "data", a);
    }

    /** A full edit (address fields sent) or only the default flag; "default":"0" changes nothing. */
    private JsonObject updateAddress(Call c) {
        JsonObject a = find("addresses", "address_id", c.seg[1]);
        if (a == null || !s(a, "linked_id").equals(c.uid)) return fail("Address not found");
        // Whether the body has address_line1 decides between a full edit and a change of the
        // default flag only.
        boolean full = c.body.has("address_line1");
        if (full && c.b("address_line1").trim().isEmpty()) return fail("Enter the address");
        if (full) copyAddressFields(c.body, a);
        if (isOne(c.b("default"))) makeDefault(a);
        return ok("message", full ? "Address updated" : "Default address changed", "data", a);
    }

    private JsonObject deleteAddress(Call c) {
        JsonObject a = find("addresses", "address_id", c.seg[1]);
        if (a == null || !s(a, "linked_id").equals(c.uid)) return fail("Address not found");
        db.getAsJsonArray("addresses").remove(a);
        // Deleting the default promotes the caller's first remaining address in table order, if
        // any.
        if (s(a, "default").equals("1")) {
            for (JsonObject other : table("addresses")) {
                if (s(other, "linked_id").equals(c.uid)) {
                    makeDefault(other);
                    break;
                }
            }
        }
        return ok("message", "Address deleted");
    }

    private static void copyAddressFields(JsonObject from, JsonObject to) {
        for (String k : new String[]{"address_title", "address_line1", "address_line2", "address_phone", "city", "state",
                "country", "pincode", "latitude", "longitude"}) {
            // Fields sent are trimmed and copied. A field not sent keeps its old value, or becomes
            // "" when the row never had it, so a partial edit keeps the rest.
            if (from.has(k)) to.addProperty(k, s(from, k).trim());
            else if (!to.has(k)) to.addProperty(k, "");
        }
    }

    private void makeDefault(JsonObject address) {
        for (JsonObject a : table("addresses")) {
            // Matches on identity, so exactly one address per owner ends up with default "1".
            if (s(a, "linked_id").equals(s(address, "linked_id"))) a.addProperty("default", a == address ? "1" : "0");
        }
    }

    private static String addressText(JsonObject a) {
        List<String> parts = new ArrayList<>();
        for (String k : new String[]{"address_title", "address_line1", "address_line2", "city", "state", "country"}) {
            if (!s(a, k).isEmpty()) parts.add(s(a, k));
        }
        // Non-empty parts joined with ", ", e.g. "Home, 12 Main St, Springfield".
        return String.join(", ", parts);
    }

    /** Balance and history of the points that orders earned and spent, newest first. */
    private JsonObject points(Call c) {
        if (!mine(c, c.seg[1])) return denied();
        JsonObject u = c.user();
        JsonArray history = new JsonArray();
        for (JsonObject h : list(arr(u, "points"))) {
            int p = (int) num(s(h, "points"), 0);
            // History dates must be ISO local dates. Positive entries are marked earned and shown
            // with '+'; zero or negative ones are not.
            history.add(o("date", DAY.format(LocalDate.parse(s(h, "date"))), "earn", p > 0 ? "1" : "0",
                    "points", (p > 0 ? "+" : "") + p, "text", s(h, "text")));
        }
        JsonArray newestFirst = new JsonArray();
        // The history is stored oldest first, so it is reversed to send the newest first.
        for (int i = history.size() - 1; i >= 0; i--) newestFirst.add(history.get(i));
        // total_money is the balance times point_value, with the currency symbol in front.
        BigDecimal worth = money(config("point_value")).multiply(BigDecimal.valueOf(balance(u)));
        return ok("data", o("total_points", String.valueOf(balance(u)), "total_money", currency() + m(worth), "history", newestFirst));
    }

    private int balance(JsonObject user) {
        int sum = 0;
        // The balance is the sum of every history entry: earned points are positive and spent ones
        // negative.
        for (JsonObject h : list(arr(user, "points"))) sum += (int) num(s(h, "points"), 0);
        return sum;
    }

    private void addPoints(JsonObject user, int points, String text) {
        // Dated in the shop's timezone, like coupons.
        user.getAsJsonArray("points").add(o("date", LocalDate.now(ZoneId.of(config("timezone"))).toString(), "points", points, "text", text));
    }

    private JsonObject vote(Call c) {
        JsonObject entry = null;
        // The last FAQ entry whose id matches is used.
        for (JsonObject f : list(arr(obj(db, "faq"), "data"))) {
            if (s(f, "id").equals(c.seg[2])) entry = f;
        }
        if (entry == null) return fail("Question not found");
        // route() only sends "like" and "dislike" here, so anything other than "like" counts as a
        // dislike.
        String key = c.seg[1].equals("like") ? "like_count" : "dislike_count";
        // A missing or non-numeric count starts from 0.
        entry.addProperty(key, (int) num(s(entry, key), 0) + 1);
        return ok("message", "Thanks for your feedback");
    }

    /**
     * Columns: identifier, title, input_type and required flag; saveProfile validates and saves
     * the same fields.
     */
    private static final String[][] PROFILE_FIELDS = {
            {"first_name", "First Name", "text", "1"}, {"last_name", "Last Name", "text", "0"},
            {"email", "Email", "email", "1"}, {"phone", "Mobile Number", "phone", "1"}};

    /** The customer's editable fields, drawn like order/form's. */
    private JsonObject profileForm(Call c) {
        // user_id is optional, but if sent it must be the caller's.
        if (!c.q("user_id").isEmpty() && !mine(c, c.q("user_id"))) return denied();
        JsonArray data = new JsonArray();
        for (String[] f : PROFILE_FIELDS) {
            data.add(o("identifier", f[0], "title", f[1], "order_setting_meta_type_title", f[1], "input_type", f[2],
                    "required_or_not", f[3], "show_bool", "1", "value", s(c.user(), f[0])));
        }
        return ok("data", data);
    }

    /** Saves the fields sent flat ({"first_name":...}) or as {"fields":[{"identifier","value"}]}. */
    private JsonObject saveProfile(Call c) {
        if (!c.b("user_id").isEmpty() && !mine(c, c.b("user_id"))) return denied();
        JsonObject u = c.user();
        Map<String, String> values = new HashMap<>();
        // Values from a fields array go in first. Flat keys override them, and fields not sent
        // keep the user's current value. For example, {"phone":"..."} alone changes only the
        // phone.
        for (JsonObject f : list(arr(c.body, "fields"))) values.put(s(f, "identifier"), s(f, "value").trim());
        for (String[] f : PROFILE_FIELDS) {
            if (c.body.has(f[0])) values.put(f[0], c.b(f[0]).trim());
            values.putIfAbsent(f[0], s(u, f[0]));
        }
        if (values.get("first_name").isEmpty()) return fail("Enter your first name");
        if (!values.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Enter a valid email");
        if (values.get("phone").length() < 10) return fail("Enter a valid mobile number");
        JsonObject sameEmail = userByEmail(values.get("email")), samePhone = find("users", "phone", values.get("phone"));
        // Matches on identity, so keeping your own email or phone is not a conflict.
        if (sameEmail != null && sameEmail != u) return fail("This email is already registered");
        if (samePhone != null && samePhone != u) return fail("This mobile number is already registered");
        // The user row is only changed after every check has passed.
        for (String[] f : PROFILE_FIELDS) u.addProperty(f[0], values.get(f[0]));
        return ok("message", "Your profile has been updated", "data", publicUser(u));
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private boolean mine(Call c, String userId) {
        // A null uid never matches, so an unauthenticated call is never "mine".
        return c.uid != null && c.uid.equals(userId);
    }

    private static JsonObject denied() {
        return fail("This belongs to another account");
    }

    /** {"status_text":"Success","message":"", ...pairs}. */
    private static JsonObject ok(Object... pairs) {
        // The extra pairs are added afterwards, so a "message" pair overrides the empty default.
        JsonObject j = o("status_text", "Success", "message", "");
        o(pairs).entrySet().forEach(e -> j.add(e.getKey(), e.getValue()));
        return j;
    }

    private static JsonObject fail(String message) {
        return o("status_text", "Failed", "message", message);
    }

    private static JsonObject o(Object... pairs) {
        JsonObject j = new JsonObject();
        // Arguments must alternate key and value; an odd count throws.
        for (int i = 0; i < pairs.length; i += 2) j.add((String) pairs[i], json(pairs[i + 1]));
        return j;
    }

    private static JsonArray array(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) a.add(json(v));
        return a;
    }

    /**
     * Null becomes JSON null, numbers stay numbers and collections become arrays. Everything else,
     * booleans included, becomes text, so true is sent as "true".
     */
    private static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Collection) return array(((Collection<?>) v).toArray());
        return new JsonPrimitive(v.toString());
    }

    /** A value as text: "" when missing or null. */
    private static String s(JsonObject j, String key) {
        JsonElement e = j == null ? null : j.get(key);
        if (e == null || e.isJsonNull()) return "";
        // Nested objects and arrays come back as JSON text, and a number as its text, so 5 gives
        // "5" and 5.0 gives "5.0".
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonArray arr(JsonObject j, String key) {
        JsonElement e = j == null ? null : j.get(key);
        // A missing or non-array value gives a new array that is not attached to j, so adding to
        // it changes nothing in j.
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject obj(JsonObject j, String key) {
        JsonElement e = j == null ? null : j.get(key);
        // As with arr(), a missing value gives a detached object.
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            // Entries that are not objects are skipped.
            if (e.isJsonObject()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private List<JsonObject> table(String name) {
        // The list is new on each call but holds the live rows, so changing a row changes the
        // data, while adding to the list does not.
        return list(arr(db, name));
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            // Compares text from s() and returns the first match. A numeric id of 5 matches "5",
            // but 5.0 does not.
            if (s(row, key).equals(value)) return row;
        }
        return null;
    }

    private int nextId(String table, String key, int first) {
        int max = first - 1;
        // Non-numeric ids count as 0. With first 1001 and no orders, the first id is 1001; with
        // orders up to 1004, the next is 1005.
        for (JsonObject row : table(table)) max = Math.max(max, (int) num(s(row, key), 0));
        return max + 1;
    }

    private String config(String key) {
        // A missing config key gives "".
        return s(obj(db, "config"), key);
    }

    private String currency() {
        // The currency_symbol setting, or "" when that setting is missing.
        return s(find("settings", "key", "currency_symbol"), "value");
    }

    private static boolean shown(JsonObject field) {
        // Only an explicit "0" hides a field; a missing show_bool means shown.
        return !s(field, "show_bool").equals("0");
    }

    private static String fieldValue(JsonArray fields, String identifier) {
        for (JsonObject f : list(fields)) {
            // The first shown field with that identifier wins, and "" means none.
            if (s(f, "identifier").equals(identifier) && shown(f)) return s(f, "value");
        }
        return "";
    }

    private static boolean isOne(String v) {
        // "1" or "true" in any case counts as yes; anything else, including "", counts as no.
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    private static double num(String v, double otherwise) {
        try {
            // Surrounding spaces are ignored. Unparseable text, "" included, gives the fallback.
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static BigDecimal money(String v) {
        try {
            // Unparseable or empty text gives zero, so missing prices and limits count as 0.
            return new BigDecimal(v.trim());
        } catch (RuntimeException e) {
            return ZERO;
        }
    }

    /** Money as a plain decimal with two places, e.g. "12.50". */
    private static String m(BigDecimal v) {
        // Rounds half-up to cents, so 2.345 gives "2.35". toPlainString avoids exponent forms such
        // as "1E+3".
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static double[] coordinates(String v) {
        String[] p = v.split(",");
        // Exactly two numeric parts are needed. NaN marks an unparseable part, and the text "NaN"
        // itself is rejected the same way.
        if (p.length != 2 || Double.isNaN(num(p[0], Double.NaN)) || Double.isNaN(num(p[1], Double.NaN))) return null;
        // For example "12.97,77.59" gives [12.97, 77.59].
        return new double[]{num(p[0], 0), num(p[1], 0)};
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        // Haversine with a 6371 km Earth radius; one degree of latitude comes out at about 111.2
        // km.
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /** One page of rows: data, total, per_page and next_page_url, an absolute URL back here (null on the last page). */
    private JsonObject page(Call c, List<JsonObject> rows, int perPage) {
        // per_page from the query overrides the route's default, and values below 1 fall back to
        // it. A page below 1 becomes 1.
        int per = (int) num(c.q("per_page"), perPage), number = Math.max(1, (int) num(c.q("page"), 1));
        if (per < 1) per = perPage;
        // The last page is at least 1. For example, 45 rows at 20 per page give 3 pages, and page
        // 3 holds rows 40 to 44. A page past the last gives empty data and no next URL.
        int last = Math.max(1, (rows.size() + per - 1) / per);
        JsonArray data = new JsonArray();
        for (int i = (number - 1) * per; i < Math.min(rows.size(), number * per); i++) data.add(rows.get(i));
        return o("current_page", number, "per_page", per, "last_page", last, "total", rows.size(),
                "next_page_url", number < last ? pageUrl(c, number + 1) : null,
                "prev_page_url", number > 1 ? pageUrl(c, number - 1) : null, "data", data);
    }

    private String pageUrl(Call c, int number) {
        // The URL is absolute, built from apiHost, with the path kept in the raw form it arrived
        // in.
        StringBuilder url = new StringBuilder(apiHost()).append("zonion/c/").append(c.path).append('?');
        c.query.forEach((k, v) -> {
            // Every query pair is re-encoded except page, which always goes last with the new
            // number.
            if (!k.equals("page")) url.append(encode(k)).append('=').append(encode(v)).append('&');
        });
        return url.append("page=").append(number).toString();
    }

    private String newToken() {
        StringBuilder t = new StringBuilder();
        // 40 random hex digits, also cut to 16 for login's session id.
        for (int i = 0; i < 40; i++) t.append(Integer.toHexString(random.nextInt(16)));
        return t.toString();
    }

    private static Map<String, String> pairs(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        // A null or empty string gives no pairs.
        if (raw == null || raw.isEmpty()) return out;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String key = decode(eq < 0 ? part : part.substring(0, eq));
            // Empty keys are skipped and the first value of a repeated key wins, so "a=1&a=2"
            // keeps 1. A key without '=' gets "".
            if (!key.isEmpty()) out.putIfAbsent(key, eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
        return out;
    }

    private static String decode(String v) {
        try {
            // Form decoding, so '+' becomes a space.
            return URLDecoder.decode(v, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // A malformed percent escape keeps the raw text instead of failing the request.
            return v;
        }
    }

    private static String encode(String v) {
        // Form encoding, so a space becomes '+', which decode turns back into a space.
        return URLEncoder.encode(v, StandardCharsets.UTF_8);
    }
}
