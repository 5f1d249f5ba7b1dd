/*
 * Click listener that asks for coarse location permission on behalf of its activity, but only when
 * the permission is not already held.
 */
package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.ManageAdditionalSensorActivity;

final public class LocationPermissionClickListener implements View.OnClickListener {

    public final ManageAdditionalSensorActivity activity;

    public LocationPermissionClickListener(final ManageAdditionalSensorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final PermissionRequester permissionRequester = new PermissionRequester(activity);
        // A new requester is built on each click; once the permission is granted, further clicks
        // do nothing.
        if (!permissionRequester.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            permissionRequester.addPermission("android.permission.ACCESS_COARSE_LOCATION");
            permissionRequester.requestPermissions();
        }
    }
}
