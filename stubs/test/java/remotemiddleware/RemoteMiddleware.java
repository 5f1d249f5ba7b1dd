package remotemiddleware;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the remote display middleware (the server behind https://remote-middleware.example
 * and https://preprod-remote.example:5000, which can't be had). A small Socket.IO server: Engine.IO
 * v3 over HTTPS long-polling (no websocket upgrade), Socket.IO protocol 4, the versions
 * io.socket:socket.io-client 1.0 speaks. A web display opens with a code and announces its address
 * and browser ({@link #openDisplay}); a phone that sends "handshake" with that code as web_id is
 * paired with it and told what the display announced, and from then on the
 * phone's events reach the display and the display's events reach the phone. Codes: 601 unknown
 * code, 602 display paired with another phone, 603 display gone, 604 not paired.
 * It also stands in for the notifications socket (https://remote-middleware.socket.example:7000
 * and its preprod twin): a "handshake" with a user_id signs the phone in for that user's events
 * ({@link #notify}).
 * The key store (stubs/remote-middleware.p12, password "middleware") holds a self-signed
 * certificate for the four host names; a test trusts it through javax.net.ssl.trustStore and maps
 * the names to 127.0.0.1 through jdk.net.hosts.file (stubs/hosts).
 */
public final class RemoteMiddleware implements Closeable {

    /** A web page showing a code, waiting for a phone. */
    public static final class Display {
        public final String code;
        public final String browserId;
        /** What the page announced of itself: {"ip", "browser": {device, device_os, browser, browser_version, browser_id}}. */
        final JSONObject announced;
        /** Every event a paired phone sent to this display, as [event, data]. */
        public final BlockingQueue<JSONArray> received = new LinkedBlockingQueue<>();
        volatile Session phone;

        Display(String code, JSONObject announced) {
            this.code = code;
            this.announced = announced;
            this.browserId = announced.optJSONObject("browser").optString("browser_id");
        }

        /** Sends an event to the paired phone; false when no phone is paired. */
        public boolean emit(String event, JSONObject data) {
            Session session = phone;
            if (session == null) return false;
            session.send("2" + new JSONArray().put(event).put(data));
            return true;
        }
    }

    static final class Session {
        final String sid = UUID.randomUUID().toString();
        final BlockingQueue<String> out = new LinkedBlockingQueue<>();
        volatile Display display;
        /** The user the notifications handshake signed in, or -1. */
        volatile int userId = -1;

        /** Queues a Socket.IO packet as an Engine.IO message. */
        void send(String socketIoPacket) {
            out.add("4" + socketIoPacket);
        }
    }

    private static final long PING_INTERVAL = 25000;

    private final HttpsServer server;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Display> displays = new ConcurrentHashMap<>();

    public RemoteMiddleware(int port, File keyStore, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = bind(new InetSocketAddress("127.0.0.1", port));
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/socket.io/", this::handle);
        server.start();
    }

    /** The app names the port, so a test run in another JVM on this machine may hold it a while. */
    private static HttpsServer bind(InetSocketAddress address) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                return HttpsServer.create(address, 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(200);
            }
        }
    }

    /** A display page opens with its code and what it announces of itself (see Display.announced). */
    public Display openDisplay(String code, JSONObject announced) {
        Display display = new Display(code, announced);
        displays.put(code, display);
        return display;
    }

    /** The display's page closes: its phone gets "web_disconnect". */
    public void closeDisplay(Display display) {
        displays.remove(display.code);
        Session phone = display.phone;
        if (phone != null) {
            display.emit("web_disconnect", new JSONObject());
            unpair(phone);
        }
    }

    /** Sends an event to every phone signed in for the user; the number of phones reached. */
    public int notify(int userId, String event, JSONObject data) {
        int reached = 0;
        for (Session session : sessions.values()) {
            if (session.userId == userId) {
                session.send("2" + new JSONArray().put(event).put(data));
                reached++;
            }
        }
        return reached;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String sid = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("sid=")) sid = pair.substring(4);
        }
        String reply;
        Session session = sid == null ? null : sessions.get(sid);
        if (sid == null && "GET".equals(exchange.getRequestMethod())) {
            session = new Session();
            sessions.put(session.sid, session);
            JSONObject open = new JSONObject();
            try {
                open.put("sid", session.sid).put("upgrades", new JSONArray())
                        .put("pingInterval", PING_INTERVAL).put("pingTimeout", 60000);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            reply = encode(List.of("0" + open, "40"));
        } else if (session == null) {
            respond(exchange, 400, "{\"code\":1,\"message\":\"Session ID unknown\"}");
            return;
        } else if ("POST".equals(exchange.getRequestMethod())) {
            for (String packet : decode(read(exchange.getRequestBody()))) {
                onPacket(session, packet);
            }
            reply = "ok";
        } else {
            reply = encode(poll(session));
        }
        respond(exchange, 200, reply);
    }

    private List<String> poll(Session session) {
        List<String> packets = new ArrayList<>();
        try {
            // held under the client's read timeout (OkHttp's 10 s), or an idle link drops
            String first = session.out.poll(5000, TimeUnit.MILLISECONDS);
            packets.add(first == null ? "6" : first);
        } catch (InterruptedException e) {
            packets.add("6");
        }
        session.out.drainTo(packets);
        return packets;
    }

    private void onPacket(Session session, String packet) {
        switch (packet.charAt(0)) {
            case '1': // close
                unpair(session);
                sessions.remove(session.sid);
                break;
            case '2': // ping
                session.out.add("3");
                break;
            case '4': // Socket.IO packet
                onSocketIoPacket(session, packet.substring(1));
                break;
            default:
                break;
        }
    }

    private void onSocketIoPacket(Session session, String packet) {
        char type = packet.charAt(0);
        if (type == '1') {
            unpair(session);
            return;
        }
        if (type != '2') return;
        int i = 1;
        while (i < packet.length() && Character.isDigit(packet.charAt(i))) i++;
        String ackId = packet.substring(1, i);
        try {
            JSONArray args = new JSONArray(packet.substring(i));
            JSONObject data = args.optJSONObject(1);
            JSONObject ack = onEvent(session, args.getString(0), data == null ? new JSONObject() : data);
            if (ack != null && !ackId.isEmpty()) {
                session.send("3" + ackId + new JSONArray().put(ack));
            }
        } catch (JSONException e) {
            session.send("4\"" + e.getMessage().replace("\"", "'") + "\"");
        }
    }

    private JSONObject onEvent(Session session, String event, JSONObject data) throws JSONException {
        switch (event) {
            case "handshake": {
                if (data.has("user_id")) {
                    session.userId = data.getInt("user_id");
                    return success();
                }
                Display display = displays.get(data.optString("web_id"));
                if (display == null) return failure(601, "unknown code");
                if (display.phone != null && display.phone != session) return failure(602, "display already paired");
                pair(session, display, event, data);
                // the phone learns the display as it announced itself
                return success().put("otherClient", display.announced);
            }
            case "check_pair": {
                Display display = null;
                for (Display d : displays.values()) {
                    if (d.browserId.equals(data.optString("browser_id"))) display = d;
                }
                if (display == null) return failure(603, "display gone");
                if (display.phone != null && display.phone != session) return failure(602, "display already paired");
                pair(session, display, event, data);
                return success();
            }
            case "dissociate":
            case "disconnect_device":
                unpair(session);
                return success();
            case "mobile_disconnect":
                unpair(session);
                return null;
            default: {
                Display display = session.display;
                if (display == null) return failure(604, "not paired");
                display.received.add(new JSONArray().put(event).put(data));
                return success().put("id", data.opt("id")).put("message", event);
            }
        }
    }

    private static void pair(Session session, Display display, String event, JSONObject data) {
        session.display = display;
        display.phone = session;
        display.received.add(new JSONArray().put(event).put(data));
    }

    private static void unpair(Session session) {
        Display display = session.display;
        session.display = null;
        if (display != null && display.phone == session) display.phone = null;
    }

    private static JSONObject success() throws JSONException {
        return new JSONObject().put("success", true).put("code", 0);
    }

    private static JSONObject failure(int code, String error) throws JSONException {
        return new JSONObject().put("success", false).put("code", code).put("error", error);
    }

    /** Engine.IO v3 text payload: each packet as its length, a colon and the packet. */
    static String encode(List<String> packets) {
        StringBuilder payload = new StringBuilder();
        for (String packet : packets) payload.append(packet.length()).append(':').append(packet);
        return payload.toString();
    }

    static List<String> decode(String payload) {
        List<String> packets = new ArrayList<>();
        int i = 0;
        while (i < payload.length()) {
            int colon = payload.indexOf(':', i);
            int length = Integer.parseInt(payload.substring(i, colon));
            packets.add(payload.substring(colon + 1, colon + 1 + length));
            i = colon + 1 + length;
        }
        return packets;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
