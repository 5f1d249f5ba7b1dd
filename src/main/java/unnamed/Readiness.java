/*
 * Lets callers ask an object whether it is ready, as a boolean.
 */
package unnamed;

public interface Readiness {
    boolean isReady();
}
