/*
 * Forwards an emitter event's first argument, cast to Exception, to the target queue's onError;
 * with no arguments, onError receives null.
 */
package unnamed;

public class ExceptionForwarder implements EventEmitter.ArgsListener {

    public final MessageQueue callback;

    @Override
    public void call(Object... objects) {
        Exception exception = null;
        if (objects.length > 0) {
            exception = (Exception) objects[0];
        }
        this.callback.onError(exception);
    }

    public ExceptionForwarder(MessageQueue owner, MessageQueue target) {
        this.callback = target;
    }
}
