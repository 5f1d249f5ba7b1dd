package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's back-end, which can't be had: a small HTTP server on 127.0.0.1 (a free
 * port) for the calls the start of the app makes. Its app registrations and users are in
 * stubs/backend-data.json.
 *
 * Legacy form API (POST, reply wrapped in a root object named after the endpoint, with a status):
 *   application/auth      app key + HMAC-SHA1 signature -> application token
 *   application/version   forced and recommended app versions of the calling app
 *   user/get              the user of an access token (param accessToken or "User" header)
 *   user/registerDevice   keeps a device's push token
 *   user/getOauthCode     a new one-time code of the user, taken once (userOfOauthCode)
 *   subscription/get, subscription/redeem   the user's stored subscription; a code of redeemCodes adds its days
 * Legacy v3 API (reply {"data": ...}): GET v3/storage/region, GET v3/me/settings.
 * REST API v3 (Retrofit; appToken query + "Bearer" header): GET v3/users/me/subscription.
 * Main screen (v3, see mainScreen): notifications, news.
 * Equipment set-up (v3, see equipment): the brands and models of the equipment catalogue.
 * Files: GET files/NAME serves stubs/files/NAME (video files, thumbnails).
 * Every call but application/auth needs a known application token of an app that is not blocked.
 */
public class BackendServer {

    public static final Path DATA = Paths.get("stubs", "backend-data.json");
    public static final Path FILES = Paths.get("stubs", "files").toAbsolutePath();

    private final JsonObject data;
    private final Map<String, String> appTokens = new ConcurrentHashMap<>();
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    /** The users who like each video (by video id). */
    public final Map<Integer, Set<Integer>> likes = new ConcurrentHashMap<>();
    /** The users who dislike each video (by video id). */
    public final Map<Integer, Set<Integer>> dislikes = new ConcurrentHashMap<>();
    /** The activities sent here (their form fields and the sender's userId). */
    public final java.util.List<Map<String, String>> activities = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The followers each user gained here (by user id). */
    public final Map<Integer, Set<Integer>> follows = new ConcurrentHashMap<>();
    /** The size of the avatar each user sent here (by user id). */
    public final Map<Integer, Integer> avatars = new ConcurrentHashMap<>();
    /** The issue reports sent (report/issue), in order. */
    public final java.util.List<Map<String, String>> reports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The one-time codes of user/getOauthCode not yet taken (code -> user id). */
    private final Map<String, Integer> oauthCodes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** When this server started (epoch seconds): the sessions of the data file start relative to it ("starts_in"). */
    private final long startedAt = System.currentTimeMillis() / 1000;
    private HttpServer server;

    public BackendServer(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
    }

    /** Starts a server with the data of stubs/backend-data.json. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(DATA);
        backend.listen();
        return backend;
    }

    public void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The settings that point the app at this server (read by JalriliaApplication.loadConfig).
     */
    public void pointAppAtThisServer() {
        System.setProperty("jalrilia.apiUrl", url() + "/v3/");
        System.setProperty("jalrilia.legacyApiUrl", url());
    }

