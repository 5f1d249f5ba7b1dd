/*
 * Single-method callback that receives one result of type R.
 */
package unnamed;

@FunctionalInterface
public interface ResultCallback3<R> {
    void onResult(R result);
}
