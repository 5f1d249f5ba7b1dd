/*
 * Collects permission names and asks for all of them in one system request. Callers clear the
 * list, add names, then call requestPermissions; the result comes back to the activity with
 * request code 0.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the app's permissions and asks for the missing ones at once (request code 0).
 */
public class PermissionChecker {
    private final Activity activity;
    private final List<String> requests = new ArrayList<>();

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void clearRequests() {
        requests.clear();
    }

    public void addRequest(String permission) {
        requests.add(permission);
    }

    public void requestPermissions() {
        // With nothing collected no request is made, so no result callback follows.
        if (!requests.isEmpty()) {
            ActivityCompat.requestPermissions(activity, requests.toArray(new String[0]), 0);
        }
    }
}
