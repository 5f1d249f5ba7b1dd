/*
 * Lifecycle observer that receives each lifecycle event along with the owner that raised it.
 */
package unnamed;

public interface EventListenerInterface extends androidx.lifecycle.LifecycleObserver {

    void dispatchEvent(androidx.lifecycle.LifecycleOwner socket, androidx.lifecycle.Lifecycle.Event callback);

}
