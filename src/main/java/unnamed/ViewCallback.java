/*
 * Adds start, result, error and finish notifications to a BaseCallback.
 */
package unnamed;

public interface ViewCallback extends Callbacks.BaseCallback {
   void onError(CallbackError error);

   void onFinish();

   void onResult(CallbackResult result, boolean flag);

   void onStart();
}
