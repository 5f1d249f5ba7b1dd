/*
 * Two yes-or-no queries: whether something is available and whether it is supported.
 */
package unnamed;

public interface Availability {
    boolean isAvailable();

    boolean isSupported();
}
