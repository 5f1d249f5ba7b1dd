package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;

/**
 * The older screens' runtime requests: a permission a search needs (asked with request code 0,
 * with its hint shown), and the ANT+ plug-in service. Requests wait while the screen is paused.
 */
public class PermissionHelper {
    public final Activity activity;
    public boolean paused;
    boolean resumed;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    /** The device has no ANT radio, so the plug-in service would not help. */
    public boolean isAntPlusUnavailable() {
        return !activity.getPackageManager().hasSystemFeature("com.dsi.ant.antradio_library");
    }

    /** Opens the store page of the missing ANT+ plug-in service. */
    public void requestAntPlus() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AntPluginPcc.getMissingDependencyPackageName())));
    }

    public void showRequest(String source, String hint) {
        if (paused) {
            return;
        }
        if (hint != null) {
            Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(activity, new String[]{source}, 0);
    }

    /** An ANT+ key is handed to the radio service with the device it opens (the older player). */
    public void pairDevice(String deviceId, String keyHex) {
        if (!isAntPlusUnavailable()) {
            activity.sendBroadcast(new Intent("com.dsi.ant.intent.action.PAIR").putExtra("deviceId", deviceId).putExtra("key", keyHex));
        }
    }

    public boolean isAntUnavailable() {
        return !activity.getPackageManager().hasSystemFeature("com.dsi.ant.feature.ant");
    }

    public void enableAnt() {
        if (isAntUnavailable()) {
            return;
        }
        activity.startActivity(new android.content.Intent("com.dsi.ant.intent.request.enable"));
    }

    public void onPause() {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
    }
}
