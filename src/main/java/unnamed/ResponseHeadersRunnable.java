/*
 * Emits the received response headers as a "responseHeaders" event on the session's client, then
 * calls WebSocketClient.afterResponseHeaders for that same client, in that order.
 */
package unnamed;

import java.util.Map;

public class ResponseHeadersRunnable implements Runnable {

  public final Map responseHeaders;
  public final WebSocketClient.WebSocketSession holder;

  public ResponseHeadersRunnable(WebSocketClient.WebSocketSession websocketSession, Map headers) {
    holder = websocketSession;
    responseHeaders = headers;
  }

  @Override
  public void run() {
    holder.client.emit("responseHeaders", responseHeaders);
    WebSocketClient.afterResponseHeaders(holder.client);
  }

}
