/*
 * Holds okhttp Route objects in an insertion-ordered set, so equal routes appear only once;
 * removeRoute locks on the registry, and removing an absent route changes nothing.
 */
package unnamed;

import okhttp3.Route;
import kotlin.jvm.internal.Intrinsics;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds a set of routes; removal is synchronized.
 */
public final class RouteRegistry {
    public final Set<Route> routes;

    public RouteRegistry() {
        this.routes = new LinkedHashSet<>();
    }

    public final synchronized void removeRoute(Route route) {
        Intrinsics.checkParameterIsNotNull(route, "route");
        this.routes.remove(route);
    }
}
