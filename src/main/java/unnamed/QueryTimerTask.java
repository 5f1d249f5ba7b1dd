/*
 * Timer task that on each run writes a five-byte query command to the device's BLE connection,
 * with the command code chosen from the device type.
 */
package unnamed;

import android.util.Log;

import java.util.TimerTask;

public final class QueryTimerTask extends TimerTask {
    public final FitDataBleDevice device;

    public QueryTimerTask(FitDataBleDevice device) {
        this.device = device;
    }

    @Override
    public void run() {
        Log.d("MARKFITDATA", "send query command");
        byte queryCode = 0x09;
        Equipment.DeviceType2 deviceType = device.deviceType;
        if (deviceType != null) {
            // Device types at ordinals 1 and 3 use the short query code
            int ordinal = deviceType.ordinal();
            if (ordinal == 1 || ordinal == 3) {
                queryCode = 0x03;
            }
        }
        BleManager connectionManager = device.connectionManager;
        if (connectionManager != null) {
            // The fourth byte is the code plus 253 cut to a byte: 0x09 gives 262, stored as 6, and
            // 0x03 gives 0; nothing is sent without a connection manager.
            connectionManager.writeData(new byte[]{(byte) 255, (byte) -3, queryCode, (byte) (queryCode + 253), (byte) -20});
        }
    }
}
