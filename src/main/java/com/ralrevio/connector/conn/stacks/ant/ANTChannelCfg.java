/*
 * Holds an immutable set of ANT channel settings that is built once and then only read. Three
 * factories build background discovery configurations for the ANT+, Pioneer and Shimano network
 * types with an all-zero channel ID and no search timeout. fromANTConnectionParams builds a
 * foreground configuration for one sensor from its params, taking frequency and message period
 * from the static getFrequency and getPeriod lookups.
 */
package com.ralrevio.connector.conn.stacks.ant;

import com.dsi.ant.message.ChannelId;
import com.dsi.ant.message.ChannelType;
import com.dsi.ant.message.LowPrioritySearchTimeout;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.conn.connections.params.ANTConnectionParams;
import com.ralrevio.connector.conn.connections.params.ANTSensorType;

import unnamed.StringHelpers;

public class ANTChannelCfg {

    public final ANTNetworkType mANTNetworkType;

    public final int mFrequency;

    public final ChannelId mChannelId;

    public final int mMessagePeriod;

    public final ChannelType mChannelType;

    public final int mProximity;

    public final boolean mIsBackground;

    public final LowPrioritySearchTimeout mLowPrioritySearchTimeout;

    /**
     * Stores every argument as given with no validation; the discovery factories pass null for the
     * search timeout.
     */
    public ANTChannelCfg(ANTNetworkType antNetworkType, int frequency, ChannelId channelId, int messagePeriod,
            ChannelType channelType, int proximity, boolean isBackground,
            LowPrioritySearchTimeout lowPrioritySearchTimeout) {
        mANTNetworkType = antNetworkType;
        mFrequency = frequency;
        mChannelId = channelId;
        mMessagePeriod = messagePeriod;
        mChannelType = channelType;
        mProximity = proximity;
        mIsBackground = isBackground;
        mLowPrioritySearchTimeout = lowPrioritySearchTimeout;
    }

    /**
     * Frequency 57 and period 8192 are the pair getFrequency and getPeriod give for
     * ANTPLUS_FITNESS_EQUIPMENT, ANTPLUS_MUSCLE_OXYGEN, ANTPLUS_SHIFTING and ANTPLUS_LEV.
     */
    public static ANTChannelCfg createDiscoveryAntPlus(int proximity) {
        ChannelId channelId = new ChannelId(0, 0, 0);
        return new ANTChannelCfg(ANTNetworkType.ANT_PLUS, 57, channelId,
                8192, ChannelType.BIDIRECTIONAL_SLAVE, proximity, true, null);
    }

    /**
     * Uses 47 and 5416, matching ANT_PIONEER_PM_L in getFrequency and getPeriod; ANT_PIONEER_PM_R
     * uses period 5461 instead.
     */
    public static ANTChannelCfg createDiscoveryAntPioneer(int proximity) {
        ChannelId channelId = new ChannelId(0, 0, 0);
        return new ANTChannelCfg(ANTNetworkType.PIONEER, 47, channelId,
                5416, ChannelType.BIDIRECTIONAL_SLAVE, proximity, true, null);
    }

    /**
     * Uses 57 and 8198, the same pair SHIMANO_DI2 gets from getFrequency and getPeriod, but on the
     * SHIMANO network type.
     */
    public static ANTChannelCfg createDiscoveryShim(int proximity) {
        ChannelId channelId = new ChannelId(0, 0, 0);
        return new ANTChannelCfg(ANTNetworkType.SHIMANO, 57, channelId,
                8198, ChannelType.BIDIRECTIONAL_SLAVE, proximity, true, null);
    }

    public static ANTChannelCfg fromANTConnectionParams(ANTConnectionParams connectionParams) {
        final int deviceType = connectionParams.getDeviceType();
        final int deviceNumber = connectionParams.getDeviceNumber();
        final int transmissionType = connectionParams.getTransmissionType();
        // ChannelId takes device number first, then device type, then transmission type, which
        // differs from the order the values are read above.
        final ChannelId channelId = new ChannelId(deviceNumber, deviceType, transmissionType);

        final ANTSensorType antSensorType = connectionParams.getANTSensorType();
        final int messagePeriod = getPeriod(antSensorType);
        final int frequency = getFrequency(antSensorType);
        final ANTNetworkType antNetworkType = connectionParams.getANTNetworkType();
        // Per-sensor channels get proximity 0, run in the foreground and use a ten-second
        // low-priority search timeout. For ANTPLUS_HEART_RATE this traces to frequency 57 and
        // period 16140.
        return new ANTChannelCfg(antNetworkType, frequency, channelId, messagePeriod, ChannelType.BIDIRECTIONAL_SLAVE,
                0, false, LowPrioritySearchTimeout.TEN_SECONDS);
    }