    /**
     * The stored user that the e-mail and password identify, or null. The app sends the MD5 of the
     * password (the plain one in kiosk mode); an account made by user/create stores that MD5.
     */
    public JsonObject login(String email, String password) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            String stored = user.get("password").getAsString();
            if (user.get("email").getAsString().equalsIgnoreCase(email)
                    && (stored.equals(password) || md5Hex(stored).equals(password))) {
                return user;
            }
        }
        return null;
    }

    /** The stored user whose e-mail or user name (field) is value, or null. */
    public JsonObject user(String field, String value) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.has(field) && user.get(field).getAsString().equalsIgnoreCase(value)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user that a code of user/getOauthCode signs in where the app hands it on (a web page),
     * once; null for an unknown or used code.
     */
    public JsonObject userOfOauthCode(String code) {
        Integer id = code == null ? null : oauthCodes.remove(code);
        return id == null ? null : userOfId(id);
    }

    /** Redeems a code of redeemCodes not used yet: its days are added to the user's subscription. */
    private boolean redeem(JsonObject user, String code) {
        for (JsonElement element : data.getAsJsonArray("redeemCodes")) {
            JsonObject redeem = element.getAsJsonObject();
            if (redeem.get("code").getAsString().equals(code) && !redeem.has("redeemedBy")) {
                redeem.add("redeemedBy", user.get("id"));
                long end = Math.max(System.currentTimeMillis(), user.has("subscriptionEndDate") ? user.get("subscriptionEndDate").getAsLong() : 0L);
                user.addProperty("subscriptionEndDate", String.valueOf(end + redeem.get("days").getAsLong() * 86400000L));
                return true;
            }
        }
        return false;
    }

    /** Sign up, password-reset mail (the link's code is kept as the user's resetCode), new password. */
    private JsonElement account(String endpoint, Map<String, String> params, JsonObject reply) {
        JsonObject user;
        switch (endpoint) {
            case "user/create":
                for (String name : new String[]{"username", "password", "email", "country"}) {
                    if (params.getOrDefault(name, "").trim().isEmpty()) {
                        refuse(reply, "MISSING_PARAMETER", name);
                        return null;
                    }
                }
                if (user("email", params.get("email")) != null) {
                    refuse(reply, "EMAIL_EXISTS", "e-mail already used");
                    return null;
                }
                if (user("userName", params.get("username")) != null) {
                    refuse(reply, "USERNAME_EXISTS", "user name already used");
                    return null;
                }
                user = new JsonObject();
                user.addProperty("id", data.getAsJsonArray("users").size() + 1);
                user.addProperty("userName", params.get("username"));
                user.addProperty("email", params.get("email"));
                user.addProperty("password", params.get("password"));
                user.addProperty("countryCode", params.get("country"));
                user.addProperty("accessToken", newToken());
                user.addProperty("hashId", newToken().substring(0, 6));
                user.add("roles", new JsonArray());
                user.getAsJsonArray("roles").add("ROLE_USER");
                user.addProperty("onboardingCompleted", false);
                user.add("settings", new JsonObject());
                data.getAsJsonArray("users").add(user);
                return userInfo(user);
            case "user/lostPassword":
                user = user("email", params.getOrDefault("email", ""));
                if (user == null) {
                    refuse(reply, "USER_NOT_FOUND", "unknown e-mail");
                    return null;
                }
                user.addProperty("resetCode", newToken());
                JsonObject sent = new JsonObject();
                sent.addProperty("sent", true);
                return sent;
            default:
                user = user("resetCode", params.getOrDefault("code", "-"));
                if (user == null || params.getOrDefault("password", "").isEmpty()) {
                    refuse(reply, "INVALID_CODE", "unknown or used reset code");
                    return null;
                }
                user.remove("resetCode");
                user.addProperty("password", params.get("password"));
                return userInfo(user);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            try (InputStream body = exchange.getRequestBody()) {
                byte[] bytes = body.readAllBytes();
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/")) {
                    // an upload (the avatar): its size
                    params.put("uploadSize", String.valueOf(bytes.length));
                } else if (type != null && type.startsWith("application/json")) {
                    // a JSON body (PUT me): kept whole
                    params.put("json", new String(bytes, StandardCharsets.UTF_8));
                } else {
                    params.putAll(parseForm(new String(bytes, StandardCharsets.UTF_8)));
                }
            }
            if (path.startsWith("files/")) {
                sendFile(exchange, path.substring(6));
            } else if (path.startsWith("v3/")) {
                handleV3(exchange, path.substring(3), params);
            } else {
                handleLegacy(exchange, path, params);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"error\":\"" + e + "\"}");
        }
    }

    /** Video files and thumbnails: the files of stubs/files, by name. */
    private void sendFile(HttpExchange exchange, String name) throws IOException {
        Path file = FILES.resolve(name).normalize();
        if (!file.startsWith(FILES) || !Files.isRegularFile(file)) {
            send(exchange, 404, "{}");
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void handleLegacy(HttpExchange exchange, String endpoint, Map<String, String> params) throws IOException {
        JsonObject root = new JsonObject();
        JsonObject reply = new JsonObject();
        root.add(rootKey(endpoint), reply);
        JsonObject app = endpoint.equals("application/auth") ? authenticate(params, reply) : appOfToken(params.get("appToken"), reply);
        if (app != null) {
            JsonElement response = null;
            switch (endpoint) {
                case "application/auth":
                    String token = newToken();
                    appTokens.put(token, app.get("appKey").getAsString());
                    JsonObject auth = new JsonObject();
                    auth.addProperty("applicationToken", token);
                    response = auth;
                    break;
                case "application/version":
                    JsonObject versions = new JsonObject();
                    versions.addProperty("forced", app.get("forcedVersion").getAsString());
                    versions.addProperty("recommended", app.get("recommendedVersion").getAsString());
                    response = versions;
                    break;
                case "user/get":
                    JsonObject user = userOfToken(params.get("accessToken"), header(exchange, "Authorization", "User "));
                    if (user == null) {
                        reply.addProperty("status", "INVALID_ACCESS_TOKEN");
                    } else {
                        response = userInfo(user);
                    }
                    break;
                case "user/getOauthCode":
                    // a one-time code that signs the user in on the web pages (LoginTask)
                    user = userOfToken(params.get("accessToken"), header(exchange, "Authorization", "User "));
                    if (user == null) {
                        reply.addProperty("status", "INVALID_ACCESS_TOKEN");
                    } else {
                        JsonObject code = new JsonObject();
                        String oauthCode = newToken();
                        oauthCodes.put(oauthCode, user.get("id").getAsInt());
                        code.addProperty("code", oauthCode);
                        response = code;
                    }
                    break;
                case "subscription/get":
                case "subscription/redeem":
                    // the old drawer's check (SubscriptionCheckThread) and a redeemed code (RedeemManager):
                    // the user's stored subscription, a redeemed code of redeemCodes adding its days once
                    user = userOfToken(params.get("accessToken"), header(exchange, "Authorization", "User "));
                    if (user == null) {
                        reply.addProperty("status", "INVALID_ACCESS_TOKEN");
                    } else if (endpoint.endsWith("redeem") && !redeem(user, params.get("code"))) {
                        refuse(reply, "INVALID_CODE", "unknown or used code");
                    } else if (!user.has("subscriptionEndDate")) {
                        refuse(reply, "NO_SUBSCRIPTION", "no subscription");
                    } else {
                        long end = user.get("subscriptionEndDate").getAsLong();
                        JsonObject subscription = new JsonObject();
                        subscription.addProperty("endDate", java.time.Instant.ofEpochMilli(end).toString());
                        subscription.addProperty("endDateUnixTimestamp", end / 1000);
                        response = subscription;
                    }
                    break;
                case "user/registerDevice":
                    if (params.get("token") == null || params.get("type") == null) {
                        reply.addProperty("status", "MISSING_PARAMETER");
                    } else {
                        devices.put(params.get("token"), params.getOrDefault("userId", ""));
                        JsonObject device = new JsonObject();
                        device.addProperty("registered", true);
                        response = device;
                    }
                    break;
                case "user/create":
                case "user/lostPassword":
                case "user/resetPassword":
                    response = account(endpoint, params, reply);
                    break;
                default:
                    send(exchange, 404, "{}");
                    return;
            }
            if (!reply.has("status")) {
                reply.addProperty("status", "OK");
                reply.add("response", response);
            }
        }
        send(exchange, 200, root.toString());
    }

    private void handleV3(HttpExchange exchange, String endpoint, Map<String, String> params) throws IOException {
        JsonObject reply = new JsonObject();
        JsonObject app = appOfToken(params.get("appToken"), reply);
        JsonObject user = userOfToken(null, header(exchange, "Authorization", "Bearer "));
        if (app == null) {
            send(exchange, 403, "{\"success\":false,\"message\":\"" + reply.get("status").getAsString() + "\"}");
            return;
        }
        JsonObject result = new JsonObject();
        switch (endpoint) {
            case "storage/region":
                JsonObject region = new JsonObject();
                region.addProperty("region", data.get("storageRegion").getAsString());
                result.add("data", region);
                break;
            case "me/settings":
            case "users/me/subscription":
                if (user == null) {
                    send(exchange, 401, "{\"success\":false,\"message\":\"INVALID_ACCESS_TOKEN\"}");
                    return;
                }
                if (endpoint.equals("me/settings")) {
                    if (exchange.getRequestMethod().equals("POST")) {
                        // the profile form saves its fields (SetUserSettingsRequest)
                        for (String key : new String[]{"birthdate", "weight", "height", "sex", "unit", "activity_main", "activity_level"}) {
                            if (params.containsKey(key)) {
                                user.getAsJsonObject("settings").addProperty(key, params.get(key));
                            }
                        }
                        // the notifications switch ("1" or "0") and the kinds of notification wanted ("a|b")
                        if (params.containsKey("notifications_enabled")) {
                            user.getAsJsonObject("settings").addProperty("notifications_enabled", params.get("notifications_enabled").equals("1"));
                        }
                        if (params.containsKey("notifications_settings")) {
                            JsonArray kinds = new JsonArray();
                            Arrays.stream(params.get("notifications_settings").split("\\|")).filter(kind -> !kind.isEmpty()).forEach(kinds::add);
                            user.getAsJsonObject("settings").add("notifications_settings", kinds);
                        }
                        // the heart-rate zones screen saves its zones as JSON (HeartRateViewModel)
                        if (params.containsKey("heartrate_zones")) {
                            user.getAsJsonObject("settings").add("heartrate_zones", new Gson().fromJson(params.get("heartrate_zones"), JsonObject.class));
                        }
                    }
                    result.add("data", user.get("settings"));
                } else {
                    JsonObject subscription = new JsonObject();
                    subscription.add("end_date", user.get("subscriptionEndDate"));
                    subscription.addProperty("pending_sync", false);
                    result.add("data", subscription);
                }
                break;
            case "users/login":
                user = login(params.getOrDefault("email", ""), params.getOrDefault("password", ""));
                if (user == null || user.has("emailValidated") && !user.get("emailValidated").getAsBoolean()) {
                    send(exchange, user == null ? 422 : 402, "{\"success\":false}");
                    return;
                }
                result.add("data", userInfo(user));
                break;
            case "countries":
                result.add("data", data.get("countries"));
                break;
            case "me/web-links":
            case "report/issue":
                if (user == null) {
                    send(exchange, 401, "{\"success\":false,\"message\":\"INVALID_ACCESS_TOKEN\"}");
                    return;
                }
                JsonObject answer = new JsonObject();
                if (endpoint.equals("report/issue")) {
                    // the report-an-issue dialog (IssueReportTask)
                    reports.add(params);
                    answer.addProperty("id", reports.size());
                } else {
                    // the user's signed pages of the web site (external link dialog)
                    String site = "https://dashboard.example/" + user.get("hashId").getAsString();
                    answer.addProperty("subscribe", site + "/subscribe");
                    answer.addProperty("sharing", site + "/sharing");
                }
                result.add("data", answer);
                break;
            case "events":
                result.add("data", events(params, user));
                break;
            default:
                if (mainScreen(endpoint, exchange.getRequestMethod(), params, user, result) || equipment(endpoint, params, result)) {
                    break;
                }
                if (profile(endpoint, exchange.getRequestMethod(), params, user, result) || training(endpoint, result)
                        || intervalTrainings(endpoint, params, result)) {
                    break;
                }
                send(exchange, 404, "{\"success\":false}");
                return;
        }
        result.addProperty("success", true);
        send(exchange, 200, result.toString());
    }

    /** Checks the app key and the request's signature; on failure sets the reply's status. */
    private JsonObject authenticate(Map<String, String> params, JsonObject reply) {
        JsonObject app = app(params.get("appKey"));
        String timestamp = params.getOrDefault("timestamp", "0");
        if (app == null) {
            refuse(reply, "ACCESS_DENIED", "unknown application key");
            return null;
        }
        if (app.get("blocked").getAsBoolean()) {
            refuse(reply, "APP_BLOCKED", "application blocked");
            return null;
        }
        String expected = hmacSha1Hex(app.get("appSecret").getAsString(), params.get("appKey") + timestamp + params.get("nonce"));
        if (!expected.equals(params.get("signature"))
                || Math.abs(System.currentTimeMillis() - Long.parseLong(timestamp)) > 10 * 60 * 1000) {
            refuse(reply, "ACCESS_DENIED", "bad signature");
            return null;
        }
        return app;
    }

    private JsonObject appOfToken(String token, JsonObject reply) {
        JsonObject app = token == null ? null : app(appTokens.get(token));
        if (app == null) {
            refuse(reply, "INVALID_APP_TOKEN", "unknown application token");
            return null;
        }
        if (app.get("blocked").getAsBoolean()) {
            refuse(reply, "APP_BLOCKED", "application blocked");
            return null;
        }
        return app;
    }

    private JsonObject app(String appKey) {
        for (JsonElement element : data.getAsJsonArray("apps")) {
            if (element.getAsJsonObject().get("appKey").getAsString().equals(appKey)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The main screen's calls; false for an endpoint it doesn't serve.
     *   GET me/notifications, me/notifications/official   the user's notifications / the news, 10 a page
     *   POST me/notifications/mark-as-read                 marks the user's notifications read
     *   GET videos, me/recommended/videos, videos/search/elastic   the videos of the type param (section or
     *       coaching) and sports param, whose name holds the term param, within the duration and distance bounds
     *       given; me/favorites/videos those the user likes; with their count (meta)
     *   GET videos/ID; POST or DELETE videos/ID/likes      a video; the user's like, recorded (likes)
     *   POST videos/ID/dislikes                            the user's dislike, recorded (dislikes)
     *   GET videos/ID/coordinates                          the route's points (the video's coordinates)
     *   GET videos/coaching/ID, videos/coaching/ID/intervals  a coaching video (coachingVideos); its intervals
     *   GET mates/details?mates=ID|ID&range=START|END       the ghosts' rides (sessions) second by second
     *   GET me/timeline, me/timeline/personal              the feed's entries, 10 a page
     *   GET ads                                            the ads (ads)
     *   GET playlists, playlists/featured, playlists/search   the playlists (see playlists)
     */
    private boolean mainScreen(String endpoint, String method, Map<String, String> params, JsonObject user, JsonObject result) {
        int userId = user == null ? 0 : user.get("id").getAsInt();
        switch (endpoint) {
            case "me/notifications":
            case "me/notifications/official":
                JsonArray page = new JsonArray();
                int first = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * 10;
                int index = 0;
                for (JsonElement element : data.getAsJsonArray(endpoint.endsWith("official") ? "news" : "notifications")) {
                    JsonObject item = element.getAsJsonObject();
                    if ((!item.has("userId") || item.get("userId").getAsInt() == userId) && index++ >= first && page.size() < 10) {
                        page.add(item);
                    }
                }
                result.add("data", page);
                return true;
            case "me/timeline":
            case "me/timeline/personal":
                // the feed: its entries, 10 a page (the personal feed: the user's own)
                JsonArray entries = new JsonArray();
                int firstEntry = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * 10;
                int entryIndex = 0;
                for (JsonElement element : data.getAsJsonArray("timeline")) {
                    JsonObject entry = element.getAsJsonObject();
                    if ((!endpoint.endsWith("personal") || entry.getAsJsonObject("user").get("id").getAsInt() == userId)
                            && entryIndex++ >= firstEntry && entries.size() < 10) {
                        entries.add(entry);
                    }
                }
                result.add("data", entries);
                return true;
            case "ads":
                // the ads of the data file, their image on this server
                JsonArray ads = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("ads")) {
                    JsonObject ad = element.getAsJsonObject().deepCopy();
                    ad.addProperty("image_url", url() + "/" + ad.get("image_url").getAsString());
                    ads.add(ad);
                }
                result.add("data", ads);
                return true;
            case "playlists":
            case "playlists/featured":
            case "playlists/search":
                return playlists(endpoint, params, userId, result);
            case "mates/details":
                result.add("data", mates(params.getOrDefault("mates", ""), params.getOrDefault("range", "0|0")));
                return true;
            case "me/notifications/mark-as-read":
                for (JsonElement element : data.getAsJsonArray("notifications")) {
                    JsonObject item = element.getAsJsonObject();
                    if (item.get("userId").getAsInt() == userId && item.get("readed_at").isJsonNull()) {
                        item.addProperty("readed_at", System.currentTimeMillis() / 1000);
                    }
                }
                result.add("data", new JsonObject());
                return true;
            case "videos":
            case "me/recommended/videos":
            case "videos/search/elastic":
            case "me/favorites/videos":
                String sports = params.getOrDefault("sports", "");
                String term = params.getOrDefault("term", "").toLowerCase();
                // the type asked: section videos (videos), or coaching ones (coachingVideos)
                String type = params.getOrDefault("type", "section");
                JsonArray videos = new JsonArray();
                for (JsonElement element : data.getAsJsonArray(type.equals("coaching") ? "coachingVideos" : "videos")) {
                    JsonObject video = element.getAsJsonObject();
                    if ((sports.isEmpty() || Arrays.asList(sports.split("[|,]")).contains(video.get("sport").getAsString()))
                            && video.get("name").getAsString().toLowerCase().contains(term)
                            // the user's favorite videos: those they like
                            && (!endpoint.equals("me/favorites/videos") || likes.getOrDefault(video.get("id").getAsInt(), Collections.emptySet()).contains(userId))
                            && inBounds(video, "duration", params, "minDuration", "maxDuration") && inBounds(video, "distance", params, "minLength", "maxLength")) {
                        // list items name their kind: {"type": "section" or "coaching", "data": video}
                        JsonObject item = new JsonObject();
                        item.addProperty("type", type);
                        item.add("data", withUrls(video, userId));
                        videos.add(item);
                    }
                }
                result.add("data", videos);
                JsonObject meta = new JsonObject();
                meta.addProperty("count", videos.size());
                meta.addProperty("total", videos.size());
                result.add("meta", meta);
                return true;
            default:
                String[] parts = endpoint.split("/");
                if (parts.length >= 3 && parts[0].equals("videos") && parts[1].equals("coaching") && parts[2].matches("\\d+")) {
                    // a coaching video (coachingVideos, listed for type=coaching): videos/coaching/ID, and its intervals at .../intervals
                    for (JsonElement element : data.getAsJsonArray("coachingVideos")) {
                        JsonObject coaching = element.getAsJsonObject();
                        if (coaching.get("id").getAsString().equals(parts[2])) {
                            result.add("data", parts.length == 4 ? coaching.get("intervals") : withUrls(coaching, userId));
                            return parts.length == 3 || parts.length == 4 && parts[3].equals("intervals");
                        }
                    }
                    return false;
                }
                JsonObject video = parts.length >= 2 && parts[0].equals("videos") ? videoOfId(parts[1]) : null;
                if (video == null) {
                    return false;
                }
                if (parts.length == 3 && parts[2].equals("likes")) {
                    // likes recorded per video: POST adds the user's like, DELETE removes it
                    Set<Integer> likers = likes.computeIfAbsent(video.get("id").getAsInt(), id -> ConcurrentHashMap.newKeySet());
                    if (method.equals("DELETE")) likers.remove(userId); else likers.add(userId);
                    JsonObject count = new JsonObject();
                    count.addProperty("likes_count", video.get("likes_count").getAsInt() + likers.size());
                    result.add("data", count);
                    return true;
                }
                if (parts.length == 3 && parts[2].equals("coordinates")) {
                    // the route's points, which the training follows
                    result.add("data", video.has("coordinates") ? video.get("coordinates") : new JsonArray());
                    return true;
                }
                if (parts.length == 3 && parts[2].equals("dislikes")) {
                    // the end dialog's thumbs down, recorded per video
                    dislikes.computeIfAbsent(video.get("id").getAsInt(), id -> ConcurrentHashMap.newKeySet()).add(userId);
                    result.add("data", new JsonObject());
                    return true;
                }
                result.add("data", withUrls(video, userId));
                return parts.length == 2;
        }
    }

    /**
     * The equipment catalogue (equipmentBrands): GET equipment/brands gives the brands of kind type
     * ("1" to "5"; any when empty), of the names in manufacturers (comma list; all when empty), each
     * with its models that speak one of the protocols ("a|b"), all and by smartMode (smartModels,
     * interactiveModels, classicModels); a brand left with no model is left out.
     */
    private boolean equipment(String endpoint, Map<String, String> params, JsonObject result) {
        if (!endpoint.equals("equipment/brands")) {
            return false;
        }
        java.util.List<String> protocols = Arrays.asList(params.getOrDefault("protocols", "").split("\\|"));
        String type = params.getOrDefault("type", "");
        String manufacturers = params.getOrDefault("manufacturers", "");
        JsonArray brands = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("equipmentBrands")) {
            JsonObject brand = element.getAsJsonObject().deepCopy();
            if (!type.isEmpty() && !brand.getAsJsonArray("types").contains(new JsonPrimitive(Integer.parseInt(type)))
                    || !manufacturers.isEmpty() && !Arrays.asList(manufacturers.split(",")).contains(brand.get("name").getAsString())) {
                continue;
            }
            JsonArray models = new JsonArray();
            for (JsonElement model : brand.getAsJsonArray("models")) {
                for (JsonElement protocol : model.getAsJsonObject().getAsJsonArray("protocols")) {
                    if (protocols.contains(protocol.getAsJsonObject().get("id").getAsString())) {
                        models.add(model);
                        break;
                    }
                }
            }
            if (models.size() > 0) {
                brand.add("models", models);
                // the model screen lists them by smartMode: smart, interactive, classic
                for (String mode : new String[]{"smart", "interactive", "classic"}) {
                    JsonArray ofMode = new JsonArray();
                    for (JsonElement model : models) {
                        if (model.getAsJsonObject().get("smartMode").getAsString().equals(mode)) {
                            ofMode.add(model);
                        }
                    }
                    brand.add(mode + "Models", ofMode);
                }
                brands.add(brand);
            }
        }
        result.add("data", brands);
        return true;
    }

    /**
     * GET events: the multiplayer sessions of a category (my_events: the user's own; official,
     * official_section, official_coaching: the official ones of that kind; other_events: the
     * featured ones), of one of the sports and statuses given ("|" lists), running sessions only on
     * one of the machines of equipment_type; each starts (start_time) starts_in seconds after this server.
     */
    private JsonArray events(Map<String, String> params, JsonObject user) {
        String category = params.getOrDefault("category", "");
        List<String> sports = Arrays.asList(params.getOrDefault("sport", "").split("\\|"));
        List<String> statuses = Arrays.asList(params.getOrDefault("status", "").split("\\|"));
        String machines = params.getOrDefault("equipment_type", "");
        JsonArray events = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            String type = event.get("type").getAsString();
            boolean inCategory = category.equals("my_events") ? user != null && event.getAsJsonObject("author").get("id").equals(user.get("id"))
                    : category.equals("other_events") ? event.get("featured").getAsBoolean()
                    : category.equals("official") ? type.startsWith("official") : type.equals(category);
            if (inCategory && sports.contains(event.get("sport").getAsString()) && statuses.contains(event.get("status").getAsString())
                    && (!event.get("sport").getAsString().equals("running") || machines.contains(event.get("equipment_type").getAsString()))) {
                JsonObject copy = event.deepCopy();
                copy.addProperty("start_time", startedAt + copy.remove("starts_in").getAsLong());
                copy.add("video", withUrls(videoOfId(event.get("video").getAsString()), user == null ? 0 : user.get("id").getAsInt()));
                events.add(copy);
            }
        }
        return events;
    }

    /**
     * The profile's calls (a user's "profile" in the data file); false for an endpoint it doesn't serve.
     *   GET me, users/ID                     the profile, with is_followed for the caller
     *   PUT me                               the old preference screen's body data, kept in the settings
     *   GET me/badges, users/ID/badges       the user's badges
     *   GET me/playlists, users/ID/playlists the user's playlists
     *   GET me/videos, users/ID/videos       the videos the user uploaded
     *   GET me/activities/sessions, users/ID/activities/sessions   the user's training sessions (of a
     *       year, month and sportType when the params give them)
     *   GET me/activities/log, users/activities/log?user_id=ID     the sessions by year and month
     *   POST or DELETE users/ID/followers    follows or unfollows ID, recorded in the profiles' counts
     *   GET me/followers, me/followings, users/ID/followers, users/ID/followings   who follows whom
     *   POST me/avatar                       a new avatar (multipart), its size recorded (avatars)
     *   GET me/family-offer                   the user's family offer
     *   POST activities, activities/ID/sessions   a training session sent (activities); the activity's id
     */
    private boolean profile(String endpoint, String method, Map<String, String> params, JsonObject user, JsonObject result) {
        if (user != null && method.equals("POST") && (endpoint.equals("activities") || endpoint.matches("activities/\\d+/sessions"))) {
            // a session sent as a new activity, or added to one: kept with the user's id
            Map<String, String> activity = new HashMap<>(params);
            activity.put("userId", user.get("id").getAsString());
            activities.add(activity);
            JsonObject created = new JsonObject();
            created.addProperty("id", endpoint.equals("activities") ? 1000 + activities.size() : Integer.parseInt(endpoint.split("/")[1]));
            result.add("data", created);
            return true;
        }
        String[] parts = endpoint.split("/");
        JsonObject owner = parts[0].equals("me") ? user : parts[0].equals("users") && parts.length > 1 && parts[1].matches("\\d+")
                ? userOfId(Integer.parseInt(parts[1])) : null;
        String rest = owner == null ? "" : endpoint.substring(parts[0].equals("me") ? 2 : ("users/" + parts[1]).length());
        if (endpoint.equals("users/activities/log")) {
            owner = userOfId(Integer.parseInt(params.getOrDefault("user_id", "0")));
            rest = "/activities/log";
        }
        if (owner == null || user == null) {
            return false;
        }
        JsonObject profile = owner.getAsJsonObject("profile");
        switch (rest) {
            case "":
                if (method.equals("PUT") && owner == user) {
                    // the old preference screen's body data (UserUploadTask): each field's value, in the settings
                    for (Map.Entry<String, JsonElement> field : new Gson().fromJson(params.getOrDefault("json", "{}"), JsonObject.class).entrySet()) {
                        JsonElement value = field.getValue().getAsJsonObject().get("value");
                        String key = field.getKey().equals("birthDate") ? "birthdate" : field.getKey().equals("frontalArea") ? "frontal_area" : field.getKey();
                        user.getAsJsonObject("settings").add(key, value.getAsJsonPrimitive().isNumber() ? new JsonPrimitive(Math.round(value.getAsDouble())) : value);
                    }
                }
                JsonObject copy = profile.deepCopy();
                copy.add("id", owner.get("id"));
                copy.add("username", owner.get("userName"));
                Set<Integer> followers = follows.getOrDefault(owner.get("id").getAsInt(), Collections.emptySet());
                copy.addProperty("is_followed", followers.contains(user.get("id").getAsInt()));
                copy.addProperty("followers_count", profile.get("followers_count").getAsInt() + followers.size());
                result.add("data", copy);
                return true;
            case "/badges":
                result.add("data", profile.get("badges"));
                return true;
            case "/playlists":
                result.add("data", profile.has("playlists") ? profile.get("playlists") : new JsonArray());
                return true;
            case "/videos":
                // the videos the user uploaded, as list items
                JsonArray uploaded = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("videos")) {
                    JsonObject video = element.getAsJsonObject();
                    if (video.getAsJsonObject("author").get("id").equals(owner.get("id"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("type", "section");
                        item.add("data", withUrls(video, user.get("id").getAsInt()));
                        uploaded.add(item);
                    }
                }
                result.add("data", uploaded);
                return true;
            case "/activities/sessions":
                JsonArray sessions = new JsonArray();
                for (JsonElement element : profile.getAsJsonArray("sessions")) {
                    JsonObject session = element.getAsJsonObject();
                    java.time.ZonedDateTime date = java.time.Instant.ofEpochSecond(session.get("created_at").getAsLong()).atZone(java.time.ZoneOffset.UTC);
                    String sport = params.getOrDefault("sportType", session.get("sport").getAsString());
                    if (params.getOrDefault("year", String.valueOf(date.getYear())).equals(String.valueOf(date.getYear()))
                            && params.getOrDefault("month", String.valueOf(date.getMonthValue())).equals(String.valueOf(date.getMonthValue()))
                            && Arrays.asList(sport.split("[|,]")).contains(session.get("sport").getAsString())) {
                        sessions.add(session);
                    }
                }
                result.add("data", sessions);
                return true;
            case "/activities/log":
                result.add("data", trainingLog(profile.getAsJsonArray("sessions"), params.getOrDefault("sport", "cycling|running|rowing")));
                return true;
            case "/followers":
            case "/followings":
                if (method.equals("GET")) {
                    // the users who follow owner, or whom owner follows
                    JsonArray users = new JsonArray();
                    for (JsonElement element : data.getAsJsonArray("users")) {
                        JsonObject other = element.getAsJsonObject();
                        boolean follower = follows.getOrDefault(owner.get("id").getAsInt(), Collections.emptySet()).contains(other.get("id").getAsInt());
                        boolean following = follows.getOrDefault(other.get("id").getAsInt(), Collections.emptySet()).contains(owner.get("id").getAsInt());
                        if (rest.equals("/followers") ? follower : following) {
                            JsonObject item = new JsonObject();
                            item.add("id", other.get("id"));
                            item.add("username", other.get("userName"));
                            users.add(item);
                        }
                    }
                    result.add("data", users);
                    return true;
                }
                Set<Integer> ids = follows.computeIfAbsent(owner.get("id").getAsInt(), id -> ConcurrentHashMap.newKeySet());
                if (method.equals("DELETE")) ids.remove(user.get("id").getAsInt()); else ids.add(user.get("id").getAsInt());
                result.add("data", new JsonObject());
                return true;
            case "/avatar":
                avatars.put(user.get("id").getAsInt(), Integer.parseInt(params.getOrDefault("uploadSize", "0")));
                result.add("data", new JsonObject());
                return true;
            case "/family-offer":
                JsonObject offer = new JsonObject();
                offer.addProperty("has_family", false);
                result.add("data", offer);
                return true;
            default:
                return false;
        }
    }

    /**
     * A training: the session of a profile's "sessions" with that id; false for another endpoint.
     *   GET activities/ID        its totals, with power, speed, cadence and heart rate (avg, max, min)
     *                            worked out from its recorded points, and the session
     *   GET activities/ID/data   its recorded points ("training_data") and their power profile
     */
    private boolean training(String endpoint, JsonObject result) {
        if (!endpoint.matches("activities/\\d+(/data)?")) {
            return false;
        }
        int id = Integer.parseInt(endpoint.split("/")[1]);
        for (JsonElement owner : data.getAsJsonArray("users")) {
            JsonObject profile = owner.getAsJsonObject().getAsJsonObject("profile");
            for (JsonElement element : profile == null ? new JsonArray() : profile.getAsJsonArray("sessions")) {
                JsonObject session = element.getAsJsonObject().deepCopy();
                if (session.get("id").getAsInt() != id) {
                    continue;
                }
                JsonArray points = session.has("training_data") ? (JsonArray) session.remove("training_data") : new JsonArray();
                JsonObject answer = new JsonObject();
                if (endpoint.endsWith("/data")) {
                    JsonArray ppr = new JsonArray();
                    for (JsonElement point : points) {
                        JsonObject value = new JsonObject();
                        value.add("value", point.getAsJsonObject().get("power"));
                        ppr.add(value);
                    }
                    answer.add("training_data", points);
                    answer.add("ppr", ppr);
                    answer.add("free_ride_sections", new JsonArray());
                    answer.addProperty("polyline", "");
                } else {
                    for (String key : new String[] {"name", "distance", "duration", "sport", "video_id", "equipment_manufacturer", "equipment_model"}) {
                        if (session.has(key)) answer.add(key, session.get(key));
                    }
                    answer.addProperty("id", id);
                    answer.add("power", stats(points, "power"));
                    answer.add("speed", stats(points, "speed"));
                    answer.add("cadence", stats(points, "cadence"));
                    answer.add("heart_rate", stats(points, "heartrate"));
                    JsonArray sessions = new JsonArray();
                    sessions.add(session);
                    answer.add("sessions", sessions);
                }
                result.add("data", answer);
                return true;
            }
        }
        return false;
    }

    /** avg, max and min (rounded) of one value of the points. */
    private static JsonObject stats(JsonArray points, String key) {
        java.util.DoubleSummaryStatistics values = new java.util.DoubleSummaryStatistics();
        points.forEach(point -> values.accept(point.getAsJsonObject().get(key).getAsDouble()));
        JsonObject stats = new JsonObject();
        stats.addProperty("avg", Math.round(values.getAverage()));
        stats.addProperty("max", values.getCount() == 0 ? 0 : Math.round(values.getMax()));
        stats.addProperty("min", values.getCount() == 0 ? 0 : Math.round(values.getMin()));
        return stats;
    }

    /** The sessions of the sports ("a|b") by year and month, newest first, with their totals. */
    private static JsonArray trainingLog(JsonArray sessions, String sport) {
        Map<Integer, Map<Integer, int[]>> years = new java.util.TreeMap<>(Collections.reverseOrder());
        for (JsonElement element : sessions) {
            JsonObject session = element.getAsJsonObject();
            if (!Arrays.asList(sport.split("[|,]")).contains(session.get("sport").getAsString())) {
                continue;
            }
            java.time.ZonedDateTime date = java.time.Instant.ofEpochSecond(session.get("created_at").getAsLong()).atZone(java.time.ZoneOffset.UTC);
            int[] totals = years.computeIfAbsent(date.getYear(), y -> new java.util.TreeMap<>(Collections.reverseOrder()))
                    .computeIfAbsent(date.getMonthValue(), m -> new int[3]);
            totals[0]++;
            totals[1] += session.get("duration").getAsInt();
            totals[2] += session.get("distance").getAsInt();
        }
        JsonArray log = new JsonArray();
        years.forEach((year, months) -> {
            JsonObject entry = new JsonObject();
            JsonArray monthEntries = new JsonArray();
            int[] yearTotals = new int[3];
            months.forEach((month, totals) -> {
                JsonObject monthEntry = new JsonObject();
                monthEntry.addProperty("month", month);
                monthEntry.addProperty("total_sessions_by_month", totals[0]);
                monthEntry.addProperty("elapsed_time_by_month", totals[1]);
                monthEntry.addProperty("total_distance_by_month", totals[2]);
                monthEntries.add(monthEntry);
                for (int i = 0; i < 3; i++) yearTotals[i] += totals[i];
            });
            entry.addProperty("year", year);
            entry.addProperty("total_sessions_by_year", yearTotals[0]);
            entry.addProperty("elapsed_time_by_year", yearTotals[1]);
            entry.addProperty("total_distance_by_year", yearTotals[2]);
            entry.add("months", monthEntries);
            log.add(entry);
        });
        return log;
    }

    private JsonObject userOfId(int id) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The ghosts of a ride: each session of the mates list ("id|id") as a Mate, with where it was
     * each second of the range ("start|end"), at its session's average speed.
     */
    private JsonArray mates(String ids, String range) {
        String[] bounds = range.split("\\|");
        int start = Integer.parseInt(bounds[0]);
        int end = Integer.parseInt(bounds[bounds.length - 1]);
        List<String> wanted = Arrays.asList(ids.split("\\|"));
        JsonArray mates = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (!user.has("profile")) continue;
            for (JsonElement sessionElement : user.getAsJsonObject("profile").getAsJsonArray("sessions")) {
                JsonObject session = sessionElement.getAsJsonObject();
                if (!wanted.contains(session.get("id").getAsString())) continue;
                double metresPerSecond = session.get("distance").getAsDouble() / session.get("duration").getAsDouble();
                JsonObject seconds = new JsonObject();
                for (int second = Math.max(start, 0); second <= Math.min(end, session.get("duration").getAsInt()); second++) {
                    JsonObject at = new JsonObject();
                    at.addProperty("position", second);
                    at.addProperty("distance", Math.round(metresPerSecond * second));
                    at.addProperty("speed", metresPerSecond * 3.6);
                    at.addProperty("lastData", second == session.get("duration").getAsInt());
                    seconds.add(String.valueOf(second), at);
                }
                JsonObject mate = new JsonObject();
                mate.addProperty("mateId", session.get("id").getAsInt());
                mate.addProperty("userId", user.get("id").getAsInt());
                mate.addProperty("userName", user.get("userName").getAsString());
                mate.addProperty("duration", session.get("duration").getAsLong());
                mate.add("mateActivityDataHashMap", seconds);
                mates.add(mate);
            }
        }
        return mates;
    }

    private JsonObject videoOfId(String id) {
        for (JsonElement element : data.getAsJsonArray("videos")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A copy of the video with absolute file URLs, its like count and whether the user likes it. */
    private JsonObject withUrls(JsonObject video, int userId) {
        JsonObject copy = video.deepCopy();
        for (String key : new String[] {"thumbnails", "urls"}) {
            for (Map.Entry<String, JsonElement> entry : copy.getAsJsonObject(key).entrySet()) {
                entry.setValue(new JsonPrimitive(url() + "/" + entry.getValue().getAsString()));
            }
        }
        Set<Integer> likers = likes.getOrDefault(video.get("id").getAsInt(), Collections.emptySet());
        copy.addProperty("likes_count", video.get("likes_count").getAsInt() + likers.size());
        copy.addProperty("has_liked", likers.contains(userId));
        return copy;
    }

    private JsonObject userOfToken(String token, String headerToken) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            String accessToken = element.getAsJsonObject().get("accessToken").getAsString();
            if (accessToken.equals(token) || accessToken.equals(headerToken)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user info that the app keeps for its session (UserSession.parseUserInfo). */
    public static JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        info.add("id", user.get("id"));
        info.add("userName", user.get("userName"));
        info.add("userEmail", user.get("email"));
        info.add("userAccessToken", user.get("accessToken"));
        info.add("hashId", user.get("hashId"));
        info.add("roles", user.get("roles") == null ? new JsonArray() : user.get("roles"));
        info.add("onboardingCompleted", user.get("onboardingCompleted"));
        return info;
    }

    private static void refuse(JsonObject reply, String status, String message) {
        reply.addProperty("status", status);
        reply.addProperty("message", message);
    }

    private static String header(HttpExchange exchange, String name, String scheme) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value != null && value.startsWith(scheme) ? value.substring(scheme.length()).trim() : null;
    }

    /** "user/registerDevice" -> "userRegisterDevice", as the app's JalriliaApi.requestJson reads it. */
    private static String rootKey(String endpoint) {
        StringBuilder key = new StringBuilder();
        boolean upper = false;
        for (char c : endpoint.toCharArray()) {
            if (c == '/') {
                upper = true;
            } else {
                key.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return key.toString();
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    static String md5Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hmacSha1Hex(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET interval-trainings: the interval-training programs (intervalTrainings), 10 a page, image on this server. */
    private boolean intervalTrainings(String endpoint, Map<String, String> params, JsonObject result) {
        if (!endpoint.equals("interval-trainings")) {
            return false;
        }
        JsonArray programs = data.getAsJsonArray("intervalTrainings");
        JsonArray page = new JsonArray();
        int first = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * 10;
        for (int i = Math.max(first, 0); i < programs.size() && page.size() < 10; i++) {
            JsonObject program = programs.get(i).getAsJsonObject().deepCopy();
            program.addProperty("image", url() + "/" + program.get("image").getAsString());
            page.add(program);
        }
        result.add("data", page);
        return true;
    }

    /**
     * The playlists (playlists) of the sports param ("a|b"; any when not given) and the type param
     * (section when not given) whose name holds the term param, 10 a page, the user's unlocked ones
     * first (unlocked_by), their images on this server:
     *   GET playlists            {"unlocked": the user's, "all": the others}
     *   GET playlists/featured   the featured ones, with their count (meta)
     *   GET playlists/search     {"items": the user's, "more_items": the others}, with their count (meta)
     */
    private boolean playlists(String endpoint, Map<String, String> params, int userId, JsonObject result) {
        String sports = params.getOrDefault("sports", "");
        JsonArray unlocked = new JsonArray();
        JsonArray others = new JsonArray();
        List<JsonObject> found = new java.util.ArrayList<>();
        for (boolean mine : new boolean[] {true, false}) {
            for (JsonElement element : data.getAsJsonArray("playlists")) {
                JsonObject playlist = element.getAsJsonObject();
                if (playlist.getAsJsonArray("unlocked_by").contains(new JsonPrimitive(userId)) == mine
                        && (sports.isEmpty() || Arrays.asList(sports.split("[|,]")).contains(playlist.get("sport").getAsString()))
                        && playlist.get("type").getAsString().equals(params.getOrDefault("type", "section"))
                        && playlist.get("name").getAsString().toLowerCase().contains(params.getOrDefault("term", "").toLowerCase())
                        && (!endpoint.endsWith("featured") || playlist.get("featured").getAsBoolean())) {
                    found.add(playlist);
                }
            }
        }
        int first = Math.min(Math.max((Integer.parseInt(params.getOrDefault("page", "1")) - 1) * 10, 0), found.size());
        JsonArray page = new JsonArray();
        for (JsonObject playlist : found.subList(first, Math.min(first + 10, found.size()))) {
            JsonObject copy = playlist.deepCopy();
            for (Map.Entry<String, JsonElement> image : copy.getAsJsonObject("images").entrySet()) {
                image.setValue(new JsonPrimitive(url() + "/" + image.getValue().getAsString()));
            }
            page.add(copy);
            (playlist.getAsJsonArray("unlocked_by").contains(new JsonPrimitive(userId)) ? unlocked : others).add(copy);
        }
        JsonObject parts = new JsonObject();
        parts.add(endpoint.equals("playlists") ? "unlocked" : "items", unlocked);
        parts.add(endpoint.equals("playlists") ? "all" : "more_items", others);
        result.add("data", endpoint.endsWith("featured") ? page : parts);
        JsonObject meta = new JsonObject();
        meta.addProperty("count", page.size());
        meta.addProperty("total", found.size());
        result.add("meta", meta);
        return true;
    }

    /** A video's field within a list's bounds (the minName and maxName params); a bound not given doesn't limit it. */
    private static boolean inBounds(JsonObject video, String field, Map<String, String> params, String minName, String maxName) {
        int value = video.has(field) ? video.get(field).getAsInt() : 0;
        return value >= Integer.parseInt(params.getOrDefault(minName, "0"))
                && (!params.containsKey(maxName) || value <= Integer.parseInt(params.get(maxName)));
    }
}
