/*
 * Callback with a single no-argument update notification.
 */
package unnamed;

public interface Listener {

    void onUpdate();

}
