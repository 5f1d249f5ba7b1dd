/*
 * Reports the state of the phone's GPS hardware from the LocationManager.
 */
package com.ralrevio.connector.conn.stacks.internal;

import android.content.Context;
import android.location.LocationManager;

import com.ralrevio.connector.HardwareConnectorEnums.HardwareConnectorState;

/**
 * State of the phone's GPS, as the GPS connection params need it.
 */
public class GPSStack {

    public static HardwareConnectorState getHardwareState(Context context) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing manager or GPS provider means HARDWARE_NOT_SUPPORTED. Presence is checked
        // before isProviderEnabled, so a switched-off provider reads as HARDWARE_NOT_ENABLED and
        // anything else as HARDWARE_READY.
        if (locationManager == null || !locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            return HardwareConnectorState.HARDWARE_NOT_SUPPORTED;
        }
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return HardwareConnectorState.HARDWARE_NOT_ENABLED;
        }
        return HardwareConnectorState.HARDWARE_READY;
    }
}
