package unnamed;

public class ResponseHeadersListener implements SocketEmitter.ArgsListener {
    public final XhrTransport transport;
    public ResponseHeadersListener(XhrTransport xhrTransport, XhrTransport transport) {
        super();
        this.transport = transport;
    }

    @Override
    public void call(Object... args) {

        EventThread.runOrPost(new ResponseHeadersTask(this, args));
    }
}
