/*
 * Callback3 extension that adds a single method receiving an untyped result.
 */
package unnamed;

public interface ResultListener2 extends Callback3 {

    void onResult(Object result);
}
