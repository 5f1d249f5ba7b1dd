/*
 * Turns barometric pressure readings into an immutable snapshot. Each snapshot holds the pressure,
 * an elevation from the standard formula and, when a calibration is set, an elevation relative to
 * that calibration. Readings come either straight into onPressureChanged or from DWE packets via
 * processPacket, which converts the packet's pressure so both paths share one range check. The
 * latest snapshot and the calibration pressure live in ML and are only touched under its lock.
 * calibrateElevation sets the calibration pressure, which takes effect from the next reading, and
 * listeners are called synchronously on the reporting thread while ML is held.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.Distance;
import com.ralrevio.common.datatypes.ElevationHelper;
import com.ralrevio.common.datatypes.Pressure;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.PressureCapability;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.dwe.DWE_Packet;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

public class BaromHelper extends CharacteristicHelper implements PressureCapability {

    public static final Logger L = new Logger("BaromHelper");

    /**
     * Immutable snapshot of one reading; the Distance and Pressure getters wrap the raw metre and
     * N/m² fields in a new object on each call.
     */
    public static class PressureCapabilityData extends CapabilityData implements PressureCapability.Data {
        public final double pressureNpM2;
        public final double stdElevM;
        /**
         * Null when no calibration pressure was stored at the time of the reading, in which case
         * getCalibratedElevation also returns null.
         */
        public final Double calibElevM;
        /**
         * Time passed in by the caller of onPressureChanged (System.nanoTime() on the packet
         * path), kept alongside the wall-clock time given to super.
         */
        public final long timeNs;

        public PressureCapabilityData(long timeMs, double pressureNpM2, double stdElevM, Double calibElevM,
                                      long timeNs) {
            super(timeMs);

            this.pressureNpM2 = pressureNpM2;
            this.stdElevM = stdElevM;
            this.calibElevM = calibElevM;
            this.timeNs = timeNs;
        }

        @Override
        public Distance getCalibratedElevation() {
            return calibElevM != null ? Distance.fromM(calibElevM) : null;
        }

        @Override
        public Double getCalibratedElevationM() {
            return calibElevM;
        }

        @Deprecated
        @Override
        public Pressure getPressure() {
            return Pressure.fromNpM2(pressureNpM2);
        }

        @Override
        public double getPressureNpM2() {
            return pressureNpM2;
        }

        @Override
        public Distance getStandardElevation() {
            return Distance.fromM(stdElevM);
        }

        @Override
        public double getStandardElevationM() {
            return stdElevM;
        }

        @Override
        public long getTimeNs() {
            return timeNs;
        }

        @Override
        public String toString() {
            // Leaves out both time fields.
            return StringHelpers.newBuilder("PressureCapabilityData [pressureNpM2=") //
                    .append(pressureNpM2) //
                    .append(" stdElevM=").append(stdElevM) //
                    .append(" calibElevM=").append(calibElevM) //
                    .append("]") //
                    .toString();
        }

    }

    /**
     * State that must be locked before accessing.
     */
    public static class MustLock {

        /**
         * The current sensor data.
         */
        public PressureCapability.Data data;

        /**
         * The last calibrated pressure (NULL indicating the device is displaying elevation as from the factory).
         */
        public Double calibPressureNpM2;

        private MustLock() {}

    }

    /**
     * Guards data and calibPressureNpM2; every read and write of them in this class synchronizes
     * on this object.
     */
    public final MustLock ML = new MustLock();

    /**
     * Collection of PressureCapability.Listesner - CopyOnWrite.
     */
    public final Set<PressureCapability.Listener> mListeners = new CopyOnWriteArraySet<>();

    //
    // PRIVATE
    //

    private void notifyPressureData(PressureCapability.Data data) {
        L.v("notifyPressureData", data);
        // Runs each listener on the calling thread inside the ML lock held by onPressureChanged,
        // so a listener that blocks also holds up other readings and calibration calls.
        for (PressureCapability.Listener listener : mListeners) {
            listener.onPressureData(data);
        }
    }

    //
    // Pressure Sensor
    //

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public boolean calibrateElevation(Distance elevation) {
        return calibrateElevation(elevation.asM());
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    public PressureCapability.Data getPressureData() {
        // Null until the first in-range reading has arrived.
        synchronized (ML) {
            return ML.data;
        }
    }

    /**
     * Takes pressure in millibar; timeNs is stored as given and not checked.
     */
    public void onPressureChanged(double pressureMillibar, long timeNs) {
        // Inclusive range of 466 to 1128 mbar: 1128.0 is kept, while 1128.1 or 465.9 is logged and
        // dropped without touching the stored data, the capability or listeners.
        if ( //
                pressureMillibar > 1128.0 //
                        || pressureMillibar < 466.0) {
            L.e("onPressureChanged invalid pressureMillibar", pressureMillibar);
            return;
        }

        double pressureNpM2 = Pressure.millibar_to_NpM2(pressureMillibar);

        synchronized (ML) {

            // At this point, elevation displays as the factory
            // We are using the calibration point to display relative elevation
            double stdElevM = ElevationHelper.calcElevationFromPressure(pressureNpM2);

            final Double calibElevM;

            // Uses whichever calibration pressure was last stored; a calibration set later does
            // not rewrite this snapshot.
            if (ML.calibPressureNpM2 != null) {
                // Elevation calibration is 'on'
                calibElevM = ElevationHelper.calcElevationFromPressure(pressureNpM2, ML.calibPressureNpM2);
            } else {
                // Elevation calibration is 'off'
                calibElevM = null;
            }

            // The wall-clock ms from TimeInstant becomes the CapabilityData time, separate from
            // the caller's timeNs.
            ML.data = new PressureCapabilityData(TimeInstant.nowMs(), pressureNpM2, stdElevM, calibElevM, timeNs);

            // Registered again on every accepted reading, so a device whose readings are all out
            // of range never registers the capability.
            registerCapability(Capability.CapabilityType.PressureCapability);

            notifyPressureData(ML.data);
        }
    }

    @Override
    public void processPacket(Packet packet) {
        int packetType = packet.getPacketType();

        switch (packetType) {
            case Packet.PacketType.DWE_Packet: {
                DWE_Packet dwePacket = (DWE_Packet) packet;

                // Packets without pressure are skipped; otherwise the N/m² value is turned into
                // millibar so onPressureChanged can apply its range check, and it converts the
                // value back.
                Double pressureNpM2 = dwePacket.getPressureNpM2();
                if (pressureNpM2 != null) {
                    // Stamped with System.nanoTime() at the moment the packet is processed.
                    onPressureChanged(Pressure.NpM2_to_millibar(pressureNpM2), System.nanoTime());
                }
                break;
            }
        }
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    /**
     * Calibrates against the latest reading. It returns false and changes nothing if no reading
     * has arrived yet; otherwise it stores what ElevationHelper.calcStandardPressure gives for
     * that reading's pressure at elevationM and returns true.
     */
    @Override
    public boolean calibrateElevation(double elevationM) {
        L.i("calibrateElevation elevationM=" + elevationM);
        PressureCapability.Data pressureData = getPressureData();
        if (pressureData == null) {
            L.w("calibrateElevation cannot calibrate at this time");
            return false;
        }
        double pressureNpM2 = pressureData.getPressureNpM2();

        synchronized (ML) {
            // Only the calibration pressure changes; ML.data keeps its old calibElevM until the
            // next reading replaces it.
            ML.calibPressureNpM2 = ElevationHelper.calcStandardPressure(pressureNpM2, elevationM);
            L.i("calibrateElevation new calibPressure=", ML.calibPressureNpM2);
            return true;
        }
    }

    /**
     * Unwraps to metres and N/m² and delegates to the double overload.
     */
    @Deprecated
    @Override
    public boolean calibrateElevation(Distance elevation, Pressure pressure) {
        double pressureNpM2 = pressure.asNpM2();
        double elevationM = elevation.asM();
        return calibrateElevation(elevationM, pressureNpM2);
    }

    /**
     * Uses the caller's pressure instead of the latest reading, so it works before any reading has
     * arrived and always returns true.
     */
    @Override
    public boolean calibrateElevation(double elevationM, double pressureNpM2) {
        L.i("calibrateElevation elevation=" + elevationM, "pressure=" + pressureNpM2);

        synchronized (ML) {
            ML.calibPressureNpM2 = ElevationHelper.calcStandardPressure(pressureNpM2, elevationM);
            L.i("calibrateElevation new calibPressure=", ML.calibPressureNpM2);
            return true;
        }
    }

    public BaromHelper(Observer observer) {
        super(observer);
    }

}
