/*
 * Connects one ANT+ heart rate strap, found by its device number, through the ANT+ plugin and
 * turns its readings into Equipment updates. connect asks for access asynchronously.
 * accessResultReceiver keeps the granted pcc, reports the connection and subscribes
 * heartRateReceiver. deviceStateReceiver follows later loss or recovery of the link. disconnect
 * cancels a pending request, releases the pcc, and reports the disconnection only when the
 * equipment had been connected.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

import java.math.BigDecimal;
import java.util.EnumSet;

/**
 * ANT+ heart rate strap (entry id 25), ProfileManager's additional heart rate sensor: it reports
 * the pulse alone, every other value -1.
 */
public class AntPlusHeartrateEquipment extends Equipment {
    public int deviceNumber;
    public AntPlusHeartRatePcc heartRatePcc;
    public PccReleaseHandle<AntPlusHeartRatePcc> releaseHandle;

    public AntPlusHeartrateEquipment(Context context, int deviceNumber) {
        this.context = context;
        this.deviceNumber = deviceNumber;
        deviceType = DeviceType2.TYPE_NONE;
        // Declares heart rate as a feature this equipment sends.
        mSender.put(Feature2.FEATURE_HEART_RATE, true);
    }

    @Override
    public void connect() {
        // Returns at once, and the outcome arrives later on accessResultReceiver. The stored
        // handle lets disconnect cancel a request that is still pending.
        releaseHandle = AntPlusHeartRatePcc.requestAccess(context, deviceNumber, 0, accessResultReceiver, deviceStateReceiver);
    }

    @Override
    public void disconnect() {
        // The handle is closed before the pcc is released. Both fields are set to null, so a
        // second disconnect does nothing.
        if (releaseHandle != null) {
            releaseHandle.close();
            releaseHandle = null;
        }
        if (heartRatePcc != null) {
            heartRatePcc.releaseAccess();
            heartRatePcc = null;
        }
        // This guard avoids reporting a disconnection for a strap that never connected.
        if (connected) {
            notifyDisconnected();
        }
    }

    public final AntPluginPcc.IPluginAccessResultReceiver<AntPlusHeartRatePcc> accessResultReceiver =
            new AntPluginPcc.IPluginAccessResultReceiver<AntPlusHeartRatePcc>() {
                @Override
                public void onResultReceived(AntPlusHeartRatePcc pcc, RequestAccessResult result, DeviceState state) {
                    Log.d("EQP", "heart rate access: " + result);
                    // The connection is reported before heartRateReceiver is subscribed, so
                    // readings follow the connected notification.
                    if (result == RequestAccessResult.SUCCESS) {
                        heartRatePcc = pcc;
                        notifyConnected();
                        pcc.subscribeHeartRateDataEvent(heartRateReceiver);
                    } else if (result == RequestAccessResult.DEPENDENCY_NOT_INSTALLED) {
                        // No ANT+ service on the phone: the sensor stays away, with no retry.
                        notifyDisconnected();
                    } else if (listener != null) {
                        // Every other failed result goes to the listener when one is set, and the
                        // equipment stays unconnected.
                        listener.onFailed();
                    }
                }
            };

    public final AntPluginPcc.IDeviceStateChangeReceiver deviceStateReceiver =
            new AntPluginPcc.IDeviceStateChangeReceiver() {
                @Override
                public void onDeviceStateChange(DeviceState state) {
                    // DEAD drops the pcc, so disconnect will not release it again. TRACKING
                    // reports the connection only when connected is false, which avoids a
                    // duplicate notification.
                    if (state == DeviceState.DEAD) {
                        heartRatePcc = null;
                        notifyDisconnected();
                    } else if (state == DeviceState.TRACKING && !connected) {
                        notifyConnected();
                    }
                }
            };

    public final AntPlusHeartRatePcc.IHeartRateDataReceiver heartRateReceiver = new AntPlusHeartRatePcc.IHeartRateDataReceiver() {
        @Override
        public void onNewHeartRateData(long estTimestamp, EnumSet<EventFlag> eventFlags, int computedHeartRate,
                                       long heartBeatCount, BigDecimal heartBeatEventTime, AntPlusHeartRatePcc.DataState dataState) {
            // Only computedHeartRate is passed on, and -1 marks every other value as absent.
            updateEquipmentData((short) -1, -1f, -1f, computedHeartRate, -1, -1f, (short) -1);
        }
    };
}
