/*
 * Keeps a cache of trainer geometry and tilt values that only packets passed to processPacket
 * fill. The send methods go through executeWriteCommand and never touch the cache. Each handled
 * response or event first stores its value under the ML lock, then notifies every listener outside
 * the lock with an event type and the value. onDeviceConnected registers the capability, but the
 * getters stay null until matching packets arrive. Every read and write of a cached field in this
 * class holds the ML monitor.
 */
package com.ralrevio.connector.conn.characteristics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.KickrAdvanced;
import com.ralrevio.connector.capabilities.KickrAdvanced.KickrAdvancedEventType;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.atcp.*;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The Wahoo advanced trainer control point (KICKR CLIMB and trainer geometry): wheel base, hub
 * height, tilt mode, limits, target and current tilt, and the zero tilt offset. Each value is
 * null until the trainer reports it. Listeners get, as first argument, the KickrAdvancedEventType
 * of the report: EVENT for what the trainer announces by itself, else the set/get outcome.
 */
public class KickrAdvanced_Helper extends ControlPointHelper implements KickrAdvanced {

    public static final Logger L = new Logger("KickrAdvanced_Helper");

    /**
     * Holds the values the packet path writes and the getters read. Each field starts null and
     * stays null until a report sets it. The private constructor means only this class can create
     * an instance, and it makes exactly one, ML.
     */
    public class MustLock {
        public Integer wheelBaseMm;
        public Integer hubHeightMm;
        public Double tiltLimitMinimum;
        public Double tiltLimitMaximum;
        public Float zeroTiltOffset;
        /**
         * Has three states. Null means nothing has reported availability yet. False is set only by
         * a DEVICE_NOT_AVAILABLE response, and true only by a tilt-limits-available event.
         */
        public Boolean deviceAvailability;
        public TiltMode tiltMode;
        public Double targetTilt;
        public Double tilt;

        private MustLock() {
        }
    }

    /**
     * The single lock for all cached values. A new field added to MustLock must be read and
     * written inside synchronized (ML) to match the rest.
     */
    public final MustLock ML = new MustLock();

    /**
     * A copy-on-write set, so processPacket can iterate without a lock while listeners are added
     * or removed. Adding the same listener twice keeps one entry, and removing an absent one does
     * nothing.
     */
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * Only stores the observer and characteristic type. No command is sent and no capability
     * registered until onDeviceConnected.
     */
    public KickrAdvanced_Helper(Observer observer, BTLECharacteristic.Type btleCharType) {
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

    /**
     * Drops every listener at once. The cached values in ML are left as they were.
     */
    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    /**
     * The parent handler runs first, then the capability is registered. Nothing here clears ML, so
     * values cached during an earlier connection remain readable.
     */
    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        registerCapability(Capability.CapabilityType.KickrAdvanced);
    }

    /**
     * Every getter returns what processPacket last stored, or null before any report. The lock
     * covers only the read, so the value may be replaced right after it is returned.
     */
    @Nullable
    @Override
    public Integer getWheelBase() {
        synchronized (ML) {
            return ML.wheelBaseMm;
        }
    }

    @Nullable
    @Override
    public Integer getHubHeight() {
        synchronized (ML) {
            return ML.hubHeightMm;
        }
    }

    @Nullable
    @Override
    public Double getTiltLimitMinimum() {
        synchronized (ML) {
            return ML.tiltLimitMinimum;
        }
    }

    @Nullable
    @Override
    public Double getTiltLimitMaximum() {
        synchronized (ML) {
            return ML.tiltLimitMaximum;
        }
    }

    @Nullable
    @Override
    public Float getZeroTiltOffset() {
        synchronized (ML) {
            return ML.zeroTiltOffset;
        }
    }

    @Nullable
    @Override
    public Boolean getDeviceAvailability() {
        synchronized (ML) {
            return ML.deviceAvailability;
        }
    }

    @Nullable
    @Override
    public TiltMode getTiltMode() {
        synchronized (ML) {
            return ML.tiltMode;
        }
    }

    @Nullable
    @Override
    public Double getTargetTilt() {
        synchronized (ML) {
            return ML.targetTilt;
        }
    }

    @Nullable
    @Override
    public Double getTilt() {
        synchronized (ML) {
            return ML.tilt;
        }
    }

