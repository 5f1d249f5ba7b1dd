package com.ralrevio.connector.packets.batt;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

/**
 * Battery level packet holding a single percentage value.
 */
public class BatteryLevelPacket extends Packet {

    public final int mBatteryLevelPercent;

    public BatteryLevelPacket(int batteryLevelPercent) {
        super(PacketType.BatteryLevelPacket);
        mBatteryLevelPercent = batteryLevelPercent;
    }

    public BatteryLevelPacket(Decoder decoder) {
        // Decoding goes through readBatteryLevel, so an out-of-range reading is stored as -1
        // instead of the raw byte.
        this(readBatteryLevel(decoder));
    }

    public static int readBatteryLevel(Decoder decoder) {
        int batteryLevel = decoder.uint8();
        // Values above 100 are not percentages, so they map to -1 rather than being clamped. For
        // example, 101 gives -1 and 100 gives 100.
        if (batteryLevel < 0 || batteryLevel > 100) {
            return -1;
        }
        return batteryLevel;
    }

    /**
     * @return battery level as a percentage, or -1 if the reported value was out of range
     */
    public int getBatteryLevel() {
        return mBatteryLevelPercent;
    }

    @Override
    public String toString() {
        return "BatteryLevelPacket [" +
                "batteryLevelPercent=" +
                mBatteryLevelPercent +
                ']';
    }
}
