/*
 * Describes a route provider's routes and whether it supports dynamic group routes; fromBundle
 * rebuilds it from a Bundle and isValid checks it.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class RouteProviderDescriptor {
    public final List<Route2> routes;
    public final boolean supportsDynamicGroupRoute;

    public RouteProviderDescriptor(List<Route2> list, boolean supportsDynamicGroupRoute) {
        // A null list becomes an empty list, so routes is never null.
        this.routes = list == null ? Collections.emptyList() : list;
        this.supportsDynamicGroupRoute = supportsDynamicGroupRoute;
    }

    public static RouteProviderDescriptor fromBundle(Bundle bundle) {
        ArrayList<Route2> list = null;
        if (bundle == null) {
            return null;
        }
        // A missing or empty routes entry leaves list null, which the constructor turns into an
        // empty list. A null element stays null and later makes isValid return false.
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("routes");
        if (parcelableArrayList != null && !parcelableArrayList.isEmpty()) {
            int size = parcelableArrayList.size();
            list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                Bundle bundle2 = (Bundle) parcelableArrayList.get(i);
                list.add(bundle2 != null ? new Route2(bundle2) : null);
            }
        }

        boolean supportsDynamic = bundle.getBoolean("supportsDynamicGroupRoute", false);
        return new RouteProviderDescriptor(list, supportsDynamic);
    }

    /**
     * Returns false at the first null or invalid route; an empty route list counts as valid.
     */
    public boolean isValid() {
        int size = this.routes.size();
        for (int i = 0; i < size; i++) {
            Route2 route = this.routes.get(i);
            if (route == null || !route.isValid()) {
                return false;
            }
        }
        return true;
    }

    public String toString() {
        // Calls isValid, so printing also validates every route.
        return StringHelpers.newBuilderTwoParts("MediaRouteProviderDescriptor{ ", "routes=").append(Arrays.toString(this.routes.toArray())).append(", isValid=").append(isValid()).append(" }").toString();
    }
}