    /**
     * A null sensor type throws NullPointerException at the switch. Only the two Pioneer power
     * meter types get 47; every other listed type gets 57, and an unlisted one also gets 57 after
     * Log.assert_.
     */
    public static int getFrequency(ANTSensorType antSensorType) {
        switch (antSensorType) {
        case ANTPLUS_BIKE_CADENCE:
        case ANTPLUS_BIKE_POWER:
        case ANTPLUS_BIKE_SPEED:
        case ANTPLUS_COMBINED_BIKE_SPEED_CADENCE:
        case ANTPLUS_HEART_RATE:
        case ANTPLUS_STRIDE:
        case ANTPLUS_FITNESS_EQUIPMENT:
        case ANTPLUS_MUSCLE_OXYGEN:
        case ANTPLUS_SHIFTING:
        case ANTPLUS_TYRE_PRESSURE:
        case SHIMANO_DI2:
        case ANTPLUS_BIKE_RADAR:
        case ANTPLUS_LEV:
            return 57;
        case ANT_PIONEER_PM_L:
        case ANT_PIONEER_PM_R:
            return 47;
        default:
            Log.assert_(antSensorType);
            return 57;
        }
    };

    /**
     * Most sensor types have their own period; FITNESS_EQUIPMENT, MUSCLE_OXYGEN, SHIFTING and LEV
     * share 8192, which is also the fallback after Log.assert_ for an unlisted type. The left and
     * right Pioneer types differ, 5416 versus 5461.
     */
    public static int getPeriod(ANTSensorType antSensorType) {
        switch (antSensorType) {
        case ANTPLUS_BIKE_CADENCE:
            return 8102;
        case ANTPLUS_BIKE_POWER:
            return 8182;
        case ANTPLUS_BIKE_SPEED:
            return 8118;
        case ANTPLUS_COMBINED_BIKE_SPEED_CADENCE:
            return 8086;
        case ANTPLUS_HEART_RATE:
            return 16140;
        case ANTPLUS_STRIDE:
            return 8134;
        case ANTPLUS_FITNESS_EQUIPMENT:
        case ANTPLUS_MUSCLE_OXYGEN:
        case ANTPLUS_SHIFTING:
            return 8192;
        case ANTPLUS_TYRE_PRESSURE:
            return 65535;
        case SHIMANO_DI2:
            return 8198;
        case ANT_PIONEER_PM_L:
            return 5416;
        case ANT_PIONEER_PM_R:
            return 5461;
        case ANTPLUS_BIKE_RADAR:
            return 4084;
        case ANTPLUS_LEV:
            return 8192;
        default:
            Log.assert_(antSensorType);
            return 8192;
        }
    }

    public ANTNetworkType getANTNetworkType() {
        return mANTNetworkType;
    }

    public ChannelId getChannelId() {
        return mChannelId;
    }

    public ChannelType getChannelType() {
        return mChannelType;
    }

    public int getDeviceType() {
        // Read from the channel ID rather than stored separately, so it is 0 for the discovery
        // configurations.
        return mChannelId.getDeviceType();
    }

    public int getFrequency() {
        return mFrequency;
    }

    public LowPrioritySearchTimeout getLowPrioritySearchTimeout() {
        return mLowPrioritySearchTimeout;
    }

    public int getMessagePeriod() {
        return mMessagePeriod;
    }

    public int getProximity() {
        return mProximity;
    }

    public boolean isBackground() {
        return mIsBackground;
    }

    @Override
    public String toString() {
        // Fields appear in constructor order, labelled f, ch, per, prox and bg, with the network
        // type, channel type and search timeout unlabelled.
        return StringHelpers.newBuilderOf("ANTChannelCfg [").append(mANTNetworkType).append(" f=").append(mFrequency)
                .append(" ch=").append(mChannelId).append(" per=").append(mMessagePeriod).append(" ")
                .append(mChannelType).append(" prox=").append(mProximity).append(" bg=").append(mIsBackground)
                .append(" ").append(mLowPrioritySearchTimeout).append(']').toString();
    }

}
