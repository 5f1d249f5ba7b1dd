/*
 * Runs the client's error logging for a WebSocket session failure, passing the session's client, a
 * fixed message and the error. The error is cast to Exception, so it must be one.
 */
package unnamed;

public class WebSocketErrorTask implements Runnable {
    public final WebSocketClient.WebSocketSession session;
    public final Throwable error;
    public WebSocketErrorTask(WebSocketClient.WebSocketSession session, Throwable error) {
        this.session = session;
        this.error = error;
    }

    @Override
    public void run() {
        WebSocketClient.logError(this.session.client, "websocket error", (Exception)this.error);
    }
}
