/*
 * Listens for a request's "error" event and hands its arguments to an ErrorTask run through
 * EventThread.runOrPost.
 */
package unnamed;

public class ErrorListener implements SocketEmitter.ArgsListener {

    public final XhrTransport transport;
    public ErrorListener(XhrTransport xhrTransport, XhrTransport transport) {
        super();
        this.transport = transport;
    }

    @Override
    public void call(Object... args) {

        EventThread.runOrPost(new ErrorTask(this, args));
    }
}
