/*
 * Hands out an IoClient per URL path, sharing one ConnectionManager per protocol, host and port in
 * a static concurrent map. getConnection fills in a default port, picks a cached or fresh manager,
 * copies the URL query into options that lack one, and then returns the manager's client for the
 * path. Listeners are wired only onto a client it newly registers. setFactory sets a static call
 * provider on ConnectionManager.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SocketManager {
    public static final Logger LOG = Logger.getLogger(SocketManager.class.getName());
    public static final ConcurrentHashMap<String, ConnectionManager> connections = new ConcurrentHashMap<>();

    public static class Options extends ConnectionManager.Config {
        public boolean reuse;

        {
            // Reuse is on by default, so callers share managers unless they turn it off.
            this.reuse = true;
        }
    }

    /**
     * Returns the client for the given url.
     * <p>
     * A manager cached for the same host is reused, unless reuse is off or the path is already in use.
     *
     * @param uri     io url
     * @param options exposed io options
     * @return client for the given configuration
     */
    public static IoClient getConnection(URI uri, Options options) {
        URL url = UrlParser.toUrl(uri);
        URI parsedUri;
        try {
            parsedUri = url.toURI();
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
        String protocol = url.getProtocol();
        int port = url.getPort();
        // A missing port becomes 80 for schemes matching the HTTP pattern and 443 for those
        // matching HTTPS; any other scheme keeps -1 in the key.
        if (port == -1) {
            if (UrlParser.httpPattern.matcher(protocol).matches()) {
                port = 80;
            } else if (UrlParser.httpsPattern.matcher(protocol).matches()) {
                port = 443;
            }
        }
        String key = StringHelpers.newBuilderTwoParts(protocol, "://").append(url.getHost()).append(":").append(port).toString();
        String path = url.getPath();
        // If the cached manager already has a client at this path, a new manager is built instead
        // of reusing it.
        boolean sameNamespace = connections.containsKey(key) && connections.get(key).clients.containsKey(path);
        ConnectionManager manager;
        if (!options.reuse || sameNamespace) {
            Logger logger = LOG;
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(String.format("ignoring socket cache for %s", parsedUri));
            }
            // A manager built here is not stored in the map, so later calls cannot find it.
            manager = new ConnectionManager(parsedUri, options);
        } else {
            if (!connections.containsKey(key)) {
                Logger logger2 = LOG;
                if (logger2.isLoggable(Level.FINE)) {
                    logger2.fine(String.format("new io instance for %s", parsedUri));
                }
                // putIfAbsent followed by get means concurrent callers all end up with whichever
                // manager won the insert.
                connections.putIfAbsent(key, new ConnectionManager(parsedUri, options));
            }
            manager = connections.get(key);
        }
        String query = url.getQuery();

        // The URL query is written into the caller's options object only when options.query is
        // null or empty.
        if (query != null) {
            String currentQuery = options.query;
            if (currentQuery == null || currentQuery.isEmpty()) {
                options.query = query;
            }
        }
        String clientPath = url.getPath();

        // Get, then putIfAbsent: if another thread registered a client for this path first, that
        // client is returned and the new one is dropped without listeners.
        IoClient ioClient = manager.clients.get(clientPath);
        if (ioClient == null) {
            ioClient = new IoClient(manager, clientPath, options);
            IoClient existing = manager.clients.putIfAbsent(clientPath, ioClient);
            if (existing != null) {
                ioClient = existing;
            } else {
                // Only the thread whose client won the insert attaches these, so each registered
                // client gets its listeners once.
                ioClient.addListener("connecting", new RegistrationListener(manager, manager, ioClient));
                ioClient.addListener("connect", new ConnectListener(manager, ioClient, manager, clientPath));
            }
        }
        return ioClient;
    }

    public static void setFactory(HttpCall.Provider provider) {
        ConnectionManager.callFactory = provider;
    }
}
