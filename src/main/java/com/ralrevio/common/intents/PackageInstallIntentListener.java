/*
 * Listens for package-added broadcasts and passes the new package's name to onPackageAdded, an
 * empty hook for subclasses.
 */
package com.ralrevio.common.intents;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

/**
 * Reports apps being installed on the phone.
 */
public class PackageInstallIntentListener extends GlobalIntentListener {

    @Override
    public final void populateFilter(IntentFilter filter) {
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // These broadcasts carry a "package:" data URI, so the filter needs this scheme to match
        // them.
        filter.addDataScheme("package");
    }

    @Override
    public final void onReceive(String action, Intent intent) {
        final Uri data = intent.getData();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) && data != null) {
            // For "package:x" this gives x.
            onPackageAdded(data.getSchemeSpecificPart());
        }
    }

    public void onPackageAdded(String packageName) {
    }
}
