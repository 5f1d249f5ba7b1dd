package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.ManualZeroCalibration;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;

/**
 * The standard Cycling Power Control Point. A power meter that has it can be zeroed by hand, so
 * the ManualZeroCalibration capability is registered once the device is connected.
 */
public class CPMCPS_Helper extends ControlPointHelper implements ManualZeroCalibration {

    public static final Logger L = new Logger("CPMCPS_Helper");

    public CPMCPS_Helper(Observer observer, BTLECharacteristic.Type btleCharType) {
        super(observer, btleCharType);
    }

    @Override
    public void clearListeners() {
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        registerCapability(Capability.CapabilityType.ManualZeroCalibration);
    }

    @Override
    public void processPacket(Packet packet) {
        L.v("processPacket", packet);
    }
}
