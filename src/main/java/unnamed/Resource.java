/*
 * Wraps a value of type Z with its class, a size and recycle.
 */
package unnamed;

public interface Resource<Z> {
    Z get();

    Class<Z> getResourceClass();

    int getSize();

    void recycle();
}
