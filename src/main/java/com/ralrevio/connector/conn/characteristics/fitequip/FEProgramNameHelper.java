/*
 * Exposes the program-name characteristic of fitness equipment. sendReadFEProgramName asks the
 * device for a read. Each GCProgramNamePacket that processPacket receives is wrapped in
 * FEProgramNameData, cached under ML and posted to listeners through mCallbackHandler. It also
 * causes the FEProgramName capability to be registered, so registration waits for the first name
 * packet rather than for connection.
 */
package com.ralrevio.connector.conn.characteristics.fitequip;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.fitequip.FEProgramName;
import com.ralrevio.connector.conn.characteristics.ControlPointHelper;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.gymconn.GCProgramNamePacket;

import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

/**
 * An implementation of {@link FEProgramName} capability.
 */
public class FEProgramNameHelper extends ControlPointHelper implements FEProgramName {

    public static final Logger L = new Logger("FEProgramNameHelper");

    /**
     * The characteristic this helper is bound to in the constructor and the one that
     * sendReadFEProgramName reads.
     */
    public static final BTLECharacteristic.Type CHAR_TYPE = BTLECharacteristic.Type.GYMCONN_FE_PROGRAM_NAME;

    public final MustLock ML = new MustLock();

    public final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<Listener>();

    public FEProgramNameHelper(Observer observer) {
        super(observer, CHAR_TYPE);
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void clearListeners() {
        listeners.clear();        
    }

    @Override
    public FEProgramName.Data getFEProgramNameData() {
        synchronized(ML) {
            // Returns the last name received, or null before any packet has arrived.
            return ML.dataFEProgramName;
        }
    }    

    @Override
    public void processPacket(Packet packet) {
        // program name packet
        if (packet.isType(Packet.PacketType.GCProgramNamePacket)) {
            process_GCProgramNamePacket((GCProgramNamePacket) packet);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean sendReadFEProgramName() {
        L.i("sendReadFEProgramName");
        // True only means the read was issued; the value comes back as a packet that processPacket
        // handles.
        return executeReadCommand(CHAR_TYPE).success();
    }

    private void process_GCProgramNamePacket(GCProgramNamePacket packet) {
        synchronized (ML) {
            // Each packet fully replaces the cached data; name packets are not merged as
            // measurement packets are.
            ML.dataFEProgramName = new FEProgramNameData(packet.getTimeMs(), packet.getFEProgramName());
            notifyFEProgramNameData(ML.dataFEProgramName);
            // Registration repeats for every name packet that arrives.
            registerCapability(Capability.CapabilityType.FEProgramName);
        }
    }

    private void notifyFEProgramNameData(final FEProgramName.Data dataFEProgramName) {
        L.v("notifyFEProgramNameData", dataFEProgramName);

        // No work is posted when there are no listeners; the data stays cached for
        // getFEProgramNameData.
        if (listeners.isEmpty()) return;
        
        // Listeners run later through the handler rather than while ML is held.
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onFEProgramNameData(dataFEProgramName);
                }
            }
        });
    }

    public static class MustLock {
        /**
         * Stays null until the first program-name packet is processed.
         */
        public FEProgramName.Data dataFEProgramName;

        private MustLock() {}
    }
    
    /**
     * Immutable value object carrying the packet time and the program name.
     */
    public static class FEProgramNameData extends CapabilityData implements FEProgramName.Data {
        
        public final String feProgramName;

        public FEProgramNameData(long timeMs, String feProgramName) {
            super(timeMs);
            
            // A null name becomes an empty string, so getFEProgramName never returns null.
            this.feProgramName = feProgramName == null ? "" : feProgramName;
        }

        @Override
        public String getFEProgramName() {
            return feProgramName;
        }

        @Override
        public String toString() {
            return StringHelpers.appendTwoStrings(StringHelpers.newStringBuilder("FEProgramNameData ["), feProgramName, "]");
        }
    }
}
