package unnamed;

// shared instance without a stack trace
public final class PreallocatedException extends StacklessException {

    public static final PreallocatedException instance = new PreallocatedException();

    static {
        // Set once at class load, so every use of the shared instance carries the same empty
        // trace.
        instance.setStackTrace(StacklessException.EMPTY_TRACE);
    }

}
