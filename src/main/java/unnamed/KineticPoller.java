package unnamed;

import com.obsavel.sdk.smartcontrol.PowerData;

/**
 * The once-a-second tick of a smart-control trainer: hands the last reading decoded from its
 * notifications to the app.
 */
public class KineticPoller implements Runnable {
    public final KineticBikeDevice device;

    public KineticPoller(KineticBikeDevice device) {
        this.device = device;
    }

    @Override
    public void run() {
        PowerData data = device.decodedData;
        if (data != null) {
            device.updateEquipmentData((short) -1, -1f, -1f, -1, (int) data.cadenceRPM, (float) data.speedKPH, (short) data.power);
        }
    }
}
