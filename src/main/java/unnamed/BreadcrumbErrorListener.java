/*
 * Handles breadcrumb registration errors by logging a warning through the default logger and
 * ignoring the event.
 */
package unnamed;

public class BreadcrumbErrorListener implements BreadcrumbListener {
    @Override
    public void onError(BreadcrumbEvent breadcrumbEvent) {
        Logger.DEFAULT.warn("Could not register handler for breadcrumbs events.");
    }
}
