package com.ralrevio.connector.packets.cpm_csc;

/**
 * A packet that may carry cumulative crank revolutions and the device time of the last one.
 */
public interface CrankRevsPacket {

    public boolean hasCrankRevs();

    public int getCrankRevs();

    public int getCrankRevsTicks();

    public int getCrankRevsTicksPerSecond();

    public int getCrankRevsTickRolloverMs();
}
