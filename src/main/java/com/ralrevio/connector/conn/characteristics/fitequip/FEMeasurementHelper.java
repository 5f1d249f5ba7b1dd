/*
 * Builds fitness equipment measurement data from a run of GCMeasurementPacket pieces. A packet
 * flagged as a start replaces the cached data, and each later packet is merged onto it. When a
 * packet flagged as the end arrives, the combined data is sent to listeners and the FEMeasurement
 * capability is registered. The cached data lives in MustLock and is always accessed under its
 * lock, while listener calls are posted to mCallbackHandler rather than made inline.
 */
package com.ralrevio.connector.conn.characteristics.fitequip;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.fitequip.FEMeasurement;
import com.ralrevio.connector.conn.characteristics.CharacteristicHelper;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.gymconn.GCMeasurementPacket;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * An implementation of {@link FEMeasurement} capability.
 */
public class FEMeasurementHelper extends CharacteristicHelper implements FEMeasurement {
    
    /**
     * Static, so every instance shares this logger.
     */
    public static final Logger L = new Logger("FEMeasurementHelper");

    public final MustLock ML = new MustLock();
    
    public final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<Listener>();

    public FEMeasurementHelper(Observer observer) {
        super(observer);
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
    public FEMeasurement.Data getFEMeasurementData() {
        synchronized(ML) {
            return ML.dataFitnessEquip;
        }
    }    

    @Override
    public void processPacket(Packet packet) {
        // fitness equipment measurement packet
        if (packet.isType(Packet.PacketType.GCMeasurementPacket)) {
            process_GCMeasurementPacket((GCMeasurementPacket) packet);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private void process_GCMeasurementPacket(GCMeasurementPacket dataFitnessEquip) {
        synchronized (ML) {
            if (dataFitnessEquip.isPacketStart()) {
                // The start packet becomes the new base, discarding any unfinished earlier series.
                ML.dataFitnessEquip = dataFitnessEquip;
            } else {
                // A continuation is combined with what has been gathered so far by the
                // two-argument constructor, and the result replaces the cache.
                ML.dataFitnessEquip = new GCMeasurementPacket(ML.dataFitnessEquip, dataFitnessEquip);
            }

            // A packet can be both start and end, and in that case it is reported on its own.
            if (dataFitnessEquip.isPacketEnd()) {
                notifyFEMeasurementData(ML.dataFitnessEquip);
                // Registration is repeated on every completed measurement, not just the first one.
                registerCapability(Capability.CapabilityType.FEMeasurement);
            }
        }
    }

    private void notifyFEMeasurementData(final FEMeasurement.Data dataFitnessEquip) {
        L.v("notifyFEMeasurementData", dataFitnessEquip);
        
        // No work is posted when there are no listeners; a listener added after this check does
        // not receive this measurement.
        if (listeners.isEmpty()) return;
        
        // The callback runs later through the handler, outside ML, with the final parameter
        // captured by the Runnable.
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onFEMeasurementData(dataFitnessEquip);
                }
            }
        });
    }

    public static class MustLock {
        public GCMeasurementPacket dataFitnessEquip;

        private MustLock() {}
    }
}
