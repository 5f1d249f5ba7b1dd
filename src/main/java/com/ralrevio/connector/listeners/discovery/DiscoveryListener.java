package com.ralrevio.connector.listeners.discovery;

import com.ralrevio.connector.conn.connections.params.ConnectionParams;

/**
 * Told of the devices a discovery finds, loses, or hears at a new signal strength.
 */
public interface DiscoveryListener {

    public void onDeviceDiscovered(ConnectionParams connectionParams);

    public void onDiscoveredDeviceLost(ConnectionParams connectionParams);

    public void onDiscoveredDeviceRssiChanged(ConnectionParams connectionParams, int rssi);
}
