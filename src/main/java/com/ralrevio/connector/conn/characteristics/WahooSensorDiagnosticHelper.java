package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.wsd.WSD_Packet;

/**
 * The Wahoo sensor diagnostic characteristic: the sensor's diagnostic messages go to the log, and
 * the capability is registered when the first one arrives.
 */
public class WahooSensorDiagnosticHelper extends CharacteristicHelper {

    public static final Logger L = new Logger("WahooSensorDiagnosticHelper");

    public WahooSensorDiagnosticHelper(Observer observer) {
        super(observer);
    }

    @Override
    public void clearListeners() {
    }

    @Override
    public void processPacket(Packet packet) {
        if (packet instanceof WSD_Packet) {
            L.i("diagnostic", ((WSD_Packet) packet).getMessage());
            registerCapability(Capability.CapabilityType.WahooSensorDiagnostic);
        }
    }
}
