/*
 * Holds the running speed and cadence values from an incoming RSCM measurement, together with a
 * has-flag for each value that says whether it is present. A packet is built either from the raw
 * measurement bytes or from nullable values. After that, the synchronized setters and getters read
 * and change it. Each setter also raises the matching has-flag, so a value that is set always
 * counts as present.
 */
package com.ralrevio.connector.packets.rscm;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.connector.packets.Packet;

/**
 * Incoming packet from RSCM
 */
public class RSCM_Packet extends Packet {

    /**
     * Largest value the 32-bit total distance can hold; setTotalDistance_1_10m masks its input to
     * this same range.
     */
    public static final long ROLLOVER_TOTAL_DISTANCE = 0xFFFFFFFFL;

    /**
     * Largest value the 32-bit step counter can hold; setAccumulatedSteps masks its input to this
     * same range.
     */
    public static final long ROLLOVER_ACCUMULATED_STEPS = 0xFFFFFFFFL;

    /**
     * Each has-flag below tells whether the matching value field holds real data; when a flag is
     * false, its value field means nothing.
     */
    public boolean hasCadence = false;

    public boolean hasTotalDistance = false;

    public boolean hasAccumulatedSteps = false;

    public boolean hasSpeed = false;

    public boolean hasStrideLength = false;

    public boolean hasIsRunning = false;

    public int cadenceRpm;

    /**
     * Total distance in tenths of a meter, so 1234 means 123.4 m.
     */
    public long totalDistance_1_10m;

    public double speedMps;

    public double strideLengthMeters;

    public boolean isRunning;

    public long accumulatedSteps;

    // ***************************************************************************
    // * Construction
    // ***************************************************************************

    public RSCM_Packet() {
        super(PacketType.RSCM_Packet);
    }

    /**
     * Decodes the byte layout: a flags byte at index 0, speed at 1-2, cadence at 3, then optional
     * stride (2 bytes) and total distance (4 bytes) starting at 4. The array must be long enough
     * for the flagged fields, or indexing throws ArrayIndexOutOfBoundsException. Accumulated steps
     * are never set from bytes.
     */
    public RSCM_Packet(byte[] data) {
        super(PacketType.RSCM_Packet);

        int flags = Decode.uint8(data[0]);
        hasStrideLength = (flags & 0x01) > 0;
        hasTotalDistance = (flags & 0x02) > 0;
        // The running bit is always part of the layout, so hasIsRunning is set to true whatever
        // its value.
        isRunning = (flags & 0x04) > 0;
        hasIsRunning = true;

        int speedInt = Decode.uint16(data[1], data[2]);
        // Speed is carried in units of 1/256 m/s, so a raw 768 decodes to 3.0 m/s.
        speedMps = speedInt / 256.0;
        hasSpeed = true;
        
        cadenceRpm = Decode.uint8(data[3]);
        hasCadence = true;
        
        // Read position for the optional fields: distance starts at 4 without stride and at 6 with
        // it.
        int i = 4;
        if (hasStrideLength) {
            // Java evaluates arguments left to right, so the two post-increments read consecutive
            // bytes in order. Stride is in centimeters, so a raw 150 gives 1.5 m.
            int strideLengthInt = Decode.uint16(data[i++], data[i++]);
            strideLengthMeters = strideLengthInt / 100.0;
        }
        
        if (hasTotalDistance) {
            totalDistance_1_10m = Decode.uint32(data[i++], data[i++], data[i++], data[i++]);
        }
    }

    /**
     * Each null argument leaves its field absent and zeroed. A non-null one sets the field and its
     * flag.
     */
    public RSCM_Packet(Integer cadence, Integer distance, Float speed, Float strideLength, Boolean running) {
        super(PacketType.RSCM_Packet);

        if (cadence != null) {
            hasCadence = true;
            cadenceRpm = cadence;
        }
        else {
            hasCadence = false;
        }
        
        if (distance != null) {
            hasTotalDistance = true;
            // The distance comes in meters and is scaled to tenths, so 25 becomes 250.
            totalDistance_1_10m = distance * 10;
        }
        else {
            hasTotalDistance = false;
            totalDistance_1_10m = 0L;
        }
        
        if (speed != null) {
            hasSpeed = true;
            speedMps = speed;
        }
        else {
            hasSpeed = false;
            speedMps = 0;
        }

        if (strideLength != null) {
            hasStrideLength = true;
            strideLengthMeters = strideLength;
        }
        else {
            hasStrideLength = false;
            strideLengthMeters = 0;
        }
        
        if (running != null) {
            hasIsRunning = true;
            isRunning = running;
        }
        else {
            hasIsRunning = false;
            isRunning = false;
        }
    }

    // ***************************************************************************
    // * Public methods
    // ***************************************************************************

    public synchronized long getAccumulatedSteps() {
        return accumulatedSteps;
    }

    public synchronized int getInstantaneousCadenceRpm() {
        return cadenceRpm;
    }

    public synchronized double getInstantaneousStrideLengthMeters() {
        return strideLengthMeters;
    }

    public synchronized double getSpeedMps() {
        return speedMps;
    }

    public synchronized long getTotalDistance_1_10m() {
        return totalDistance_1_10m;
    }

    public synchronized boolean hasAccumulatedSteps() {
        return hasAccumulatedSteps;
    }

    public synchronized boolean hasCadence() {
        return hasCadence;
    }

    public synchronized boolean hasIsRunning() {
        return hasIsRunning;
    }

    public synchronized boolean hasSpeed() {
        return hasSpeed;
    }

    public synchronized boolean hasStrideLength() {
        return hasStrideLength;
    }

    public synchronized boolean hasTotalDistance() {
        return hasTotalDistance;
    }

    public synchronized boolean isRunning() {
        return isRunning;
    }

    /**
     * Keeps only the low 32 bits: 0x100000005 is stored as 5. Returns this so setters can be
     * chained.
     */
    public synchronized RSCM_Packet setAccumulatedSteps(long value) {
        accumulatedSteps = value & 0xFFFFFFFFL;
        hasAccumulatedSteps = true;
        return this;
    }

    public synchronized RSCM_Packet setCadenceRpm(int rpm) {
        cadenceRpm = rpm;
        hasCadence = true;
        return this;
    }

    public synchronized RSCM_Packet setIsRunning(boolean running) {
        isRunning = running;
        hasIsRunning = true;
        return this;
    }

    public synchronized RSCM_Packet setSpeedMps(double speed) {
        speedMps = speed;
        hasSpeed = true;
        return this;
    }

    public synchronized RSCM_Packet setStrideLengthMeters(double meters) {
        strideLengthMeters = meters;
        hasStrideLength = true;
        return this;
    }

    /**
     * Masks to 32 bits like setAccumulatedSteps and marks distance present.
     */
    public synchronized RSCM_Packet setTotalDistance_1_10m(long value) {
        totalDistance_1_10m = value & 0xFFFFFFFFL;
        hasTotalDistance = true;
        return this;
    }
    
    // ***************************************************************************
    // * Object methods
    // ***************************************************************************

    @Override
    public String toString() {
        return "RSCM_Packet [hasStrideLength=" + hasStrideLength + ", hasTotalDistance=" + hasTotalDistance
                + ", cadenceRpm=" + cadenceRpm + ", speedMps=" + speedMps + ", strideLengthMeters="
                + strideLengthMeters + ", isRunning=" + isRunning + ", totalDistance_1_10m=" + totalDistance_1_10m
                + "]";
    }

}
