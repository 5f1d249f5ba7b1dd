/*
 * Receives a request's "success" event, ignores its arguments, and through EventThread.exec has a
 * SuccessTask run the stored callback.
 */
package unnamed;

public class SuccessListener implements io.socket.emitter.Emitter.Listener {
    public final Runnable callback;

    public SuccessListener(io.socket.engineio.client.transports.PollingXHR xhrTransport, Runnable callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void call(Object... args) {

        io.socket.thread.EventThread.exec(new SuccessTask(this));
    }
}
