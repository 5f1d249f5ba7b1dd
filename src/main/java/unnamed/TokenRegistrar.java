package unnamed;

import android.content.Context;

import com.adjust.sdk.Adjust;

import java.util.Locale;

/**
 * Registers the device's push token with the API ("user/registerDevice").
 */
public class TokenRegistrar {

    public void registerToken(Context context, String token, int userId, String deviceId, String versionName) {
        new RegisterDeviceTask(null, token, userId, deviceId, versionName, Adjust.getAdid(),
                Locale.getDefault().getLanguage()).execute();
    }
}
