/*
 * Identifies a Bluetooth LE sensor by an address string and an advertising name, both fixed at
 * construction. equals and hashCode combine the two fields, so instances work as keys in hashed
 * collections.
 */
package com.ralrevio.connector.packets.bolt.sensors;

import com.ralrevio.connector.capabilities.bolt.BoltSensor;

public class BBTLESensorIdImplem implements BoltSensor.BBTLESensorId {

    public final String machAddress;
    public final String advertisingName;

    public BBTLESensorIdImplem(String machAddress, String advertisingName) {
        this.machAddress = machAddress;
        this.advertisingName = advertisingName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // The exact class is compared, so subclasses never compare equal.
        if (o == null || BBTLESensorIdImplem.class != o.getClass()) {
            return false;
        }

        BBTLESensorIdImplem that = (BBTLESensorIdImplem) o;

        // Both fields must be non-null. equals and hashCode call methods on them directly and
        // would throw NullPointerException otherwise.
        if (!machAddress.equals(that.machAddress))
            return false;
        if (!advertisingName.equals(that.advertisingName))
            return false;

        return true;
    }

    public String getAdvertisingName() {
        return advertisingName;
    }

    public String getMachAddress() {
        return machAddress;
    }

    @Override
    public int hashCode() {
        // Combines the address hash and the name hash as 31*address + name, matching the fields
        // that equals checks.
        int result = machAddress.hashCode();
        result = 31 * result + advertisingName.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BBTLESensorIdImplem [");
        sb.append(machAddress);
        sb.append(" ");
        sb.append(advertisingName);
        sb.append(']');
        return sb.toString();
    }

}
