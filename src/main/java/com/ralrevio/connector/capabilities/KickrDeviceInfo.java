package com.ralrevio.connector.capabilities;

/**
 * Identity a KICKR reports through its control point.
 */
public interface KickrDeviceInfo extends Capability {

    public int getAntId();

    public long getSerialNumber();
}
