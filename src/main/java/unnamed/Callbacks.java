/*
 * Declares an empty Listener marker interface nested inside Callbacks.
 */
package unnamed;

public interface Callbacks {
    interface Listener {}
}
