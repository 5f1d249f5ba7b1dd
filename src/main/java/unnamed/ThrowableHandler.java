package unnamed;

/**
 * Error callback that is also a list node. Subclasses implement handleError.
 */
public abstract class ThrowableHandler
        extends ListNode
        implements UnaryFunction<Throwable, UnitResult> {

    public abstract void handleError(
            Throwable e);
}
