package com.ralrevio.connector.conn.stacks.btle;

/**
 * One value read from a device's advertisement (BTLEAdvData.create).
 */
public class BTLEAdvDataValue {

    public enum Type {
        FITNESS_EQUIP_TYPE, FITNESS_EQUIP_QR_CODE_COMPATIBLE, FITNESS_EQUIP_SOLICITED_ADVERTISE
    }

    public final Type type;

    /** May be null, as a tri-state flag that the device does not report. */
    public final Object value;

    public BTLEAdvDataValue(Type type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        return "BTLEAdvDataValue [" + type + "=" + value + "]";
    }
}
