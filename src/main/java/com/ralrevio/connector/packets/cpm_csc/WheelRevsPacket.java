package com.ralrevio.connector.packets.cpm_csc;

/**
 * A packet that may carry cumulative wheel revolutions and the device time of the last one.
 */
public interface WheelRevsPacket {

    public boolean hasWheelRevs();

    public long getWheelRevs();

    public int getWheelRevsTicks();

    public int getWheelRevsTicksPerSecond();

    public int getWheelRevsTickRolloverMs();
}
