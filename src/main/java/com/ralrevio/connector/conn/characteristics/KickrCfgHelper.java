/*
 * Caches a trainer's device info, per-feature enabled flags and brake strength factor, and reports
 * replies to registered listeners. Read and set requests go out on this helper's own
 * characteristic. Assigning device info and rebooting are written to the firmware control point
 * instead. Cached fields change only in processPacket, only on successful replies, and only while
 * holding ML, and listener calls happen after the lock is released. Brake strength replies update
 * the cache but notify no listener, so callers read getBrakeStrengthFactor after the reply.
 */
package com.ralrevio.connector.conn.characteristics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.KickrCfg;
import com.ralrevio.connector.capabilities.KickrDeviceInfo;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_ReadBrakeStrengthFactorPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_ReadDeviceInfoPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_ReadTrainerFeatureEnabledPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_SetBrakeStrengthFactorPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_SetTrainerFeatureEnabledPacket;
import com.ralrevio.connector.packets.firmware.response.FCPR_SelfTestCommandPacket;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * KICKR configuration over the Wahoo power control point: device info (serial and ANT id), the
 * trainer's feature flags and its brake strength factor. Device info is assigned and the trainer
 * rebooted through the firmware control point, as KickrSerialCheckHelper does.
 */
public class KickrCfgHelper extends ControlPointHelper implements KickrCfg {

    public static final Logger L = new Logger("KickrCfgHelper");

    /**
     * Every cached value lives here, and ML also serves as the lock, so access these fields only
     * inside synchronized (ML).
     */
    public class MustLock {
        /**
         * Null until a successful device-info reply arrives; it then holds that reply packet
         * itself.
         */
        public KickrDeviceInfo deviceInfo;
        /**
         * Gains one entry per feature that has had a successful read or set reply; features never
         * answered have no entry.
         */
        public final Map<KickrFeature, Boolean> features = new EnumMap<>(KickrFeature.class);
        /**
         * Stays 0.0 until a successful read or set reply reports a factor.
         */
        public double brakeStrengthFactor;

        private MustLock() {
        }
    }

    public final MustLock ML = new MustLock();

    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    public KickrCfgHelper(Observer observer, BTLECharacteristic.Type btleCharType) {
        // The characteristic type comes from the caller rather than being fixed here, unlike the
        // firmware writes below.
        super(observer, btleCharType);
    }

