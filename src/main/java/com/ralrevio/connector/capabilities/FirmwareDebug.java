/*
 * Debug-stream capability. Listeners receive raw byte Data, and the send methods switch debugging
 * on or off.
 */
package com.ralrevio.connector.capabilities;

/**
 * Debug data a device streams when debugging is enabled.
 */
public interface FirmwareDebug extends Capability {

    public static interface Data extends Capability.Data {

        public byte[] getData();
    }

    public static interface Listener {

        public void onFirmwareDebugData(FirmwareDebug.Data data);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public Data getFirmwareDebugData();

    /**
     * Each of the two send methods returns a boolean.
     */
    public boolean sendDisableDebug();

    public boolean sendEnableDebug();
}
