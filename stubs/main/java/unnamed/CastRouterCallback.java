package unnamed;

/** Stand-in for the cast controller's media-router callback (no routes are ever found here). */
public class CastRouterCallback {
    public final CastController controller;

    public CastRouterCallback(CastController controller) {
        this.controller = controller;
    }
}
