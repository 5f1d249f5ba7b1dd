/*
 * Lets the app send heart rate and cadence readings to the fitness equipment. Each send method
 * encodes a request with GCSensorInputCodec and writes it through executeWriteCommand along with
 * the matching packet type. The FESensorInput capability is registered as soon as the device
 * connects. This helper has no listeners or cached state, so clearListeners and processPacket do
 * nothing.
 */
package com.ralrevio.connector.conn.characteristics.fitequip;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.fitequip.FESensorInput;
import com.ralrevio.connector.conn.characteristics.ControlPointHelper;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.gymconn.GCSensorInputCodec;

/**
 * An implementation of {@link FESensorInput} capability.
 */
public class FESensorInputHelper extends ControlPointHelper implements FESensorInput {

    public static final Logger L = new Logger("FESensorInputHelper");

    public FESensorInputHelper(Observer observer) {
        // Passes a null characteristic type on to ControlPointHelper.
        this(observer, null);
    }
    
    public FESensorInputHelper(Observer observer, BTLECharacteristic.Type chartType) {
        super(observer, chartType);
    }

    @Override
    public void clearListeners() {
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        registerCapability(Capability.CapabilityType.FESensorInput);
    }

    @Override
    public void processPacket(Packet packet) {
    }

    @Override
    public boolean sendCadence(int cadence_rpm) {
        L.i("sendCadence", cadence_rpm);
        byte[] wcPacket = GCSensorInputCodec.encodeSendCadenceReq(cadence_rpm);
        // Returns only whether the write succeeded.
        return executeWriteCommand(wcPacket, Packet.PacketType.GCSendCadencePacket).success();
    }
    
    @Override
    public boolean sendHeartrate(int heartrate_bpm) {
        L.i("sendHeartrate", heartrate_bpm);
        byte[] wcPacket = GCSensorInputCodec.encodeSendHeartrateReq(heartrate_bpm);
        return executeWriteCommand(wcPacket, Packet.PacketType.GCSendHeartratePacket).success();
    }
    
    @Override
    public boolean sendHeartrateCadence(int heartrate_bpm, int cadence_rpm) {
        // Sends both values in a single request instead of two separate writes.
        L.i("sendHeartrateCadence", heartrate_bpm, cadence_rpm);
        byte[] wcPacket = GCSensorInputCodec.encodeSendHeartrateCadenceReq(heartrate_bpm, cadence_rpm);
        return executeWriteCommand(wcPacket, Packet.PacketType.GCSendHeartrateCadencePacket).success();
    }
}
