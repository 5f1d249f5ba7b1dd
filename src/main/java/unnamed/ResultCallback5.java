/*
 * Callback that takes a lifecycle owner, a lifecycle event, a boolean flag and a
 * MethodCallsLogger.
 */
package unnamed;

public interface ResultCallback5 {
   void onResult(androidx.lifecycle.LifecycleOwner provider, androidx.lifecycle.Lifecycle.Event callback, boolean flag, androidx.lifecycle.MethodCallsLogger data);
}
