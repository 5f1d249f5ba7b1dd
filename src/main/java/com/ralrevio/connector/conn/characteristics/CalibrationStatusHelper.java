/*
 * Fetches a trainer's calibration capabilities once the device connects, and keeps the last good
 * answer for later queries. On connect it registers the calibration status capability and queues a
 * read-calibration-capabilities request through the control-point write path. When the matching
 * response reaches processPacket, a successful one is stored under the ML lock and passed to every
 * listener; a failed one sends null to the listeners and leaves the stored data as it was. The
 * Boolean queries return null until a successful response has been stored, and the overloads with
 * a default turn that null into the default.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.CalibrationStatus;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.conn.devices.btle.BTLEQueueResult;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_ReadTrainerCalibrationCapabilitiesPacket;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Helper for {@link CalibrationStatus}.
 */
public class CalibrationStatusHelper extends ControlPointHelper implements CalibrationStatus {

    public static final Logger L = new Logger("CalibrationStatusHelper");

    /**
     * This ML shadows the base class's ML, so the base class's enabled flag and capability set are
     * locked separately from this calibration data.
     */
    public final MustLock ML = new MustLock();

    public class MustLock {
        /**
         * Stays null until the first successful response; the response packet itself is stored as
         * the data.
         */
        public CalibrationStatus.Data calibrationStatusData;

        private MustLock() {
        }
    }

    /**
     * A copy-on-write set, so a listener added or removed while notifyReadCalibrationStatus loops
     * does not disturb that loop.
     */
    public CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<Listener>();

    public CalibrationStatusHelper(Observer observer, BTLECharacteristic.Type btleCharType) {
        super(observer, btleCharType);
    }

    @Override
    public void addListener(Listener listener) {
        L.i("addListener");
        mListeners.add(listener);
    }

    @Override
    public void clearListeners() {
        L.i("clearListeners");
        mListeners.clear();
    }

    @Override
    public Boolean isRequired(CalibrationType calibrationType) {
        synchronized (ML) {
            // Null means no successful response yet, not "not required".
            return ML.calibrationStatusData == null ? null : ML.calibrationStatusData.isRequired(calibrationType);
        }
    }

    @Override
    public Boolean isSupported(CalibrationType calibrationType) {
        synchronized (ML) {
            return ML.calibrationStatusData == null ? null : ML.calibrationStatusData.isSupported(calibrationType);
        }
    }

    @Override
    public boolean isRequired(CalibrationType calibrationType, boolean defaultValue) {
        Boolean required = isRequired(calibrationType);
        // For example, before any response, isRequired(type, true) returns true; once data is
        // stored, the data's answer wins.
        return required != null ? required.booleanValue() : defaultValue;
    }

    @Override
    public boolean isSupported(CalibrationType calibrationType, boolean defaultValue) {
        Boolean supported = isSupported(calibrationType);
        return supported != null ? supported.booleanValue() : defaultValue;
    }


    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();

        // Registered before the request is sent, so the capability is announced even if the read
        // later fails.
        registerCapability(CapabilityType.CalibrationStatus);

        sendGetCalibrationStatus();
    }

    @Override
    public void processPacket(Packet packet) {
        int packetType = packet.getPacketType();

        switch (packetType) {
            case Packet.PacketType.CPMCPWR_ReadTrainerCalibrationCapabilitiesPacket:
                CPMCPWR_ReadTrainerCalibrationCapabilitiesPacket cpmRtcCapPacket = (CPMCPWR_ReadTrainerCalibrationCapabilitiesPacket) packet;
                if (cpmRtcCapPacket.success()) {
                    synchronized (ML) {
                        // Stored and announced inside one lock, so a query made during
                        // notification sees the new data.
                        ML.calibrationStatusData = cpmRtcCapPacket;
                        notifyReadCalibrationStatus(ML.calibrationStatusData);
                    }
                } else {
                    // On failure listeners get null, but the previously stored data keeps
                    // answering queries.
                    notifyReadCalibrationStatus(null);
                }
                break;
        }
    }

    private void notifyReadCalibrationStatus(final CalibrationStatus.Data calibrationStatusData) {
        L.i("notifyReadCalibrationStatus", calibrationStatusData);
        // Listeners are called directly on the thread that delivered the packet, not posted to a
        // handler.
        for (Listener listener : mListeners)
            listener.onCalibrationStatus(calibrationStatusData);
    }

    @Override
    public void removeListener(Listener listener) {
        L.i("removeListener");
        mListeners.remove(listener);
    }


    @Override
    public boolean sendGetCalibrationStatus() {
        L.i("sendGetCalibrationStatus");
        // The request is tagged with the response packet type that processPacket handles; a
        // disabled helper gets QUEUE_DISABLED back, and this method then returns whatever that
        // result's success() reports.
        BTLEQueueResult queueResult = executeWriteCommand(
            CPMCPWR_ReadTrainerCalibrationCapabilitiesPacket.encodeRequest(),
            Packet.PacketType.CPMCPWR_ReadTrainerCalibrationCapabilitiesPacket);
        return queueResult.success();

    }
}
