/*
 * Transform that passes its input, cast to Throwable, to Futures.propagate; if that returns, throw
 * null raises a NullPointerException, so apply never returns normally.
 */
package unnamed;

public final class ErrorRethrower implements Futures.Transform {

    public static final ErrorRethrower INSTANCE = new ErrorRethrower();

    @Override
    public Object apply(Object obj) {
        Futures.propagate((Throwable) obj);
        throw null;
    }
}
