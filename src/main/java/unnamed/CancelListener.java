/*
 * Declares one no-argument callback, onCanceled, for implementers to receive cancellation.
 */
package unnamed;

public interface CancelListener {

    public void onCanceled();
}
