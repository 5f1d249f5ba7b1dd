/*
 * A single action with no input and no result, run on demand.
 */
package unnamed;

public interface Callback {

    void run();
}
