/*
 * Turns a success result into a cancellation: onSuccess ignores its argument and calls the wrapped
 * listener's onCanceled.
 */
package unnamed;

public final class CancelOnSuccessCallback implements OnSuccessListener {
    public final CancelListener listener;

    public CancelOnSuccessCallback(CancelListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.listener.onCanceled();
    }
}
