/*
 * Decides whether an HTTP method carries a request body: only exact "GET" and "HEAD" give false.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class HttpMethods {
    public static final boolean hasRequestBody(String method) {
        return !Intrinsics.areEqual(method, "GET") && !Intrinsics.areEqual(method, "HEAD");
    }
}
