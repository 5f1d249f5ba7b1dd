package unnamed;

import android.media.MediaRouter;

/**
 * Route callback that passes presentation display changes on to its target.
 */
public class PresentationRouteCallback<T extends ResultListener2>
        extends BaseRouteCallback<T> {

    public PresentationRouteCallback(T callback) {
        super(callback);
    }

    /**
     * Only presentation-display changes reach the target, and it receives the route, not the
     * router.
     */
    @Override
    public void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo route) {
        target.onResult(route);
    }
}
