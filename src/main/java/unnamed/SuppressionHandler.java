/*
 * Abstract handler taking a throwable together with one suppressed throwable.
 */
package unnamed;

public abstract class SuppressionHandler {
    public abstract void handle(Throwable throwable, Throwable suppressed);
}
