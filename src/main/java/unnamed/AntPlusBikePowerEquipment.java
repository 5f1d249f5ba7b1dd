/*
 * Drives an ANT+ bike power sensor as a bike device that reports cadence and power. connect
 * requests plugin access. The access callback stores the plugin, marks the device connected,
 * subscribes five data receivers and starts a repeating idle check on the handler. The device
 * state callback changes connection state after that, and disconnect stops the idle check and
 * releases the access request. The idle check reads lastPedalEventTime and overwrites power and
 * cadence before sending them.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikePowerPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

public class AntPlusBikePowerEquipment extends AntEquipmentBase {

    public boolean statusFlag;
    public AntPlusBikePowerPcc bikePcc = null;
    public PccReleaseHandle<AntPlusBikePowerPcc> releaseHandle = null;
    /**
     * -1 means no event has been seen; start and resume set it back to -1.
     */
    public long lastEventTime = -1;
    public int eventCount = -1;
    /**
     * Cadence and power start at -1, and sendDefaultData sends them as they are until something
     * sets them.
     */
    public int cadence = -1;
    public short power = -1;
    public long lastUpdateTime = -1;
    public boolean isReadyToStart = false;

    /**
     * This is the delay between runs of timeoutChecker; the idle threshold inside it is a fixed
     * 2000 ms, not this field.
     */
    public int timeoutMs = 2000;
    /**
     * -1 means no pedal event yet, which keeps timeoutChecker from zeroing values.
     */
    public long lastPedalEventTime = -1;

    public long lastDataTime = -1;

    public Handler handler;

    public AntPlusBikePowerEquipment(Context context, int ANTPlusBikePower) {
        super(context, ANTPlusBikePower);
        Log.d("EQP", "EquipmentANTPlusBikePower");
        deviceType = Equipment.DeviceType2.TYPE_BIKE;
        features.put(Equipment.Feature2.FEATURE_CADENCE, true);
        features.put(Equipment.Feature2.FEATURE_POWER, true);

        // A Handler built with no arguments binds to the constructing thread's Looper, so
        // timeoutChecker runs on that thread.
        handler = new Handler();
        isSearchable = true;
    }

    @Override
    public void start() {
        super.start();
        Log.d("EQP", "------------------------------------------------------------------------");
        Log.d("EQP", "------------------------------------------------------------------------");
        Log.d("EQP", "BIKEPOWER.STARTTRAINING");
        Log.d("EQP", "------------------------------------------------------------------------");
        Log.d("EQP", "------------------------------------------------------------------------");
        lastEventTime = -1;
    }

    @Override
    public void resume() {
        super.resume();
        Log.d("EQP", "------------------------------------------------------------------------");
        Log.d("EQP", "------------------------------------------------------------------------");
        Log.d("EQP", "BIKEPOWER.READYTOSTART");
        Log.d("EQP", "------------------------------------------------------------------------");
        Log.d("EQP", "------------------------------------------------------------------------");
        lastEventTime = -1;

        isReadyToStart = false;
    }

    public void sendDefaultData() {
        // Only cadence and power are reported; every other value is sent as -1.
        super.updateEquipmentData(
                (short) -1,
                -1,
                -1,
                -1,
                cadence,
                -1,
                power);
    }

    @Override
    public void connect() {
        // The handle is kept so disconnect can cancel the request. Results come back through
        // accessResultReceiver and state changes through deviceStateReceiver.
        releaseHandle = AntPlusBikePowerPcc.requestAccess(
                context,
                equipmentType,
                0,
                accessResultReceiver,
                deviceStateReceiver);
    }

    @Override
    public void disconnect() {
        super.disconnect();
        // Removing the callback stops timeoutChecker, which would otherwise repost itself forever.
        // The handle is null if connect never ran.
        handler.removeCallbacks(timeoutChecker);
        if (releaseHandle != null)
            releaseHandle.close();
    }

    public AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikePowerPcc> accessResultReceiver =
            new AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikePowerPcc>() {

                @Override
                public void onResultReceived(AntPlusBikePowerPcc pcc, RequestAccessResult result, DeviceState state) {
                    AntPlusBikePowerPcc bp2 = pcc;
                    Log.d("bt3", "onResultReceived: " + result);
                    // Dispatches on the ordinal of the access result.
                    switch (result.ordinal()) {
                        // On ordinal 0 the plugin is stored, connected and services-ready are
                        // notified, the data receivers are subscribed, and then the idle loop
                        // starts.
                        case 0:
                            Log.d("EQP", "ANT+SUCCESS");
                            bikePcc = bp2;
                            AntPlusBikePowerEquipment.super.notifyConnected();
                            Log.d("EQP", "equipmentIsConnected = " + connected);
                            AntPlusBikePowerEquipment.super.notifyServicesReady();

                            bikePcc.subscribeCalculatedPowerEvent(new CalculatedPowerReceiver(AntPlusBikePowerEquipment.this));
                            bikePcc.subscribeCalculatedCrankCadenceEvent(new CrankCadenceReceiver(AntPlusBikePowerEquipment.this));
                            bikePcc.subscribeInstantaneousCadenceEvent(new CadenceReceiver(AntPlusBikePowerEquipment.this));
                            bikePcc.subscribePedalPowerBalanceEvent(new PedalPowerBalanceReceiver(AntPlusBikePowerEquipment.this));
                            bikePcc.subscribeRawPowerOnlyDataEvent(new RawPowerOnlyDataReceiver(AntPlusBikePowerEquipment.this));
                            // The first idle check runs after timeoutMs; each run then reposts
                            // itself.
                            handler.postDelayed(timeoutChecker, timeoutMs);
                            break;
                        // Ordinal 4 passes the missing dependency's name and package to the
                        // listener, if there is one.
                        case 4:
                            if (listener != null)
                                listener.onMessage(
                                        AntPluginPcc.getMissingDependencyName(),
                                        AntPluginPcc.getMissingDependencyPackageName());
                            break;
                        // Ordinal 9 reports failure; any other result is ignored.
                        case 9:
                            if (listener != null)
                                listener.onFailed();
                            break;
                        default:
                            break;
                    }
                }
            };

    public AntPluginPcc.IDeviceStateChangeReceiver deviceStateReceiver =
            new AntPluginPcc.IDeviceStateChangeReceiver() {
                @Override
                public void onDeviceStateChange(DeviceState state) {
                    Log.d("bt3", "onDeviceStateChange: " + state);
                    // Dispatches on the ordinal of the device state.
                    switch (state.ordinal()) {
                        // Ordinal 0 drops the stored plugin as well as notifying disconnect, 2
                        // only notifies, and 3 marks the device connected and services ready
                        // again. Other states do nothing.
                        case 0:
                            AntPlusBikePowerEquipment.super.notifyDisconnected();
                            bikePcc = null;
                            break;
                        case 2:
                            AntPlusBikePowerEquipment.super.notifyDisconnected();
                            break;
                        case 3:
                            AntPlusBikePowerEquipment.super.notifyConnected();
                            AntPlusBikePowerEquipment.super.notifyServicesReady();
                            break;
                    }
                }
            };

    public final Runnable timeoutChecker = new Runnable() {
        @Override
        public void run() {
            try {
                // Example: with the last pedal event at 10000 ms and now at 12500 ms, 10000 <
                // 10500, so the values are zeroed. At 11500 ms the cutoff is 9500 and nothing is
                // sent.
                if (lastPedalEventTime != -1 && lastPedalEventTime < (System.currentTimeMillis() - 2000L)) {
                    power = 0;
                    cadence = 0;
                    // no pedal event for a while: report zero cadence and power
                    sendDefaultData();
                }
            } finally {
                // Reposting in finally keeps the loop alive even if sendDefaultData throws.
                handler.postDelayed(timeoutChecker, timeoutMs);
            }
        }
    };
}
