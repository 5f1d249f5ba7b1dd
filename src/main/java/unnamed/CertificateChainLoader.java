/*
 * Deferred certificate check: invoking this zero-argument function passes the request's
 * certificates and the route's host to the pool's certificate checker and returns the checker's
 * result. If the pool has no checker, it throws NullPointerException.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import java.security.cert.Certificate;
import java.util.List;

public final class CertificateChainLoader extends Lambda implements Function0 {

    public CertificateChainLoader(ConnectionPool pool, HttpRequest httpRequest, HttpRoute httpRoute) {
        super(0);
        this.owner = pool;
        this.request = httpRequest;
        this.route = httpRoute;
    }

    public final ConnectionPool owner;
    public final HttpRequest request;
    public final HttpRoute route;

    @Override
    public Object invoke() {
        CertificateChecker checker = this.owner.certificateChecker;
        if (checker != null) {
            return checker.check(request.certificates(), this.route.url.host);
        }
        // Intrinsics.throwNpe always throws, so the line after it is never reached.
        Intrinsics.throwNpe();
        throw null;
    }
}
