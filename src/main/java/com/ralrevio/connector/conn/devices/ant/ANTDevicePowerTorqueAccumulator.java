package com.ralrevio.connector.conn.devices.ant;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.BikeTorque;

/**
 * An ANTDevicePowerTorqueAccumulator monitors Rotations and Torque and tracks accumulated Torque.
 */
public abstract class ANTDevicePowerTorqueAccumulator {
    
    public static final Logger L = new Logger("ANTDevicePowerTorqueAccumulator");
    
    /**
     * Called each time the accumulated torque changes. 
     * 
     * @param accumTorqueNm accumulated torque (N⋅m)
     * @param torqueSource source of the torque
     */
    public abstract void onAccumTorqueNm(double accumTorqueNm, BikeTorque.TorqueSource torqueSource);
    
    /**
     * Called to add raw PowerTorque data.
     * 
     * @param timeMs time of the data
     * @param eventCount event count
     */
    public void addRawCtfData(long timeMs, long eventCount) {
        // Event count and torque arrive in separate calls. Accumulation runs only when the second
        // value for the same timeMs arrives; a new timeMs just records the time and waits for its
        // partner.
        synchronized (ML) {
            ML.eventCount = eventCount;
            if (timeMs == ML.timeMs) {
                updateAccumTorque();
            } else {
                ML.timeMs = timeMs;
            }
        }
    }
    
    /**
     * Called to add raw PowerTorque data.
     * 
     * @param timeMs time of the data
     * @param torqueNm torque (N⋅m)
     */
    public void addTorqueNm(long timeMs, double torqueNm) {
        synchronized (ML) {
            ML.torqueNm = torqueNm;
            if (timeMs == ML.timeMs) {
                updateAccumTorque();
            } else {
                ML.timeMs = timeMs;
            }
        }
    }
    
    // ---------------------------------------------------------------------------------------
    
    private void updateAccumTorque() {
        synchronized (ML) {
            if (ML.prevEventCount == ML.eventCount) {
                // No new events
                return; 
            } else if (ML.prevEventCount == -1) {
                // First call
                ML.prevEventCount = ML.eventCount; 
                // The first sample seeds the total with a single torque value, not scaled by the
                // event count.
                ML.accumTorqueNm = ML.torqueNm;
            } else {
                long countDelta = ML.eventCount - ML.prevEventCount;
                ML.prevEventCount = ML.eventCount;
                // Each new event adds the latest torque once. For example, a count going from 10
                // to 13 at 2.5 N⋅m adds 7.5.
                ML.accumTorqueNm += (countDelta * ML.torqueNm);
                
                L.v("updateAccumTorque", ML.torqueNm, countDelta);
            }
            onAccumTorqueNm(ML.accumTorqueNm, BikeTorque.TorqueSource.CRANK);
        }
    }
    
    /**
     * Synchronize all member variable access using this ML.
     */
    public class MustLock {
        public double accumTorqueNm = 0;
        /**
         * -1 marks that no event count or timestamp has been seen yet.
         */
        public long prevEventCount = -1;
        public long timeMs = -1;
        public double torqueNm = 0;
        public long eventCount;

        private MustLock() {}
    }
    public final MustLock ML = new MustLock();
}
