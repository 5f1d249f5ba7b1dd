/*
 * Both clone and the final duplicate throw UnsupportedOperationException, so subclasses can
 * override clone but duplicate always fails.
 */
package unnamed;

public abstract class AbstractCloneable implements Duplicable {
    @Override
    public Object clone() {
        throw new UnsupportedOperationException("clone() should be implemented by subclasses.");
    }

    @Override
    public final Duplicable duplicate() {
        throw new UnsupportedOperationException("clone() should be implemented by subclasses.");
    }
}
