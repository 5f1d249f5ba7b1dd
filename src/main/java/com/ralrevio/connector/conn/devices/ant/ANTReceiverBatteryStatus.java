/*
 * Receives ANT+ battery status events, keeps the latest battery level and voltage for each sensor
 * component, and hands the subclass a packet holding every level and voltage recorded so far. A
 * caller must first pass an AntPlusCommonPcc to registerForBatteryUpdates so that
 * mBatteryStatusReceiver is subscribed. Any other PCC type is only logged, and no events arrive
 * from it. The two maps in ML are state shared across callbacks, and the callback here reads and
 * writes them only while synchronized on ML. processPacket is called after the lock is released.
 */
package com.ralrevio.connector.conn.devices.ant;

import com.dsi.ant.plugins.antplus.pcc.defines.BatteryStatus;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusCommonPcc;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.util.ReadOnlyHashMap;
import com.ralrevio.connector.capabilities.Battery;
import com.ralrevio.connector.capabilities.SensorComponent;
import com.ralrevio.connector.conn.connections.params.ANTSensorType;
import com.ralrevio.connector.packets.batt.BatteryStatePacket;

import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public abstract class ANTReceiverBatteryStatus {

    /**
     * Both maps are keyed by SensorComponent. Each event updates one component's entry, and
     * entries for other components stay as they were.
     */
    public static class MustLock {
        public final Map<SensorComponent, Battery.BatteryLevel> componentBatteryLevels = new HashMap<>();
        public final Map<SensorComponent, Float> componentBatteryVoltages = new HashMap<>();

        /**
         * The private constructor means only the enclosing class creates the single ML instance.
         */
        private MustLock() {}
    }

    public final MustLock ML = new MustLock();

    public final ANTSensorType mANTSensorType;

    public ANTReceiverBatteryStatus(ANTSensorType antSensorType) {
        mANTSensorType = antSensorType;
    }

    public void registerForBatteryUpdates(AntPluginPcc antPcc) {
        if (antPcc instanceof AntPlusCommonPcc) {
            AntPlusCommonPcc antCommonPcc = (AntPlusCommonPcc) antPcc;
            Log.v(TAG(), ">> PCC AntPlusCommonPcc subscribeBatteryStatusEvent");
            antCommonPcc.subscribeBatteryStatusEvent(mBatteryStatusReceiver);
        } else {
            Log.v(TAG(), "registerForBatteryUpdates unexpected class", antPcc);
        }
    }

    /**
     * One receiver instance per object, so every subscription shares the same maps in ML.
     */
    public final AntPlusCommonPcc.IBatteryStatusReceiver mBatteryStatusReceiver = new AntPlusCommonPcc.IBatteryStatusReceiver() {

        @Override
        public void onNewBatteryStatus(long estTimestamp, EnumSet<EventFlag> eventFlags, long pccOperatingTime,
                BigDecimal pccBatteryVoltage, BatteryStatus pccBatteryStatus, int pccNumberOfBatteries,
                int pccDeviceId, int pccComponentId) {

            // A null status returns before any map is touched, so the earlier state stays and no
            // packet is sent.
            if (pccBatteryStatus == null) {
                Log.e(TAG(), "<< PCC onNewBatteryStatus batteryStatus null");
                return;
            }

            Battery.BatteryLevel batteryLevel = ANTDeviceUtils.toBatteryLevel(pccBatteryStatus);

            // A status that toBatteryLevel cannot map is dropped the same way.
            if (batteryLevel == null) {
                Log.e(TAG(), "<< PCC onNewBatteryStatus invalid batteryStatus", pccBatteryStatus);
                return;
            }

            final int componentType = ANTDeviceUtils.toComponentType(mANTSensorType, pccComponentId);
            final SensorComponent sensorComponent = new SensorComponent(componentType, pccComponentId);

            BatteryStatePacket batteryStatePacket;

            synchronized (ML) {
                ML.componentBatteryLevels.put(sensorComponent, batteryLevel);
                // Voltage is optional. When it is null, a voltage already stored for this
                // component is kept. The voltage map can therefore hold fewer entries than the
                // level map, or an older value.
                if (pccBatteryVoltage != null) {
                    float voltage = pccBatteryVoltage.floatValue();
                    ML.componentBatteryVoltages.put(sensorComponent, voltage);
                }
                // The packet is built inside the lock, so levels and voltages come from the same
                // moment. processPacket runs outside the lock so subclass handling never holds ML.
                batteryStatePacket = new BatteryStatePacket(pccDeviceId,
                        new ReadOnlyHashMap<>(ML.componentBatteryLevels),
                        new ReadOnlyHashMap<>(ML.componentBatteryVoltages));
            }

            Log.v(TAG(), "<< PCC onNewBatteryStatus", pccBatteryStatus, batteryLevel, componentType);
            processPacket(batteryStatePacket);
        }
    };

    public abstract String TAG();

    public abstract void processPacket(BatteryStatePacket batteryState);

}
