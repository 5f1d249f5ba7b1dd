/*
 * Provides the firmware debug capability. Enabling or disabling writes a command to the firmware
 * control point characteristic and switches notifications on the debug characteristic. Each
 * incoming FD_Packet replaces the latest debug data held in ML, and that data is posted to
 * listeners. The superclass gets a null characteristic, and every command names its target
 * characteristic explicitly.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.FirmwareDebug;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.fd.FD_Packet;
import com.ralrevio.connector.packets.firmware.response.FCPR_DisableDebugPacket;
import com.ralrevio.connector.packets.firmware.response.FCPR_EnableDebugPacket;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;

public class FD_Helper extends ControlPointHelper implements FirmwareDebug {

    public static final Logger L = new Logger("FD_Helper");

    /**
     * Pairs a packet timestamp with its payload; the array reference is stored as given, and
     * getData returns that same reference.
     */
    public static class FirmwareDebugData extends CapabilityData implements FirmwareDebug.Data {

        public final byte data[];

        public FirmwareDebugData(long timeMs, byte[] data) {
            super(timeMs);
            this.data = data;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public String toString() {
            return "FirmwareDebugData [data=" + Arrays.toString(data) + "]";
        }
    }

    /**
     * Copy-on-write, so the posted notify loop can iterate while listeners are added or removed
     * elsewhere.
     */
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<Listener>();
    
    public final BTLECharacteristic.Type mFirmwareCpCh;
    public final BTLECharacteristic.Type mFirmwareDebugCh;
    
    /**
     * Holds the latest debug data; read and written only while synchronized on ML.
     */
    public static class MustLock {
        public FirmwareDebug.Data data;

        private MustLock() {
        }
    }

    public final MustLock ML = new MustLock();

    public FD_Helper(Observer helperObserver, BTLECharacteristic.Type firmwareCpCh,
            BTLECharacteristic.Type firmwareDebugCh) {
        // A null control point characteristic is passed up; commands target mFirmwareCpCh and
        // mFirmwareDebugCh instead.
        super(helperObserver, null);
        mFirmwareCpCh = firmwareCpCh;
        mFirmwareDebugCh = firmwareDebugCh;
    }

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    public FirmwareDebug.Data getFirmwareDebugData() {
        // Null until the first FD_Packet has been processed.
        synchronized (ML) {
            return ML.data;
        }
    }

    @Override // CharacteristicHelper
    public void onDeviceConnected() {
        super.onDeviceConnected();
        registerCapability(Capability.CapabilityType.FirmwareDebug);
    }
    
    @Override // ControlPointHelper
    public void processPacket(Packet packet) {
        if (packet.isType(Packet.PacketType.FD_Packet)) {
            final FD_Packet fdPacket = (FD_Packet) packet;
            synchronized (ML) {
                // Storing and notifying under one lock keeps getFirmwareDebugData in step with the
                // latest data handed to listeners; notify only posts a runnable, so the lock is
                // held briefly.
                ML.data = new FirmwareDebugData(fdPacket.getTimeMs(), fdPacket.getData());
                notifyFirmwareDebugData(ML.data);
            }
        }
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }
    
    @Override
    public boolean sendDisableDebug() {
        L.i("sendDisableDebug");
        
        // Notifications are switched off even if the write fails; the return value reflects only
        // the write command.
        final byte request = FCPR_DisableDebugPacket.encodeRequest();
        final boolean success = executeWriteCommand(mFirmwareCpCh, request, Packet.PacketType.FCPR_DisableDebugPacket).success();
        
        queueSetNotif(mFirmwareDebugCh, false);
        
        return success;
    }

    @Override
    public boolean sendEnableDebug() {
        L.i("sendEnableDebug");

        final byte request = FCPR_EnableDebugPacket.encodeRequest();
        final boolean success = executeWriteCommand(mFirmwareCpCh, request, Packet.PacketType.FCPR_EnableDebugPacket).success();

        // Notifications are switched on only after a successful write, so a failed enable leaves
        // them unchanged.
        if (success) {
            queueSetNotif(mFirmwareDebugCh, true);
        }
        return success;
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // PRIVATE
    // ////////////////////////////////////////////////////////////////////////////////////////////

    private void notifyFirmwareDebugData(final FirmwareDebug.Data data) {

        // Skips posting when no listener is registered; the set is read again when the runnable
        // runs on mCallbackHandler.
        if (mListeners.isEmpty()) {
            return;
        }

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onFirmwareDebugData(data);
                }
            }
        });
    }
}
