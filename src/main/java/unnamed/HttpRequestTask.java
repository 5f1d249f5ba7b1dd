/*
 * Fetches a URL through an HttpFetcher, then posts the status code, any IOException, the body and
 * the headers as a ResultDelivery on the fetcher's scheduler. run calls beforeRequest first and
 * disconnects any connection it opened.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * A Runnable task that opens a connection to a URL, fetches the URL contents,
 * and passes the results on through the fetcher's scheduler.
 */

public final class HttpRequestTask implements Runnable {
    public final ResultCallback callback;
    public final String tag;
    public final URL url;
    public final HttpFetcher fetcher;

    public HttpRequestTask(HttpFetcher fetcher, String tag, URL url, ResultCallback callback) {
        this.fetcher = fetcher;
        Preconditions.checkNotEmpty(tag);
        Preconditions.checkNotNull(url);
        Preconditions.checkNotNull(callback);
        this.url = url;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        this.fetcher.beforeRequest();
        IOException exception = null;
        int responseCode = 0;
        byte[] buffer = null;
        Map<String, List<String>> headers = null;
        // An IOException from any step is kept and delivered rather than thrown; responseCode
        // stays 0 if opening failed, and the body is then null.
        try {
            connection = this.fetcher.openHttpConnection(this.url);
            responseCode = connection.getResponseCode();
            headers = connection.getHeaderFields();
            buffer = HttpFetcher.readFully(connection);
        } catch (IOException e) {
            exception = e;
        } catch (Throwable th) {
            if (connection != null) {
                connection.disconnect();
            }
            this.deliverResult(responseCode, null, null, headers);
            throw th;
        }
        if (connection != null) {
            connection.disconnect();
        }
        this.deliverResult(responseCode, exception, buffer, headers);
    }


    /**
     * The callback is not called here; the result is posted to the fetcher's scheduler, so where
     * it runs depends on that scheduler.
     */
    public final void deliverResult(int responseCode, Exception exception, byte[] body, Map<String, List<String>> headers) {
        this.fetcher.getScheduler().post(new ResultDelivery(this, responseCode, exception, body, headers));
    }
}
