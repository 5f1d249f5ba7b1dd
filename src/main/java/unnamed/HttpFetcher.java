/*
 * Opens configured HTTP connections and drains their response bodies into byte arrays for a
 * measurement component. openHttpConnection prepares a connection for the caller to use, and
 * readFully then reads its whole body into memory.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpFetcher extends MeasurementComponent {
    public final SSLSocketFactory sslSocketFactory = null;
    public HttpFetcher(MeasurementRuntime fetchRequest) {
        super(fetchRequest);
    }

    /**
     * Reads in 1024-byte chunks until read reports end of stream; the stream is closed in finally
     * even when reading throws, but the connection is not disconnected here. HttpURLConnection
     * throws from getInputStream on error statuses, so only successful bodies are read this way.
     */
    public static byte[] readFully(HttpURLConnection connection) throws IOException {
        InputStream inputStream = null;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            inputStream = connection.getInputStream();
            byte[] b_data = new byte[1024];
            while (true) {
                int read = inputStream.read(b_data);
                if (read > 0) {
                    outputStream.write(b_data, 0, read);
                } else {
                    return outputStream.toByteArray();
                }
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    @Override
    public final boolean supportsMultipart() {
        return false;
    }

    public final HttpURLConnection openHttpConnection(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        // Non-HTTP schemes, such as a file URL, end in the IOException at the bottom.
        if (connection instanceof HttpURLConnection) {
            SSLSocketFactory sslSocketFactory = this.sslSocketFactory;
            if (sslSocketFactory != null && (connection instanceof HttpsURLConnection)) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }
            HttpURLConnection httpUrlConnection = (HttpURLConnection) connection;
            // setDefaultUseCaches changes the shared default used by later URLConnections, not
            // only this connection.
            httpUrlConnection.setDefaultUseCaches(false);
            // Connect timeout is 60,000 ms and read timeout 61,000 ms; exceeding either surfaces
            // as an IOException from the call that was waiting.
            httpUrlConnection.setConnectTimeout(60000);
            httpUrlConnection.setReadTimeout(61000);
            // Redirects are not followed, so a 3xx response reaches the caller as it is.
            httpUrlConnection.setInstanceFollowRedirects(false);
            httpUrlConnection.setDoInput(true);
            return httpUrlConnection;
        }
        throw new IOException("Failed to obtain HTTP connection");
    }
}
