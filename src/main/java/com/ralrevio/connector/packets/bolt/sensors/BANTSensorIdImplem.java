/*
 * Identifies an ANT sensor by its sensor type and device number. Both fields are final and are set
 * once in the constructor. equals and hashCode both use the pair, so two instances with the same
 * type and number act as the same key in hashed collections.
 */
package com.ralrevio.connector.packets.bolt.sensors;

import com.ralrevio.connector.capabilities.bolt.BoltSensor;
import com.ralrevio.connector.conn.connections.params.ANTSensorType;

public class BANTSensorIdImplem implements BoltSensor.BANTSensorId {

    public final ANTSensorType mANTSensorType;

    public final int mDeviceNumber;

    public BANTSensorIdImplem(ANTSensorType antSensorType, int deviceNumber) {
        this.mANTSensorType = antSensorType;
        this.mDeviceNumber = deviceNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // The exact class is compared rather than instanceof, so a subclass instance never equals
        // this class even when its fields match.
        if (o == null || BANTSensorIdImplem.class != o.getClass()) {
            return false;
        }

        BANTSensorIdImplem that = (BANTSensorIdImplem) o;

        if (mDeviceNumber != that.mDeviceNumber)
            return false;

        // The type is compared by reference identity, not with equals.
        return mANTSensorType == that.mANTSensorType;
    }

    @Override
    public ANTSensorType getANTSensorType() {
        return mANTSensorType;
    }

    @Override
    public int getDeviceNumber() {
        return mDeviceNumber;
    }

    @Override
    public int hashCode() {
        // Requires a non-null type, since hashCode is called on it directly. Example: a type hash
        // of h and device number 5 give 31*h + 5.
        int result = mANTSensorType.hashCode();
        result = 31 * result + mDeviceNumber;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BANTSensorIdImplem [");
        sb.append(mANTSensorType);
        sb.append(":");
        sb.append(mDeviceNumber);
        sb.append(']');
        return sb.toString();
    }

}