    /**
     * Each send method encodes a request and passes it to executeWriteCommand with a PacketType
     * that also appears as a case in processPacket. The returned boolean is the success() of that
     * call's result. The cache is never updated here.
     */
    @Override
    public boolean sendGetWheelBase() {
        return executeWriteCommand(ATCPR_GetWheelBasePacket.encode(), Packet.PacketType.ATCPR_GetWheelBasePacket).success();
    }

    /**
     * Sending does not change wheelBaseMm in the cache; only a packet later handled by
     * processPacket does.
     */
    @Override
    public boolean sendSetWheelBase(int wheelBaseMM) {
        return executeWriteCommand(ATCPR_SetWheelBasePacket.encode(wheelBaseMM), Packet.PacketType.ATCPR_SetWheelBasePacket).success();
    }

    @Override
    public boolean sendGetHubHeight() {
        return executeWriteCommand(ATCPR_GetHubHeightPacket.encode(), Packet.PacketType.ATCPR_GetHubHeightPacket).success();
    }

    @Override
    public boolean sendSetHubHeight(int hubHeightMM) {
        return executeWriteCommand(ATCPR_SetHubHeightPacket.encode(hubHeightMM), Packet.PacketType.ATCPR_SetHubHeightPacket).success();
    }

    /**
     * There is no setter for tilt limits. The cached limits change only through this get response
     * and the two tilt-limit events.
     */
    @Override
    public boolean sendGetTiltLimits() {
        return executeWriteCommand(ATCPR_GetTiltLimitsPacket.encode(), Packet.PacketType.ATCPR_GetTiltLimitsPacket).success();
    }

    @Override
    public boolean sendGetZeroTiltOffset() {
        return executeWriteCommand(ATCPR_GetZeroTiltOffsetPacket.encode(), Packet.PacketType.ATCPR_GetZeroTiltOffsetPacket).success();
    }

    @Override
    public boolean sendSetZeroTiltOffset(float zeroTiltingOffsetDegrees) {
        return executeWriteCommand(ATCPR_SetZeroTiltOffsetPacket.encode(zeroTiltingOffsetDegrees), Packet.PacketType.ATCPR_SetZeroTiltOffsetPacket).success();
    }

    /**
     * Tilt mode is read-only in this class. The cache changes only from get responses and
     * TiltModeChanged events.
     */
    @Override
    public boolean sendGetTiltMode() {
        return executeWriteCommand(ATCPR_GetTiltModePacket.encode(), Packet.PacketType.ATCPR_GetTiltModePacket).success();
    }

    @Override
    public boolean sendGetTargetTilt() {
        return executeWriteCommand(ATCPR_GetTargetTiltPacket.encode(), Packet.PacketType.ATCPR_GetTargetTiltPacket).success();
    }

    /**
     * After a successful set, the cache takes the target tilt reported in the response packet, not
     * targetTiltDegrees itself.
     */
    @Override
    public boolean sendSetTargetTilt(double targetTiltDegrees) {
        return executeWriteCommand(ATCPR_SetTargetTiltPacket.encode(targetTiltDegrees), Packet.PacketType.ATCPR_SetTargetTiltPacket).success();
    }

    @Override
    public boolean sendGetTilt() {
        return executeWriteCommand(ATCPR_GetTiltPacket.encode(), Packet.PacketType.ATCPR_GetTiltPacket).success();
    }

    /**
     * Turns a get response into GET_SUCCESS or GET_FAILED from its success flag. This int becomes
     * the first argument of the listener callback.
     */
    private static int getType(ATCPR_Packet packet) {
        return packet.success() ? KickrAdvancedEventType.GET_SUCCESS : KickrAdvancedEventType.GET_FAILED;
    }

    /**
     * Does the same for set responses. Event cases skip both helpers and pass EVENT.
     */
    private static int setType(ATCPR_Packet packet) {
        return packet.success() ? KickrAdvancedEventType.SET_SUCCESS : KickrAdvancedEventType.SET_FAILED;
    }

    /** A response that says the device is not there (a CLIMB unplugged) clears its availability. */
    private void checkAvailability(ATCPR_Packet packet) {
        // Only this response code lowers availability; other failures leave it unchanged. It runs
        // before a response's own listener loop, so onDeviceAvailability(false) reaches listeners
        // before the failed get or set callback.
        if (packet.getRspCode() == ATCPR_Packet.ATCP_RspCode.DEVICE_NOT_AVAILABLE) {
            setDeviceAvailability(false);
        }
    }

