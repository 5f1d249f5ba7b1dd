/*
 * Turns cadence readings into accumulated crank revolutions. processPacket takes rpm from crank
 * speed packets and from FE-C trainer data packets that carry a cadence. processCrankSpeed feeds
 * each reading and its timestamp to an Integrator, which is created on the first reading; that
 * first reading also registers the CrankRevs capability. Each reading then yields a CrankRevsData
 * built from the integrator's accumulated events and time. That data is stored under ML and posted
 * to the listeners through the main handler.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.AngularSpeed;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.capabilities.CrankRevs;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.cpm_csc.CrankSpeedPacket;
import com.ralrevio.connector.packets.fec.FECSpecificTrainerDataPacket;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * BTLE/ANT Helper for {@link CrankRevs}.
 */
public class CrankSpeedHelper extends CharacteristicHelper implements CrankRevs {

    public static final String TAG = "CrankSpeedHelper";

    public final MustLock ML = new MustLock();

    public class MustLock {

        /**
         * The latest sample; null until a crank speed packet, or a trainer data packet with
         * cadence, has been processed.
         */
        public CrankRevs.Data data;

        /**
         * Created by the first reading and not reset anywhere in this class.
         */
        public Integrator integrator;

        private MustLock() {
        }
    }

    public final Set<Listener> mListeners = new CopyOnWriteArraySet<Listener>();

    public CrankSpeedHelper(Observer observer) {
        super(observer);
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
    public CrankRevs.Data getCrankRevsData() {
        synchronized (ML) {
            return ML.data;
        }
    }

    @Override
    public void processPacket(Packet packet) {
        int packetType = packet.getPacketType();

        switch (packetType) {
            case Packet.PacketType.CrankSpeedPacket:
                CrankSpeedPacket csPkt = (CrankSpeedPacket) packet;
                processCrankSpeed(csPkt.getTimeMs(), csPkt.getCrankSpeedRpm());
                break;
            case Packet.PacketType.FECSpecificTrainerDataPacket:
                FECSpecificTrainerDataPacket fepkt = (FECSpecificTrainerDataPacket) packet;
                // Trainer data packets without a cadence are skipped and leave the stored data
                // unchanged.
                if (fepkt.getCadenceRpm() != null) {
                    // The cadence goes through intValue, so only a whole rpm value reaches the
                    // integrator.
                    processCrankSpeed(fepkt.getTimeMs(), fepkt.getCadenceRpm().intValue());
                }
                break;
        }
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void setCrankRevsAutoZeroTime(TimePeriod time) {
        Log.i(TAG, "setCrankRevsAutoZeroTime", time);
    }

    private void notifyCrankRevsData(final CrankRevs.Data data) {
        Log.v(TAG, "notifyCrankRevsData", data);
        // With no listeners nothing is posted, though the data is still stored by the caller.
        if (mListeners.isEmpty()) {
            return;
        }

        // The task loops over the live set when it runs, so listeners added or removed after
        // posting change who receives it.
        mCallbackHandler.post(new Runnable() {

            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onCrankRevsData(data);
                }
            }
        });
    }

    private void processCrankSpeed(long timeMs, double crankSpeedRpm) {
        synchronized (ML) {
            if (ML.integrator == null) {
                // The first reading starts the integrator and announces the capability;
                // registerCapability would ignore a repeat anyway.
                ML.integrator = new Integrator(Integrator.RateType.PER_MINUTE, crankSpeedRpm, timeMs);
                registerCapability(CapabilityType.CrankRevs);
            } else {
                ML.integrator.registerRate(crankSpeedRpm, timeMs);
            }

            AngularSpeed speed = AngularSpeed.fromRpm(crankSpeedRpm);
            // Rounded to a whole count, for example 2.6 events becomes 3. The same value fills
            // both the int revolution count and the accumulated count.
            long integral = Math.round(ML.integrator.getAccumulatedEvents());
            long period = ML.integrator.getAccumulationTimeMs();
            ML.data = new CrankRevsData(timeMs, (int) integral, speed, integral, period);
            notifyCrankRevsData(ML.data);
        }
    }
}
