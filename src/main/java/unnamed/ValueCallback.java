/*
 * Callback that receives a single Number through onValue.
 */
package unnamed;

public interface ValueCallback {
    void onValue(Number number);
}
