/*
 * Receives a request's "responseHeaders" event and, through EventThread.exec, has a
 * ResponseHeadersTask re-emit the first argument on the PollingXHR transport.
 */
package unnamed;

public class ResponseHeadersListener implements io.socket.emitter.Emitter.Listener {
    public final io.socket.engineio.client.transports.PollingXHR transport;
    public ResponseHeadersListener(io.socket.engineio.client.transports.PollingXHR xhrTransport, io.socket.engineio.client.transports.PollingXHR transport) {
        super();
        this.transport = transport;
    }

    @Override
    public void call(Object... args) {

        io.socket.thread.EventThread.exec(new ResponseHeadersTask(this, args));
    }
}
