/*
 * Caches a bike's shifting type, brake location, front and rear gearing and health data, and
 * passes each reply on to registered listeners. The send methods only encode a request and write
 * it. The cached fields change only when processPacket later handles the matching reply or event.
 * All cached state sits in ML and is touched only while holding ML's monitor. Listeners are called
 * after that lock is released, so other threads reading the cache are not held up while callbacks
 * run.
 */
package com.ralrevio.connector.conn.characteristics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.KickrBike;
import com.ralrevio.connector.capabilities.KickrBike.KickrBikeEventType;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.bcp.BCPE_HealthDataPacket;
import com.ralrevio.connector.packets.bcp.BCPR_BikeConfigPacket;
import com.ralrevio.connector.packets.bcp.BCPR_GetHealthDataPacket;
import com.ralrevio.crux.data_types.CruxBikeGearCfg;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The KICKR BIKE control point: shifting type, brake location, front and rear gearing, and the
 * health data (shifter variant on each port). Values are those the bike last reported; 255 means
 * not reported.
 */
public class KickrBike_Helper extends ControlPointHelper implements KickrBike {

    public static final Logger L = new Logger("KickrBike_Helper");

    /**
     * Holds every cached value, and the ML instance doubles as the lock, so read or write these
     * fields only inside synchronized (ML).
     */
    public class MustLock {
        /**
         * 255 marks a value the bike has not reported; it stays 255 until a successful config
         * reply carries a real value.
         */
        public int shiftingCfgType = 255;
        public int brakeLocation = 255;
        /**
         * Null until a successful config reply includes gearing for that side.
         */
        public CruxBikeGearCfg gearCfgFront;
        public CruxBikeGearCfg gearCfgRear;
        /**
         * Set from a successful health-data reply or from any health-data event; null before
         * either arrives.
         */
        public HealthData healthData;

        /**
         * Private, so ML, created by the outer class, is the only instance.
         */
        private MustLock() {
        }
    }

    public final MustLock ML = new MustLock();

    /**
     * A copy-on-write set: adding a listener twice keeps one entry, and each loop in processPacket
     * walks a snapshot, so a listener may remove itself during a callback.
     */
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    public KickrBike_Helper(Observer observer) {
        super(observer, BTLECharacteristic.Type.WAHOO_BIKE_CONTROL_POINT);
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
        // Base connection handling runs first, then the bike capability is registered for this
        // helper.
        super.onDeviceConnected();
        registerCapability(Capability.CapabilityType.KickrBike);
    }

    @Override
    public int getShiftingCfgType() {
        synchronized (ML) {
            return ML.shiftingCfgType;
        }
    }

    @Override
    public void sendGetShiftingCfgType() {
        // Only the request is written; the value arrives later as a BCPR_BikeConfigPacket, so
        // getShiftingCfgType still returns the old value right after this call.
        executeWriteCommand(BCPR_BikeConfigPacket.encodeGetShiftingCfgTypeConfig(), Packet.PacketType.BCPR_BikeConfigPacket);
    }

    @Override
    public void sendSetShiftingCfgType(int shifter, int type) {
        executeWriteCommand(BCPR_BikeConfigPacket.encodeSetShiftingCfgType(shifter, type), Packet.PacketType.BCPR_BikeConfigPacket);
    }

    @Override
    public int getBrakeLocation() {
        synchronized (ML) {
            return ML.brakeLocation;
        }
    }

    @Override
    public void sendGetBrakeLocation() {
        executeWriteCommand(BCPR_BikeConfigPacket.encodeGetBrakeLocation(), Packet.PacketType.BCPR_BikeConfigPacket);
    }

    @Override
    public void sendSetBrakeLocation(int brakeLocation) {
        executeWriteCommand(BCPR_BikeConfigPacket.encodeSetBrakeLocation(brakeLocation), Packet.PacketType.BCPR_BikeConfigPacket);
    }

    @Nullable
    @Override
    public CruxBikeGearCfg getGearCfgFront() {
        synchronized (ML) {
            return ML.gearCfgFront;
        }
    }

    @Override
    public void sendGetGearCfgFront() {
        executeWriteCommand(BCPR_BikeConfigPacket.encodeGetGearCfgFront(), Packet.PacketType.BCPR_BikeConfigPacket);
    }

    @Override
    public void sendSetGearCfgFront(CruxBikeGearCfg front, int enabled) {
        executeWriteCommand(BCPR_BikeConfigPacket.encodeSetGearCfgFront(front, enabled), Packet.PacketType.BCPR_BikeConfigPacket);
    }

