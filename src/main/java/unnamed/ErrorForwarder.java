/*
 * Passes each failure, with the dispatcher and request given at construction, to
 * KeyStringifier.onRequestFailed.
 */
package unnamed;

public final class ErrorForwarder implements FailureListener {

    public final Dispatcher dispatcher;
    public final DispatchRequest request;

    public ErrorForwarder(Dispatcher dispatcher, DispatchRequest request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    public void onFailure(Exception e) {
        KeyStringifier.onRequestFailed(dispatcher, request, e);
    }
}
