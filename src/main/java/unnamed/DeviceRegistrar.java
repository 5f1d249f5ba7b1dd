package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Registers the device's notification token for the signed-in user, or for none (userId -1):
 * the drawer main screen's name for RegisterDeviceTask.
 */
public class DeviceRegistrar {

    public void register(Context context, String token, int userId, String deviceId, String versionName) {
        new RegisterDeviceTask(null, token, userId, deviceId, versionName, null, Locale.getDefault().getLanguage())
                .execute();
    }

    public void registerWithoutUser(Context context, String token, String deviceId, String versionName) {
        register(context, token, -1, deviceId, versionName);
    }
}
