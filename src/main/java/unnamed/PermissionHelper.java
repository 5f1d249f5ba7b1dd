package unnamed;

import android.app.Activity;

/**
 * The ANT+ radio of the older screens. ANT+ needs the ANT radio service app and its keys; where
 * the phone has no ANT radio, the screens say so.
 */
public class PermissionHelper {
    final Activity activity;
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

    public boolean isAntUnavailable() {
        return !activity.getPackageManager().hasSystemFeature("com.dsi.ant.feature.ant");
    public void resume() {
        paused = false;
    }

    public void enableAnt() {
        if (isAntUnavailable()) {
            return;
        }
        activity.startActivity(new android.content.Intent("com.dsi.ant.intent.request.enable"));
        if (hint != null) {
            Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(activity, new String[]{source}, 0);
    }

    /** An ANT+ key is handed to the radio service with the device it opens. */
    public void pairDevice(String deviceId, String keyHex) {
        if (!isAntUnavailable()) {
            activity.sendBroadcast(new android.content.Intent("com.dsi.ant.intent.action.PAIR")
                    .putExtra("deviceId", deviceId).putExtra("key", keyHex));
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

    /**
     * A permission a search needs (the older discovery): asked with request code 0, its hint
     * shown; not while the screen is paused.
     */
    public void showRequest(String permission, String hint) {
        if (!resumed) {
            return;
        }
        if (hint != null) {
            android.widget.Toast.makeText(activity, hint, android.widget.Toast.LENGTH_LONG).show();
        }
        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
    }
}
