/*
 * Abstract single-method function type whose toString shows the simple class name, an '@' and
 * CollectionUtils.hexAddress of the instance.
 */
package unnamed;

public abstract class Transformer2 {

    public abstract Object apply(Object context);

    @Override
    public String toString() {
        return getClass().getSimpleName() +
                '@' +
                CollectionUtils.hexAddress(this);
    }
}
