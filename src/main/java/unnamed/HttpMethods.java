package unnamed;

public final class HttpMethods {
    /**
     * True for every method except GET and HEAD.
     */
    public static final boolean hasRequestBody(String str) {
        return !RuntimeChecks.areEqual(str, "GET") && !RuntimeChecks.areEqual(str, "HEAD");
    }
}
