/*
 * Drives a fan device over a write control point. It caches the fan's heart-rate ceilings, fan
 * speed range, mode and fan speed, sends get and set requests, and reports every response or
 * unsolicited settings event to listeners. Outgoing requests are encoded by the packet classes and
 * written with executeWriteCommand. The device's answers come back through processPacket, which
 * updates the MustLock cache under its monitor on success and then calls the listeners with a
 * status code. Connecting registers the Headwind capability and immediately asks for the
 * configuration, because sendSetConfiguration will not send until a configuration is cached.
 * Listener calls are synchronous and, except for the reset response, happen while ML is held.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.log.Log;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.Headwind;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.hcp.HCPE_SettingsPacket;
import com.ralrevio.connector.packets.hcp.HCPR_GetConfigPacket;
import com.ralrevio.connector.packets.hcp.HCPR_GetFanSpeedPacket;
import com.ralrevio.connector.packets.hcp.HCPR_GetModePacket;
import com.ralrevio.connector.packets.hcp.HCPR_ResetConfigPacket;
import com.ralrevio.connector.packets.hcp.HCPR_SetConfigPacket;
import com.ralrevio.connector.packets.hcp.HCPR_SetFanSpeedPacket;
import com.ralrevio.connector.packets.hcp.HCPR_SetModePacket;

import java.util.concurrent.CopyOnWriteArraySet;

public class Headwind_Helper extends ControlPointHelper implements Headwind {

    public static final String TAG = "Headwind_Helper";

    /**
     * Cached device state. Each field is null until a matching response or event has been
     * received, and all access goes through synchronized (ML).
     */
    public class MustLock {

        /**
         * The four ceilings and the fan speed range are only written together, from a successful
         * get or set configuration response.
         */
        public Integer hrCeiling1;

        public Integer hrCeiling2;

        public Integer hrCeiling3;

        public Integer hrCeiling4;

        public Integer fanSpeedMin;

        public Integer fanSpeedMax;

        /**
         * Updated from settings events and from get or set mode responses.
         */
        public Integer mode;

        /**
         * Updated from settings events and from get or set fan-speed responses.
         */
        public Double fanSpeedPercent;

        private MustLock() {
        }
    }

    public final MustLock ML = new MustLock();

    /**
     * Copy-on-write, so listeners may be added or removed while a notification loop is running.
     */
    public final CopyOnWriteArraySet<Headwind.Listener> mListeners = new CopyOnWriteArraySet<>();

    public Headwind_Helper(ControlPointHelper.Observer observer) {
        super(observer, BTLECharacteristic.Type.WAHOO_HEADWIND_CONTROL_POINT);
    }

    @Override
    public void addListener(Headwind.Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    public Integer getFanSpeedMax() {
        synchronized (ML) {
            return ML.fanSpeedMax;
        }
    }

    @Override
    public Integer getFanSpeedMin() {
        synchronized (ML) {
            return ML.fanSpeedMin;
        }
    }

    @Override
    public Double getFanSpeedPercent() {
        synchronized (ML) {
            return ML.fanSpeedPercent;
        }
    }

    @Override
    public Integer getHrCeiling1() {
        synchronized (ML) {
            return ML.hrCeiling1;
        }
    }

    @Override
    public Integer getHrCeiling2() {
        synchronized (ML) {
            return ML.hrCeiling2;
        }
    }

    @Override
    public Integer getHrCeiling3() {
        synchronized (ML) {
            return ML.hrCeiling3;
        }
    }

    @Override
    public Integer getHrCeiling4() {
        synchronized (ML) {
            return ML.hrCeiling4;
        }
    }

    @Override
    public Integer getMode() {
        synchronized (ML) {
            return ML.mode;
        }
    }

    @Override
    public void onDeviceConnected() {
        // The superclass hook runs first, before the capability is registered and the
        // configuration request is written.
        super.onDeviceConnected();
        registerCapability(Capability.CapabilityType.Headwind);
        // Fills the configuration cache that sendSetConfiguration depends on.
        sendGetConfiguration();
    }

    // Status codes: 0 = event, 1/2 = set succeeded/failed, 3/4 = get succeeded/failed
    @Override
    public void processPacket(Packet packet) {
        switch (packet.getPacketType()) {
            case Packet.PacketType.HCPE_SettingsPacket: // HCPE_SettingsPacket
            // Unsolicited settings event: fan speed and mode are refreshed together and both are
            // reported with status 0.
            synchronized (ML) {
                final HCPE_SettingsPacket settingsPacket = (HCPE_SettingsPacket) packet;
                ML.fanSpeedPercent = settingsPacket.getFanSpeedPercent();
                ML.mode = settingsPacket.getMode();
                notifyFanSpeedPercent(0, ML.fanSpeedPercent);
                notifyMode(0, ML.mode);
            }
            break;
            case Packet.PacketType.HCPR_GetConfigPacket: // HCPR_GetConfigPacket
            synchronized (ML) {
                HCPR_GetConfigPacket hcpPacket = (HCPR_GetConfigPacket) packet;
                boolean success = hcpPacket.success();
                // On failure the cache is left as it was, and listeners receive the previously
                // cached values, which may still be null.
                if (success) {
                    ML.hrCeiling1 = hcpPacket.getHrCeiling1();
                    ML.hrCeiling2 = hcpPacket.getHrCeiling2();
                    ML.hrCeiling3 = hcpPacket.getHrCeiling3();
                    ML.hrCeiling4 = hcpPacket.getHrCeiling4();
                    ML.fanSpeedMin = hcpPacket.getFanSpeedMin();
                    ML.fanSpeedMax = hcpPacket.getFanSpeedMax();
                }
                notifyConfiguration((success ? 3 : 4), ML.hrCeiling1, ML.hrCeiling2, ML.hrCeiling3, ML.hrCeiling4, ML.fanSpeedMin, ML.fanSpeedMax);
            }
            break;
            case Packet.PacketType.HCPR_GetFanSpeedPacket: // HCPR_GetFanSpeedPacket
            synchronized (ML) {
                HCPR_GetFanSpeedPacket hcpPacket = (HCPR_GetFanSpeedPacket) packet;
                boolean success = hcpPacket.success();
                if (success) {
                    ML.fanSpeedPercent = hcpPacket.getFanSpeedPercent();
                }
                // A failed read reports status 4 with the last known fan speed.
                notifyFanSpeedPercent((success ? 3 : 4), ML.fanSpeedPercent);
            }
            break;
            case Packet.PacketType.HCPR_GetModePacket: // HCPR_GetModePacket
            synchronized (ML) {
                HCPR_GetModePacket hcpPacket = (HCPR_GetModePacket) packet;
                boolean success = hcpPacket.success();
                if (success) {
                    ML.mode = hcpPacket.getMode();
                }
                // As with fan speed, a failed read reports status 4 with the cached mode.
                notifyMode((success ? 3 : 4), ML.mode);
            }
            break;
            case Packet.PacketType.HCPR_ResetConfigPacket: // HCPR_ResetConfigPacket
            // A reset response carries only a success flag, so the cached configuration is not
            // touched and listeners get just that flag, outside the lock.
            HCPR_ResetConfigPacket hcpPacket = (HCPR_ResetConfigPacket) packet;
            notifyResetConfiguration(hcpPacket.success());
            break;
            case Packet.PacketType.HCPR_SetConfigPacket: // HCPR_SetConfigPacket
            synchronized (ML) {
                HCPR_SetConfigPacket setConfigPacket = (HCPR_SetConfigPacket) packet;
                boolean success = setConfigPacket.success();
                // A successful set stores the values read back from the response packet, not the
                // arguments that were passed to sendSetConfiguration.
                if (success) {
                    ML.hrCeiling1 = setConfigPacket.getHrCeiling1();
                    ML.hrCeiling2 = setConfigPacket.getHrCeiling2();
                    ML.hrCeiling3 = setConfigPacket.getHrCeiling3();
                    ML.hrCeiling4 = setConfigPacket.getHrCeiling4();
                    ML.fanSpeedMin = setConfigPacket.getFanSpeedMin();
                    ML.fanSpeedMax = setConfigPacket.getFanSpeedMax();
                }
                // Reports status 1 or 2, with the same rule as the get response: on failure, the
                // cached values are sent.
                notifyConfiguration((success ? 1 : 2), ML.hrCeiling1, ML.hrCeiling2, ML.hrCeiling3, ML.hrCeiling4, ML.fanSpeedMin, ML.fanSpeedMax);
            }
            break;
            case Packet.PacketType.HCPR_SetFanSpeedPacket: // HCPR_SetFanSpeedPacket
            synchronized (ML) {
                HCPR_SetFanSpeedPacket setFanSpeedPacket = (HCPR_SetFanSpeedPacket) packet;
                boolean success = setFanSpeedPacket.success();
                if (success) {
                    ML.fanSpeedPercent = setFanSpeedPacket.getFanSpeedPercent();
                }
                // A failed set reports status 2 with the previously cached fan speed.
                notifyFanSpeedPercent((success ? 1 : 2), ML.fanSpeedPercent);
            }
            break;
            case Packet.PacketType.HCPR_SetModePacket: // HCPR_SetModePacket
            synchronized (ML) {
                HCPR_SetModePacket setModePacket = (HCPR_SetModePacket) packet;
                boolean success = setModePacket.success();
                if (success) {
                    ML.mode = setModePacket.getMode();
                }
                notifyMode((success ? 1 : 2), ML.mode);
            }
            break;
            default:
            break;
        }
    }

    @Override
    public void removeListener(Headwind.Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public boolean sendGetConfiguration() {
        Log.d(TAG, "sendGetConfiguration");
        // The returned flag is the result of executeWriteCommand. The device's own answer reaches
        // listeners later, through the HCPR_GetConfigPacket case of processPacket.
        return executeWriteCommand(HCPR_GetConfigPacket.encode(), Packet.PacketType.HCPR_GetConfigPacket).success();
    }

    @Override
    public boolean sendGetFanSpeedPercent() {
        Log.d(TAG, "sendGetFanSpeedPercent");
        return executeWriteCommand(HCPR_GetFanSpeedPacket.encode(), Packet.PacketType.HCPR_GetFanSpeedPacket).success();
    }

    @Override
    public boolean sendGetMode() {
        Log.d(TAG, "sendGetMode");
        return executeWriteCommand(HCPR_GetModePacket.encode(), Packet.PacketType.HCPR_GetModePacket).success();
    }

    @Override
    public boolean sendResetConfiguration() {
        Log.d(TAG, "sendResetConfiguration");
        return executeWriteCommand(HCPR_ResetConfigPacket.encode(), Packet.PacketType.HCPR_ResetConfigPacket).success();
    }

    @Override
    public boolean sendSetConfiguration(Integer hrCeiling1, Integer hrCeiling2, Integer hrCeiling3, Integer hrCeiling4, Integer fanSpeedMin, Integer fanSpeedMax) {
        Log.d(TAG, "sendSetConfiguration", "[" + hrCeiling1 + ", " + hrCeiling2 + ", " + hrCeiling3 + ", " + hrCeiling4 + ", " + fanSpeedMin + ", " + fanSpeedMax + "]");

        int _hrCeiling1, _hrCeiling2, _hrCeiling3, _hrCeiling4, _fanSpeedMin, _fanSpeedMax;

        synchronized (ML) {
            // Without a cached configuration there is nothing to fill unspecified fields from. So
            // a fresh read is requested and false is returned, and the caller has to wait for
            // onConfiguration and call again. Only hrCeiling1 is checked, because all six fields
            // are stored together.
            if (ML.hrCeiling1 == null) {
                sendGetConfiguration();
                return false;
            }

            // Unspecified values keep the current configuration
            _hrCeiling1 = (hrCeiling1 == null) ? ML.hrCeiling1 : hrCeiling1;
            _hrCeiling2 = (hrCeiling2 == null) ? ML.hrCeiling2 : hrCeiling2;
            _hrCeiling3 = (hrCeiling3 == null) ? ML.hrCeiling3 : hrCeiling3;
            _hrCeiling4 = (hrCeiling4 == null) ? ML.hrCeiling4 : hrCeiling4;
            _fanSpeedMin = (fanSpeedMin == null) ? ML.fanSpeedMin : fanSpeedMin;
            _fanSpeedMax = (fanSpeedMax == null) ? ML.fanSpeedMax : fanSpeedMax;

            // Worked merge: with a cache of 120, 140, 160, 180, 20, 100, a call with (null, 150,
            // null, null, null, 80) encodes 120, 150, 160, 180, 20, 80.
            byte[] packet = HCPR_SetConfigPacket.encode(_hrCeiling1, _hrCeiling2, _hrCeiling3, _hrCeiling4, _fanSpeedMin, _fanSpeedMax);
            // The write is issued while ML is still held, so a response handled in processPacket
            // cannot change the cached values between merging and sending.
            return executeWriteCommand(packet, Packet.PacketType.HCPR_SetConfigPacket).success();
        }
    }

    @Override
    public boolean sendSetFanSpeedPercent(double fanSpeedPercent) {
        Log.d(TAG, "sendSetFanSpeedPercent", fanSpeedPercent);

        // The percentage goes to the encoder unchanged; this method does no range check of its
        // own.
        byte[] packet = HCPR_SetFanSpeedPacket.encode(fanSpeedPercent);
        return executeWriteCommand(packet, Packet.PacketType.HCPR_SetFanSpeedPacket).success();
    }

    @Override
    public boolean sendSetMode(int mode) {
        Log.d(TAG, "sendSetMode", mode);

        // The mode is passed to the encoder as given; the cached mode changes only when the
        // matching response reports success.
        byte[] packet = HCPR_SetModePacket.encode(mode);
        return executeWriteCommand(packet, Packet.PacketType.HCPR_SetModePacket).success();
    }

    /**
     * Called from processPacket while ML is held, and listeners run synchronously on that thread.
     * The status values follow the codes listed above processPacket.
     */
    public void notifyConfiguration(final int status, final Integer hrCeiling1, final Integer hrCeiling2, final Integer hrCeiling3, final Integer hrCeiling4, final Integer fanSpeedMin, final Integer fanSpeedMax) {
        Log.v(TAG, "notifyConfiguration", status, "[" + hrCeiling1 + ", " + hrCeiling2 + ", " + hrCeiling3 + ", " + hrCeiling4 + ", " + fanSpeedMin + ", " + fanSpeedMax + "]");
        for (Headwind.Listener listener : mListeners) {
            listener.onConfiguration(status, hrCeiling1, hrCeiling2, hrCeiling3, hrCeiling4, fanSpeedMin, fanSpeedMax);
        }
    }

    public void notifyFanSpeedPercent(final int status, final Double fanSpeedPercent) {
        Log.v(TAG, "notifyFanSpeedPercent", status, fanSpeedPercent);
        for (Headwind.Listener listener : mListeners) {
            listener.onFanSpeedPercent(status, fanSpeedPercent);
        }
    }

    /**
     * Reached both from settings events (status 0) and from get or set mode responses, always with
     * the cached mode.
     */
    public void notifyMode(final int status, final Integer mode) {
        Log.v(TAG, "notifyMode", status, mode);
        for (Headwind.Listener listener : mListeners) {
            listener.onMode(status, mode);
        }
    }

    /**
     * The only notifier called outside ML, and it passes no cached values.
     */
    public void notifyResetConfiguration(final boolean success) {
        Log.v(TAG, "notifyResetConfiguration");
        for (Headwind.Listener listener : mListeners) {
            listener.onConfigurationReset(success);
        }
    }

}