    @Override
    public void addListener(@NonNull Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(@NonNull Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        registerCapability(Capability.CapabilityType.KickrCfg);
    }

    @Override
    public void sendGetDeviceInfo() {
        // The request carries the passcode constant from KickrSerialCheckHelper; the answer comes
        // back as a CPMCPWR_ReadDeviceInfoPacket handled in processPacket.
        executeWriteCommand(CPMCPWR_ReadDeviceInfoPacket.encodeRequest(KickrSerialCheckHelper.WCPMCP_CALIBRATION_PASSCODE), Packet.PacketType.CPMCPWR_ReadDeviceInfoPacket);
    }

    @Nullable
    @Override
    public KickrDeviceInfo getDeviceInfo() {
        synchronized (ML) {
            return ML.deviceInfo;
        }
    }

    @Override
    public boolean sendAssignDeviceInfo(long serialNumber, long deviceNumber) {
        byte[] data = FCPR_SelfTestCommandPacket.encodeRequest(serialNumber, deviceNumber);
        // Written to the firmware control point rather than this helper's characteristic. The
        // returned flag is the write call's result, while the device's answer arrives later as an
        // FCPR_SelfTestCommandPacket.
        return executeWriteCommand(BTLECharacteristic.Type.FIRMWARE_CONTROL_POINT, data, Packet.PacketType.FCPR_SelfTestCommandPacket).success();
    }

    @Override
    public boolean sendRebootRequest() {
        // A single command byte is written; no reboot reply is handled in processPacket, so the
        // returned write result is the only feedback this class gives.
        return executeWriteCommand(BTLECharacteristic.Type.FIRMWARE_CONTROL_POINT, (byte) 0x08, Packet.PacketType.FCP_RebootPacket).success();
    }

    @Override
    public boolean sendGetKickrFeatureEnabled(@NonNull KickrFeature feature) {
        // The flag is read from the reply, not here; isKickrFeatureEnabled reflects it only after
        // processPacket caches that reply.
        return executeWriteCommand(CPMCPWR_ReadTrainerFeatureEnabledPacket.encodeRequest(feature), Packet.PacketType.CPMCPWR_ReadTrainerFeatureEnabledPacket).success();
    }

    @Override
    public boolean sendSetKickrFeatureEnabled(@NonNull KickrFeature feature, boolean enabled) {
        return executeWriteCommand(CPMCPWR_SetTrainerFeatureEnabledPacket.encodeRequest(feature, enabled), Packet.PacketType.CPMCPWR_SetTrainerFeatureEnabledPacket).success();
    }

    @Nullable
    @Override
    public Boolean isKickrFeatureEnabled(KickrFeature feature) {
        synchronized (ML) {
            // Returns null, not false, for a feature that has not had a successful read or set
            // reply.
            return ML.features.get(feature);
        }
    }

    @Override
    public boolean sendGetBrakeStrengthFactor() {
        return executeWriteCommand(CPMCPWR_ReadBrakeStrengthFactorPacket.encodeRequest(), Packet.PacketType.CPMCPWR_ReadBrakeStrengthFactorPacket).success();
    }

    @Override
    public boolean sendSetBrakeStrengthFactor(double brakeStrengthPercent) {
        // The cached factor comes from the value the set reply reports, not from
        // brakeStrengthPercent, so it follows what the trainer accepted.
        return executeWriteCommand(CPMCPWR_SetBrakeStrengthFactorPacket.encodeReq(brakeStrengthPercent), Packet.PacketType.CPMCPWR_SetBrakeStrengthFactorPacket).success();
    }

    @Override
    public double getBrakeStrengthFactor() {
        synchronized (ML) {
            return ML.brakeStrengthFactor;
        }
    }

    @Override
    public void processPacket(Packet packet) {
        switch (packet.getPacketType()) {
            case Packet.PacketType.CPMCPWR_ReadDeviceInfoPacket: { // CPMCPWR_ReadDeviceInfoPacket
                CPMCPWR_ReadDeviceInfoPacket p = (CPMCPWR_ReadDeviceInfoPacket) packet;
                // A failed reply keeps the previously cached info, and listeners get null instead
                // of the failed packet.
                synchronized (ML) {
                    if (p.success()) {
                        ML.deviceInfo = p;
                    }
                }
                for (Listener listener : mListeners) {
                    listener.onGetDeviceInfoResponse(p.success(), p.success() ? p : null);
                }
                break;
            }
            case Packet.PacketType.FCPR_SelfTestCommandPacket: { // FCPR_SelfTestCommandPacket: device info assigned
                FCPR_SelfTestCommandPacket p = (FCPR_SelfTestCommandPacket) packet;
                for (Listener listener : mListeners) {
                    // Nothing is cached for an assign reply; its outcome goes only to listeners.
                    listener.onAssignDeviceInfoResponse(p.successfull());
                }
                break;
            }
            case Packet.PacketType.CPMCPWR_ReadTrainerFeatureEnabledPacket: { // CPMCPWR_ReadTrainerFeatureEnabledPacket
                CPMCPWR_ReadTrainerFeatureEnabledPacket p = (CPMCPWR_ReadTrainerFeatureEnabledPacket) packet;
                synchronized (ML) {
                    // Only success updates the map, but listeners still get the feature and flag
                    // from a failed reply, along with false for success.
                    if (p.success()) {
                        ML.features.put(p.getKickrFeature(), p.isEnabled());
                    }
                }
                for (Listener listener : mListeners) {
                    listener.onGetKickrFeatureRsp(p.success(), p.getKickrFeature(), p.isEnabled());
                }
                break;
            }
            case Packet.PacketType.CPMCPWR_SetTrainerFeatureEnabledPacket: { // CPMCPWR_SetTrainerFeatureEnabledPacket
                CPMCPWR_SetTrainerFeatureEnabledPacket p = (CPMCPWR_SetTrainerFeatureEnabledPacket) packet;
                synchronized (ML) {
                    // A set reply is cached the same way as a read reply, so isKickrFeatureEnabled
                    // tracks whichever successful reply arrived last.
                    if (p.success()) {
                        ML.features.put(p.getKickrFeature(), p.isEnabled());
                    }
                }
                for (Listener listener : mListeners) {
                    listener.onSetKickrFeatureRsp(p.success(), p.getKickrFeature(), p.isEnabled());
                }
                break;
            }
            case Packet.PacketType.CPMCPWR_ReadBrakeStrengthFactorPacket: { // CPMCPWR_ReadBrakeStrengthFactorPacket
                CPMCPWR_ReadBrakeStrengthFactorPacket p = (CPMCPWR_ReadBrakeStrengthFactorPacket) packet;
                // A failed reply leaves the previous factor in place.
                if (p.success()) {
                    synchronized (ML) {
                        ML.brakeStrengthFactor = p.getReportedBrakeStrengthFactor();
                    }
                }
                break;
            }
            case Packet.PacketType.CPMCPWR_SetBrakeStrengthFactorPacket: { // CPMCPWR_SetBrakeStrengthFactorPacket
                CPMCPWR_SetBrakeStrengthFactorPacket p = (CPMCPWR_SetBrakeStrengthFactorPacket) packet;
                if (p.success()) {
                    synchronized (ML) {
                        ML.brakeStrengthFactor = p.getReportedBrakeStrengthFactor();
                    }
                }
                break;
            }
            // Any other packet type is ignored without notifying listeners.
            default:
                break;
        }
    }
}
