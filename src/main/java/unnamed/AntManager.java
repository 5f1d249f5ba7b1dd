package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * The ANT+ radio the profile's ANT sensors need: its service app (com.dsi.ant.service.socket)
 * must be installed; a scan or a connection is asked of the profile's equipment.
 */
public class AntManager {
    private final Activity activity;
    private boolean paused;

    public AntManager(Activity activity) {
        this.activity = activity;
    }

    public boolean isAdapterUnavailable() {
        try {
            activity.getPackageManager().getPackageInfo("com.dsi.ant.service.socket", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public void startScan() {
        if (!paused) {
            ProfileStore.getInstance().connectDevices();
        }
    }

    public void connect(String type, String filter) {
        startScan();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
