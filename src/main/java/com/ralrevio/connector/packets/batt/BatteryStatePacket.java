/*
 * Holds per-component battery levels and voltages in two read-only maps keyed by SensorComponent,
 * and answers the Battery.Data queries from them. The single-level query reads only the
 * SINGLE_COMPONENT_SYSTEM entry. The lowest-level and lowest-voltage queries each scan every key
 * of their own map. The battery count is stored as given.
 */
package com.ralrevio.connector.packets.batt;

import com.ralrevio.common.util.ReadOnlyArray;
import com.ralrevio.common.util.ReadOnlyMap;
import com.ralrevio.connector.capabilities.Battery;
import com.ralrevio.connector.capabilities.SensorComponent;
import com.ralrevio.connector.packets.Packet;

public class BatteryStatePacket extends Packet implements Battery.Data {

    public final int mBatteryCount;

    /**
     * Levels per component; the keys of this map are also what getSensorComponents returns.
     */
    public final ReadOnlyMap<SensorComponent, Battery.BatteryLevel> mBatteryLevels;

    /**
     * Voltages are kept in a separate map, so a component may appear in one map and not in the
     * other.
     */
    public final ReadOnlyMap<SensorComponent, Float> mBatteryVoltages;

    public BatteryStatePacket(int batteryCount, ReadOnlyMap<SensorComponent, Battery.BatteryLevel> batteryLevels, ReadOnlyMap<SensorComponent, Float> batteryVoltages) {
        super(PacketType.BatteryStatePacket);
        mBatteryCount = batteryCount;
        mBatteryLevels = batteryLevels;
        mBatteryVoltages = batteryVoltages;
    }

    @Override
    public int getBatteryCount() {
        return mBatteryCount;
    }

    @Override
    public Battery.BatteryLevel getBatteryLevel() {
        // Only the SINGLE_COMPONENT_SYSTEM entry is consulted, and a missing entry becomes UNKNOWN
        // rather than null.
        Battery.BatteryLevel batteryLevel = mBatteryLevels.get(SensorComponent.SINGLE_COMPONENT_SYSTEM);
        if (batteryLevel != null) return batteryLevel;
        return Battery.BatteryLevel.UNKNOWN;
    }

    @Override
    public ReadOnlyMap<SensorComponent, Battery.BatteryLevel> getBatteryLevels() {
        return mBatteryLevels;
    }

    @Override
    public Battery.BatteryLevel getLowestBatteryLevel() {
        Battery.BatteryLevel lowestBatteryLevel = null;

        ReadOnlyArray<SensorComponent> sensorComponents = mBatteryLevels.keys();

        for (int i = 0, iSz = sensorComponents.size(); i < iSz; i++) {
            SensorComponent sensorComponent = sensorComponents.getNonNull(i);

            Battery.BatteryLevel batteryLevel = mBatteryLevels.get(sensorComponent);
            if (batteryLevel != null) {
                // The first non-null level seeds the result; after that, the result is replaced
                // whenever the current pick's isLowerLevel returns true for the candidate.
                if (lowestBatteryLevel == null || lowestBatteryLevel.isLowerLevel(batteryLevel)) {
                    lowestBatteryLevel = batteryLevel;
                }
            }
        }

        // An empty map, or one holding only null levels, yields UNKNOWN.
        if (lowestBatteryLevel == null) return Battery.BatteryLevel.UNKNOWN;

        return lowestBatteryLevel;
    }

    @Override
    public Float getLowestBatteryVoltage() {
        Float lowestBatteryVoltage = null;

        ReadOnlyArray<SensorComponent> sensorComponents = mBatteryVoltages.keys();

        for (int i = 0, iSz = sensorComponents.size(); i < iSz; i++) {
            SensorComponent sensorComponent = sensorComponents.getNonNull(i);

            Float batteryVoltage = mBatteryVoltages.get(sensorComponent);
            if (batteryVoltage != null) {
                // This is a plain numeric minimum; for voltages 3.7 and 3.5 the result is 3.5.
                if (lowestBatteryVoltage == null || batteryVoltage < lowestBatteryVoltage) {
                    lowestBatteryVoltage = batteryVoltage;
                }
            }
        }

        // Returns null when no component has a voltage, which toString prints as "nullV".
        return lowestBatteryVoltage;
    }

    @Override
    public ReadOnlyArray<SensorComponent> getSensorComponents() {
        return mBatteryLevels.keys();
    }

    @Override
    public String toString() {
        return "BatteryStatePacket [" + getLowestBatteryLevel() + " " + getLowestBatteryVoltage() + "V]";
    }

    /**
     * Returns null for a component with no level, unlike the no-argument getBatteryLevel.
     */
    @Override
    public Battery.BatteryLevel getBatteryLevel(SensorComponent sensorComponent) {
        return mBatteryLevels.get(sensorComponent);
    }

}
