/*
 * Captures a code and message for later delivery as a Runnable. run() builds a ResponseResult from
 * them and passes it to the callback the EventDispatcher holds at run time, not at construction.
 */
package unnamed;

public final class DispatchRunnable2 implements Runnable {
    public final EventDispatcher sink;
    public final int what;
    public final String message;

    public DispatchRunnable2(EventDispatcher dispatcher, int what, String message) {
        this.sink = dispatcher;
        this.what = what;
        this.message = message;
    }

    @Override
    public final void run() {
        EventCallback callback = this.sink.callback;
        ResponseResult.Builder builder = ResponseResult.newBuilder();
        builder.code = this.what;
        builder.message = this.message;
        callback.onEvent(builder.build());
    }
}