    /**
     * Notifies only on a change. From null the first value always goes out, while a repeat of the
     * current value returns early. For example, null to false notifies, false to false is silent,
     * and false to true notifies.
     */
    private void setDeviceAvailability(boolean available) {
        synchronized (ML) {
            // The == comparison unboxes ML.deviceAvailability, which would throw on null, so the
            // null test must come first.
            if (ML.deviceAvailability != null && ML.deviceAvailability == available) {
                return;
            }
            ML.deviceAvailability = available;
        }
        // Listeners are called after the synchronized block, so callback code never runs while ML
        // is held.
        for (Listener listener : mListeners) {
            listener.onDeviceAvailability(available);
        }
    }

    /**
     * Dispatches on packet type. Response cases check availability, choose a GET or SET outcome,
     * and cache a value only when the response succeeded, passing null to listeners on failure.
     * Event cases cache whatever value they carry, even null, and report EVENT without any
     * availability or success check.
     */
    @Override
    public void processPacket(Packet packet) {
        // Assigned exactly once in each response case. Event cases pass EVENT directly and never
        // assign it.
        final int type;
        switch (packet.getPacketType()) {
            case Packet.PacketType.ATCPR_GetWheelBasePacket: { // ATCPR_GetWheelBasePacket
                final ATCPR_GetWheelBasePacket p = (ATCPR_GetWheelBasePacket) packet;
                checkAvailability(p);
                type = getType(p);
                // On failure, value is null. The cache keeps the earlier wheel base while
                // listeners receive GET_FAILED with null.
                final Integer value = p.success() ? p.getWheelBase() : null;
                if (value != null) {
                    synchronized (ML) {
                        ML.wheelBaseMm = value;
                    }
                }
                for (Listener listener : mListeners) {
                    listener.onWheelBase(type, value);
                }
                break;
            }
            // A successful set response replaces the cached wheel base with the value it carries,
            // just as a get does.
            case Packet.PacketType.ATCPR_SetWheelBasePacket: { // ATCPR_SetWheelBasePacket
                final ATCPR_SetWheelBasePacket p = (ATCPR_SetWheelBasePacket) packet;
                checkAvailability(p);
                type = setType(p);
                final Integer value = p.success() ? p.getWheelBaseMm() : null;
                if (value != null) {
                    synchronized (ML) {
                        ML.wheelBaseMm = value;
                    }
                }
                for (Listener listener : mListeners) {
                    listener.onWheelBase(type, value);
                }
                break;
            }
            // An event overwrites the cache without a success or null check. For example, a null
            // wheel base in the event clears the cached one.
            case Packet.PacketType.ATCPE_WheelBaseChangedPacket: { // ATCPE_WheelBaseChangedPacket
                final ATCPE_WheelBaseChangedPacket p = (ATCPE_WheelBaseChangedPacket) packet;
                final Integer value = p.getWheelBase();
                synchronized (ML) {
                    ML.wheelBaseMm = value;
                }
                for (Listener listener : mListeners) {
                    listener.onWheelBase(KickrAdvancedEventType.EVENT, value);
                }
                break;
            }
            // Hub height follows the same get, set and event handling as the wheel base.
            case Packet.PacketType.ATCPR_GetHubHeightPacket: { // ATCPR_GetHubHeightPacket
                final ATCPR_GetHubHeightPacket p = (ATCPR_GetHubHeightPacket) packet;
                checkAvailability(p);
                type = getType(p);
                final Integer value = p.success() ? p.getHubHeight() : null;
                if (value != null) {
                    synchronized (ML) {
                        ML.hubHeightMm = value;
                    }
                }
                for (Listener listener : mListeners) {
                    listener.onHubHeight(type, value);
                }
                break;
            }
            case Packet.PacketType.ATCPR_SetHubHeightPacket: { // ATCPR_SetHubHeightPacket
                final ATCPR_SetHubHeightPacket p = (ATCPR_SetHubHeightPacket) packet;
                checkAvailability(p);
                type = setType(p);
                final Integer value = p.success() ? p.getHubHeight() : null;
                if (value != null) {
                    synchronized (ML) {
                        ML.hubHeightMm = value;
                    }
                }
                for (Listener listener : mListeners) {
                    listener.onHubHeight(type, value);
                }
                break;
            }
            case Packet.PacketType.ATCPE_HubHeightChangedPacket: { // ATCPE_HubHeightChangedPacket
                final ATCPE_HubHeightChangedPacket p = (ATCPE_HubHeightChangedPacket) packet;
                final Integer value = p.getHubHeight();
                synchronized (ML) {
                    ML.hubHeightMm = value;
                }
                for (Listener listener : mListeners) {
                    listener.onHubHeight(KickrAdvancedEventType.EVENT, value);
                }
                break;
            }
            // Zero tilt offset has get and set responses but no event case, so its cache changes
            // only when one of those responses succeeds.
            case Packet.PacketType.ATCPR_GetZeroTiltOffsetPacket: { // ATCPR_GetZeroTiltOffsetPacket
                final ATCPR_GetZeroTiltOffsetPacket p = (ATCPR_GetZeroTiltOffsetPacket) packet;
                checkAvailability(p);
                type = getType(p);
                final Float value = p.success() ? p.getZeroTiltOffsetDeg() : null;
                if (value != null) {
                    synchronized (ML) {
                        ML.zeroTiltOffset = value;
                    }
                }
                for (Listener listener : mListeners) {
                    listener.onZeroTiltOffset(type, value);
                }
                break;
            }
            case Packet.PacketType.ATCPR_SetZeroTiltOffsetPacket: { // ATCPR_SetZeroTiltOffsetPacket
                final ATCPR_SetZeroTiltOffsetPacket p = (ATCPR_SetZeroTiltOffsetPacket) packet;
                checkAvailability(p);
                type = setType(p);
                final Float value = p.success() ? p.getZeroTiltOffsetDeg() : null;
                if (value != null) {
                    synchronized (ML) {
                        ML.zeroTiltOffset = value;
                    }
                }
                for (Listener listener : mListeners) {
                    listener.onZeroTiltOffset(type, value);
                }
                break;
            }
            // Only a get response and a change event exist for tilt mode; there is no set response
            // case.
            case Packet.PacketType.ATCPR_GetTiltModePacket: { // ATCPR_GetTiltModePacket
                final ATCPR_GetTiltModePacket p = (ATCPR_GetTiltModePacket) packet;
                checkAvailability(p);
                type = getType(p);
                final TiltMode value = p.success() ? p.getTiltMode() : null;
                if (value != null) {
                    synchronized (ML) {
                        ML.tiltMode = value;
                    }
                }
                for (Listener listener : mListeners) {
                    listener.onTiltMode(type, value);
                }
                break;
            }
            case Packet.PacketType.ATCPE_TiltModeChangedPacket: { // ATCPE_TiltModeChangedPacket
                final ATCPE_TiltModeChangedPacket p = (ATCPE_TiltModeChangedPacket) packet;
                final TiltMode value = p.getTiltMode();
                synchronized (ML) {
                    ML.tiltMode = value;
                }
                for (Listener listener : mListeners) {
                    listener.onTiltMode(KickrAdvancedEventType.EVENT, value);
                }
                break;
            }
            // Target tilt follows the full get, set and event pattern.
            case Packet.PacketType.ATCPR_GetTargetTiltPacket: { // ATCPR_GetTargetTiltPacket
                final ATCPR_GetTargetTiltPacket p = (ATCPR_GetTargetTiltPacket) packet;
                checkAvailability(p);
                type = getType(p);
                final Double value = p.success() ? p.getTargetTilt() : null;
                if (value != null) {
                    synchronized (ML) {
                        ML.targetTilt = value;
                    }
                }
                for (Listener listener : mListeners) {
                    listener.onTargetTilt(type, value);
                }
                break;
            }
            case Packet.PacketType.ATCPR_SetTargetTiltPacket: { // ATCPR_SetTargetTiltPacket
                final ATCPR_SetTargetTiltPacket p = (ATCPR_SetTargetTiltPacket) packet;
                checkAvailability(p);
                type = setType(p);
                final Double value = p.success() ? p.getTargetTilt() : null;
                if (value != null) {
                    synchronized (ML) {
                        ML.targetTilt = value;
                    }
                }
                for (Listener listener : mListeners) {
                    listener.onTargetTilt(type, value);
                }
                break;
            }
            case Packet.PacketType.ATCPE_TargetTiltChangedPacket: { // ATCPE_TargetTiltChangedPacket
                final ATCPE_TargetTiltChangedPacket p = (ATCPE_TargetTiltChangedPacket) packet;
                final Double value = p.getTargetTilt();
                synchronized (ML) {
                    ML.targetTilt = value;
                }
                for (Listener listener : mListeners) {
                    listener.onTargetTilt(KickrAdvancedEventType.EVENT, value);
                }
                break;
            }
            // Current tilt is updated from get responses and change events only.
            case Packet.PacketType.ATCPR_GetTiltPacket: { // ATCPR_GetTiltPacket
                final ATCPR_GetTiltPacket p = (ATCPR_GetTiltPacket) packet;
                checkAvailability(p);
                type = getType(p);
                final Double value = p.success() ? p.getTilt() : null;
                if (value != null) {
                    synchronized (ML) {
                        ML.tilt = value;
                    }
                }
                for (Listener listener : mListeners) {
                    listener.onTilt(type, value);
                }
                break;
            }
            case Packet.PacketType.ATCPE_TiltChangedPacket: { // ATCPE_TiltChangedPacket
                final ATCPE_TiltChangedPacket p = (ATCPE_TiltChangedPacket) packet;
                final Double value = p.getTilt();
                synchronized (ML) {
                    ML.tilt = value;
                }
                for (Listener listener : mListeners) {
                    listener.onTilt(KickrAdvancedEventType.EVENT, value);
                }
                break;
            }
            // Both limits are stored together in one synchronized block. Storing is gated on
            // success() rather than on non-null values, so a successful response that carries a
            // null limit clears that cached limit.
            case Packet.PacketType.ATCPR_GetTiltLimitsPacket: { // ATCPR_GetTiltLimitsPacket
                final ATCPR_GetTiltLimitsPacket p = (ATCPR_GetTiltLimitsPacket) packet;
                checkAvailability(p);
                type = getType(p);
                final Double min = p.success() ? p.getMinimumTilt() : null;
                final Double max = p.success() ? p.getMaximumTilt() : null;
                if (p.success()) {
                    synchronized (ML) {
                        ML.tiltLimitMinimum = min;
                        ML.tiltLimitMaximum = max;
                    }
                }
                for (Listener listener : mListeners) {
                    listener.onTiltLimits(type, min, max);
                }
                break;
            }
            // A changed-limits event replaces both cached limits unconditionally. It does not
            // touch availability.
            case Packet.PacketType.ATCPE_TiltLimitsChangedPacket: { // ATCPE_TiltLimitsChangedPacket
                final ATCPE_TiltLimitsChangedPacket p = (ATCPE_TiltLimitsChangedPacket) packet;
                synchronized (ML) {
                    ML.tiltLimitMinimum = p.getMinimumTilt();
                    ML.tiltLimitMaximum = p.getMaximumTilt();
                }
                for (Listener listener : mListeners) {
                    listener.onTiltLimits(KickrAdvancedEventType.EVENT, p.getMinimumTilt(), p.getMaximumTilt());
                }
                break;
            }
            // The only place availability becomes true. The limits are cached first, then
            // setDeviceAvailability may notify, and only after that are listeners sent the limits.
            // So onDeviceAvailability(true) arrives before onTiltLimits.
            case Packet.PacketType.ATCPE_TiltLimitsAvailablePacket: { // ATCPE_TiltLimitsAvailablePacket: the tilting device is there
                final ATCPE_TiltLimitsAvailablePacket p = (ATCPE_TiltLimitsAvailablePacket) packet;
                synchronized (ML) {
                    ML.tiltLimitMinimum = p.getMinimumTilt();
                    ML.tiltLimitMaximum = p.getMaximumTilt();
                }
                setDeviceAvailability(true);
                for (Listener listener : mListeners) {
                    listener.onTiltLimits(KickrAdvancedEventType.EVENT, p.getMinimumTilt(), p.getMaximumTilt());
                }
                break;
            }
            // Any other packet type is ignored without logging or a listener call.
            default:
                break;
        }
    }
}
