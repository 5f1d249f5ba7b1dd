/*
 * Keeps the most recent accelerometer sample and passes each new one to registered listeners.
 * Samples arrive only through onAccelerometerChanged, because processPacket ignores every packet.
 * Each call stamps the sample with the current time in milliseconds, stores it under the ML lock,
 * calls the listeners on the caller's thread while that lock is still held, and then registers the
 * Accelerometer capability. getAccelerometerData reads the stored sample under the same lock.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Accelerometer;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.packets.Packet;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

public class AccelHelper extends CharacteristicHelper implements Accelerometer {

    public static final Logger L = new Logger("AccelHelper");

    public static class AccelerometerData extends CapabilityData implements Accelerometer.Data {

        /**
         * Holds acceleration with gravity, with X, Y and Z at indexes 0, 1 and 2. The getters read
         * those three indexes, so both arrays need at least three elements.
         */
        public final float accel[];

        public final float accel_nogravity[];

        public final long timeNs;

        public AccelerometerData(long timeMs, float accel[], float accel_nogravity[], long timeNs) {
            super(timeMs);
            // Both arrays are stored by reference, so later writes by the caller to them show up
            // in this sample.
            this.accel = accel;
            this.accel_nogravity = accel_nogravity;
            this.timeNs = timeNs;
        }

        @Override
        public float getAccelerationX(boolean withGravity) {
            return withGravity ? accel[0] : accel_nogravity[0];
        }

        @Override
        public float getAccelerationY(boolean withGravity) {
            return withGravity ? accel[1] : accel_nogravity[1];
        }

        @Override
        public float getAccelerationZ(boolean withGravity) {
            return withGravity ? accel[2] : accel_nogravity[2];
        }

        @Override
        public long getTimeNs() {
            return timeNs;
        }

        @Override
        public String toString() {
            // Only the with-gravity array and timeNs are printed; the gravity-free values are left
            // out.
            return StringHelpers.appendLongString(StringHelpers.newBuilderOf("AccelerometerData [")
                    .append(Arrays.toString(accel))
                    .append(", timeNs="), timeNs, "]");
        }
    }

    public static class MustLock {
        public Accelerometer.Data data;

        private MustLock() {
        }
    }

    /**
     * Guards data. The writer and readers synchronize on this object, so a reader sees either the
     * previous sample or the complete new one.
     */
    public final AccelHelper.MustLock ML = new AccelHelper.MustLock();

    /**
     * A copy-on-write set lets notifyAccelerometerData iterate while listeners are being added or
     * removed, and it ignores duplicate adds.
     */
    public final Set<Listener> mListeners = new CopyOnWriteArraySet<>();

    public AccelHelper(Observer observer) {
        super(observer);
    }

    @Override
    public void processPacket(Packet packet) {
    }

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    public Accelerometer.Data getAccelerometerData() {
        synchronized (ML) {
            // Returns null until the first onAccelerometerChanged call.
            return ML.data;
        }
    }

    public void onAccelerometerChanged(float accel[], float accel_nogravity[], long timeNs) {
        synchronized (ML) {
            ML.data = new AccelerometerData(TimeInstant.nowMs(), accel, accel_nogravity, timeNs);
            // Listeners run synchronously on this thread while ML is held. Other threads calling
            // getAccelerometerData wait until every listener has returned.
            notifyAccelerometerData(ML.data);
            // Runs on every sample, not only the first one.
            registerCapability(Capability.CapabilityType.Accelerometer);
        }
    }

    private void notifyAccelerometerData(Accelerometer.Data data) {
        for (Listener listener : mListeners) {
            listener.onAccelerometerData(data);
        }
    }
}
