/*
 * Sends engine.io polling traffic over HTTP. doWrite makes a POST through buildRequest, which
 * assembles the URL from the transport's scheme, host, port, path and query and re-emits each
 * request's header events on the transport. Request.send gathers headers that "requestHeaders"
 * listeners may edit before they are copied into the outgoing request. It then emits
 * "responseHeaders" and either "data" followed by "success", or "error". POST failures reach
 * onError through ErrorListener, ErrorTask and reportError.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class XhrTransport extends PollingTransport {
    public static final Logger LOGGER = Logger.getLogger(XhrTransport.class.getName());
    /**
     * Read once at class load, so later changes to the logger level do not switch debug output on
     * or off.
     */
    public static boolean DEBUG_ENABLED = LOGGER.isLoggable(Level.FINE);

    public XhrTransport(Transport.Options options) {
        super(options);
    }

    public static Transport reportError(XhrTransport transport, String header, Exception ex) {
        transport.onError(header, ex);

        return transport;
    }

    public static Transport forwardError(XhrTransport transport, String header, Exception ex) {
        transport.onError(header, ex);

        return transport;
    }

    /**
     * callback runs through SuccessListener only on "success", which handleResponse emits after
     * the body is read; an "error" never runs it.
     */
    public final void doWrite(Object data, Runnable callback) {
        Request.Options options = new Request.Options();
        options.method = "POST";
        options.data = data;
        Request request = buildRequest(options);
        request.on("success", new SuccessListener(this, callback));
        request.on("error", new ErrorListener(this, this));
        request.send();
    }

    public Request buildRequest(Request.Options options) {
        Map<String, String> query;
        String scheme;
        Request.Options option = options == null ? new Request.Options() : options;
        // An existing query map is used as is rather than copied, so the timestamp entry put below
        // lands in the transport's own map and is replaced on each request.
        if (this.query != null) {
            query = this.query;
        } else {
            query = new HashMap<>();
        }
        boolean secure = this.secure;
        if (secure) {
            scheme = "https";
        } else {
            scheme = "http";
        }
        if (this.timestamped) {
            query.put(this.timestampParam, RandomStringGenerator.generate());
        }
        String queryString = CollectionUtils.toQueryString(query);
        String portSuffix = "";
        // The port is shown only when it is positive and not the scheme default: http on 8080 adds
        // ":8080", https on 443 adds nothing.
        if (this.port > 0) {
            if (("https".equals(scheme) && this.port != 443) || ("http".equals(scheme) && this.port != 80)) {
                portSuffix = ":" + this.port;
            }
        }
        if (queryString.length() > 0) {
            queryString = "?" + queryString;
        }

        // IPv6 hosts are wrapped in brackets
        boolean ipv6 = this.hostname.contains(":");
        option.url = scheme + "://" + (ipv6 ? "[" + this.hostname + "]" : this.hostname) + portSuffix + this.path + queryString;
        option.client = this.callFactory;
        Request poll = new Request(option);

        // The header map is passed on unchanged, so transport listeners can add or replace headers
        // before send copies them.
        poll.on("requestHeaders", new SocketEmitter.ArgsListener() {
            @Override
            public void call(Object... args) {

                emit("requestHeaders", args[0]);
            }
        });
        poll.on("responseHeaders", new ResponseHeadersListener(this, this));
        return poll;
    }

    public static class Request extends SocketEmitter {
        public b45 call;
        public b45.a client;
        public f55 response;
        public String method;
        public String url;
        public Object data;

        public Request(Options opts) {
            // A missing method defaults to GET, and a missing client is replaced by a new y45.
            this.method = opts.method != null ? opts.method : "GET";
            this.url = opts.url;
            this.data = opts.data;
            this.client = opts.client != null ? opts.client : new y45();
        }

        public void send() {
            if (XhrTransport.DEBUG_ENABLED) {
                LOGGER.fine(String.format("", this.method, this.url));
            }
            // Keys compare case-insensitively, so a listener putting "content-type" replaces this
            // entry instead of adding a second one. Values go into LinkedLists so that listeners
            // can append to them.
            Map<String, List<String>> headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);
            if ("POST".equals(this.method)) {
                if (data instanceof byte[])
                    headers.put("Content-type", new LinkedList<>(Collections.singletonList("application/octet-stream")));
                else
                    headers.put("Content-type", new LinkedList<>(Collections.singletonList("text/plain;charset=UTF-8")));
            }
            headers.put("Accept", new LinkedList<>(Collections.singletonList("*/*")));
            // Emitted before the headers are copied into the builder, so changes listeners make
            // during this call are sent.
            this.emit("requestHeaders", headers);
            if (XhrTransport.DEBUG_ENABLED) {
                Logger logger = XhrTransport.LOGGER;
                String string = "sending xhr with url %s | data %s";

                Object data = this.data;
                Object loggedData = data instanceof byte[] ? Arrays.toString((byte[]) data) : data;
                logger.fine(String.format(string, this.url, loggedData));
            }

            b55.a builder = new b55.a();

            for (Map.Entry<String, List<String>> entry : headers.entrySet())
                for (String value : entry.getValue())
                    builder.a(entry.getKey(), value);

            e55 requestBody = null;

            // Only byte[] and String data get a body; any other data, including null for GET,
            // leaves requestBody null.
            if (data instanceof byte[]) {
                requestBody = e55.c(Request.MEDIA_TYPE_OCTET, (byte[]) data);
            } else if (data instanceof String) {
                requestBody = e55.a_5.a((String) data, Request.MEDIA_TYPE_TEXT);
            }
            builder.h(t45.h(this.url));
            builder.d(this.method, requestBody);
            b55 request = builder.b();
            final Request self = this;

            this.call = this.client.b(request);
            // a runs on a reply: headers are emitted first, then handleResponse runs when
            // response.b() is true, otherwise "error" carries an IOException holding response.h.
            // finally closes the response on every path, even if a listener throws. b passes a
            // failed call on as "error".
            this.call.l(new c45() {
                @Override
                public void a(b45 call, f55 response) {
                    self.response = response;
                    self.emit("responseHeaders", response.j.e());
                    try {
                        if (response.b()) {
                            Request.handleResponse(self);
                        } else {
                            self.emit("error", new IOException(Integer.toString(response.h)));
                        }
                    } finally {
                        response.close();
                    }
                }

                @Override
                public void b(b45 call, IOException ex) {
                    self.emit("error", ex);
                }
            });
        }

        /**
         * A content type matching application/octet-stream in any case sends body.a() wrapped in a
         * one-element array, and anything else sends body.g(). "data" comes before "success", and
         * an IOException while reading emits "error" with no "success".
         */
        public static void handleResponse(final Request request) {
            g55 body = request.response.k;
            String type = body.e().a_5;
            try {
                if ("application/octet-stream".equalsIgnoreCase(type)) {
                    request.emit("data", new Object[]{body.a()});
                    request.emit("success");
                    return;
                }
                request.emit("data", body.g());
                request.emit("success");
            } catch (IOException ex) {
                request.emit("error", ex);
            }
        }

        public static final w45 MEDIA_TYPE_OCTET = w45.d("application/octet-stream");
        public static final w45 MEDIA_TYPE_TEXT = w45.d("text/plain;charset=UTF-8");

        public static class Options {
            public String url;
            public String method;
            public Object data;
            public b45.a client;
        }
    }
}
