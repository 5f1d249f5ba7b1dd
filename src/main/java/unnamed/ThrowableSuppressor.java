package unnamed;

public class ThrowableSuppressor extends BaseThrowableHandler {
    @Override
    public void suppress(Throwable cause, Throwable exception) {
        Intrinsics.f(cause, "cause");
        Intrinsics.f(exception, "exception");
        // addSuppressed throws IllegalArgumentException if a throwable is asked to suppress
        // itself.
        cause.addSuppressed(exception);
    }
}
