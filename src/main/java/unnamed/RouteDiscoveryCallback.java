/*
 * RouteManager.Callback subclass that adds no behavior; its constructor ignores the fragment it
 * receives.
 */
package unnamed;

import androidx.mediarouter.app.MediaRouteDiscoveryFragment;

public class RouteDiscoveryCallback extends RouteManager.Callback {
    public RouteDiscoveryCallback(MediaRouteDiscoveryFragment mediaRouteDiscoveryFragment) {
    }
}
