package unnamed;

public class SuccessListener implements SocketEmitter.ArgsListener {
    public final Runnable callback;

    public SuccessListener(XhrTransport xhrTransport, Runnable callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void call(Object... args) {

        EventThread.runOrPost(new SuccessTask(this));
    }
}