    @Override
    public void sendSetFrontProfileData(CruxBikeGearCfg front, int chainrings, int teeth) {
        executeWriteCommand(BCPR_BikeConfigPacket.encodeSetFrontProfileData(front, chainrings, teeth), Packet.PacketType.BCPR_BikeConfigPacket);
    }

    @Nullable
    @Override
    public CruxBikeGearCfg getGearCfgRear() {
        synchronized (ML) {
            return ML.gearCfgRear;
        }
    }

    @Override
    public void sendGetGearCfgRear() {
        executeWriteCommand(BCPR_BikeConfigPacket.encodeGetGearCfgRear(), Packet.PacketType.BCPR_BikeConfigPacket);
    }

    @Override
    public void sendSetGearCfgRear(CruxBikeGearCfg rear, int enabled) {
        executeWriteCommand(BCPR_BikeConfigPacket.encodeSetGearCfgRear(rear, enabled), Packet.PacketType.BCPR_BikeConfigPacket);
    }

    @Nullable
    @Override
    public HealthData getHealthData() {
        synchronized (ML) {
            return ML.healthData;
        }
    }

    @Override
    public void sendGetHealthData() {
        executeWriteCommand(BCPR_GetHealthDataPacket.encode(), Packet.PacketType.BCPR_GetHealthDataPacket);
    }

    @Override
    public void processPacket(Packet packet) {
        // Dispatches on packet type; types other than the three below are ignored.
        switch (packet.getPacketType()) {
            case Packet.PacketType.BCPR_BikeConfigPacket: { // BCPR_BikeConfigPacket
                final BCPR_BikeConfigPacket p = (BCPR_BikeConfigPacket) packet;
                final int shiftingCfgType;
                final int brakeLocation;
                final CruxBikeGearCfg front;
                final CruxBikeGearCfg rear;
                final int shifterVariant;
                synchronized (ML) {
                    // On a failed reply nothing is cached, but listeners below are still called
                    // with the values held before.
                    if (p.success()) {
                        // Each field is overwritten only when the reply carries it: a reply with
                        // brake location 2 and shifting type 255 sets brakeLocation to 2 and keeps
                        // the cached shifting type.
                        if (p.getShiftingCfgType() != 255) ML.shiftingCfgType = p.getShiftingCfgType();
                        if (p.getBrakeLocation() != 255) ML.brakeLocation = p.getBrakeLocation();
                        if (p.getGearCfgFront() != null) ML.gearCfgFront = p.getGearCfgFront();
                        if (p.getGearCfgRear() != null) ML.gearCfgRear = p.getGearCfgRear();
                    }
                    // Values are copied out under the lock so the listener calls below see one
                    // consistent set even if another packet updates ML meanwhile.
                    shiftingCfgType = ML.shiftingCfgType;
                    brakeLocation = ML.brakeLocation;
                    front = ML.gearCfgFront;
                    rear = ML.gearCfgRear;
                    // Shifter variant comes from port 1 of the cached health data; 65535 is passed
                    // when no health data has been received yet.
                    shifterVariant = ML.healthData != null ? ML.healthData.getShifterVariant(1) : 65535;
                }
                for (Listener listener : mListeners) {
                    listener.onBikeConfigResponse(shiftingCfgType, shifterVariant, brakeLocation, front, rear);
                }
                break;
            }
            case Packet.PacketType.BCPR_GetHealthDataPacket: { // BCPR_GetHealthDataPacket
                final BCPR_GetHealthDataPacket p = (BCPR_GetHealthDataPacket) packet;
                final HealthData data = p;
                // Only a successful reply replaces the cache; a failed one leaves earlier health
                // data in place.
                if (p.success()) {
                    synchronized (ML) {
                        ML.healthData = data;
                    }
                }
                // Listeners get the packet either way, tagged GET_SUCCESS or GET_FAILED so they
                // can tell whether its data was cached.
                for (Listener listener : mListeners) {
                    listener.onGetHealthData(p.success() ? KickrBikeEventType.GET_SUCCESS : KickrBikeEventType.GET_FAILED, data);
                }
                break;
            }
            case Packet.PacketType.BCPE_HealthDataPacket: { // BCPE_HealthDataPacket
                final BCPE_HealthDataPacket p = (BCPE_HealthDataPacket) packet;
                // An unrequested health-data event always replaces the cache, with no success
                // check, and listeners see it as EVENT.
                synchronized (ML) {
                    ML.healthData = p;
                }
                for (Listener listener : mListeners) {
                    listener.onGetHealthData(KickrBikeEventType.EVENT, p);
                }
                break;
            }
            default:
                break;
        }
    }
}
